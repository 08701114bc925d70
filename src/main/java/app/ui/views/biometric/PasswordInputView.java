/*
 * Declares one view hook, which shows a web view error passed as a string.
 */
package app.ui.views.biometric;

import app.view.contract.ApplicationView;

public interface PasswordInputView extends ApplicationView {
    void showWebViewError(String error);
}
