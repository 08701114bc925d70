/*
 * Declares the biometric login view: initial buttons, updates from BiometricLoginData, and
 * separate hooks for operation and no operation.
 */
package app.ui.views.biometric;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.value.data.BiometricLoginData;

public interface BiometricLoginView extends ApplicationView {
    void showInitButtons();

    void update(BiometricLoginData loginData);

    void onNoOperation();

    void onOperation();
}
