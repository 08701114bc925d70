/*
 * Moves focus to one view and then asks the input method service to show the soft keyboard for
 * another view. If the fragment has no context, or the service is not an InputMethodManager, only
 * the focus change happens.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment;

public final class ShowKeyboardRunnable implements Runnable {
    public final View focusView;
    public final ApplicationFragment fragment;
    public final View inputView;

    @Override
    public final void run() {
        focusView.requestFocus();
        Context context = fragment.getContext();
        Object systemService = null;
        if (context != null) {
            systemService = context.getSystemService("input_method");
        }
        if (!(systemService instanceof InputMethodManager)) {
            systemService = null;
        }
        InputMethodManager inputModeManager = (InputMethodManager) systemService;
        if (inputModeManager != null) {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT, which marks the request as implicit
            // rather than one made explicitly by the user.
            inputModeManager.showSoftInput(inputView, 1);
        }
    }

    public ShowKeyboardRunnable(View focusView, ApplicationFragment fragment, View inputView) {
        this.focusView = focusView;
        this.fragment = fragment;
        this.inputView = inputView;
    }
}
