/*
 * Adapts BiometricPrompt callbacks into a single two-argument function called with a
 * BiometricResult and a message string. Errors map to CANCEL or ERROR and pass along the error
 * text. An unrecognized attempt reports FAILURE and success reports SUCCESS, both with an empty
 * message.
 */
package app.network;

import androidx.biometric.BiometricPrompt;

import jp.co.welvevik.shinsei_bank.domain.value.define.BiometricResult;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final Function2 resultCallback;

    public BiometricCallback(Function2 resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        Intrinsics.checkNotNullParameter("onAuthenticationError errorCode:" + errorCode + " errString:" + ((Object) errString), "message");
        Function2 callback = this.resultCallback;
        BiometricResult biometricResult = BiometricResult.ERROR;
        // In androidx.biometric these codes are ERROR_CANCELED, ERROR_USER_CANCELED and
        // ERROR_NEGATIVE_BUTTON, so a dismissal is reported as CANCEL; every other code stays
        // ERROR.
        if (errorCode == 5 || errorCode == 10 || errorCode == 13) {
            biometricResult = BiometricResult.CANCEL;
        }
        callback.invoke(biometricResult, errString.toString());
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationFailed() {
        Intrinsics.checkNotNullParameter("onAuthenticationFailed", "message");
        // This can arrive several times during one prompt, so the callback may see FAILURE more
        // than once before a final result.
        this.resultCallback.invoke(BiometricResult.FAILURE, "");
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.resultCallback.invoke(BiometricResult.SUCCESS, "");
    }
}
