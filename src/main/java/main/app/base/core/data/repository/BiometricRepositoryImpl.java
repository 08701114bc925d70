/*
 * Checks whether weak biometrics can be used and runs a biometric prompt, both through the
 * ActivityHelper in apiClient, which supplies the BiometricManager and the FragmentActivity.
 * getAvailability turns the manager's status into one of three BiometricAvailability values.
 * observeResult starts the prompt and returns at once, and the outcome reaches onCompletion later
 * through BiometricCallback.
 */
package main.app.base.core.data.repository;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.shinseibank.powerdirect.R;

import jp.co.welvevik.shinsei_bank.domain.value.define.BiometricAvailability;
import jp.co.welvevik.shinsei_bank.domain.value.define.BiometricResult;

import app.domain.api.BiometricService;
import app.network.ActivityHelper;
import app.network.BiometricCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Implements BiometricService with the activity's BiometricManager and a BiometricPrompt.
 */
public final class BiometricRepositoryImpl implements BiometricService {
    /**
     * Must be set before either method is called: helper may be null and is checked, but activity
     * is used without a check.
     */
    public ActivityHelper apiClient;

    @Override
    public BiometricAvailability getAvailability() {
        BiometricManager manager = this.apiClient.helper;
        // Without a manager, the system is not asked at all.
        if (manager == null) {
            return BiometricAvailability.UNAVAILABLE;
        }
        switch (manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return BiometricAvailability.AVAILABLE;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return BiometricAvailability.NONE_ENROLLED;
            // Any other status, such as no hardware or a pending security update, counts as
            // UNAVAILABLE.
            default:
                return BiometricAvailability.UNAVAILABLE;
        }
    }

    @Override
    public void observeResult(Function2<? super BiometricResult, ? super String, Unit> onCompletion) {
        FragmentActivity activity = this.apiClient.activity;
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.app_name))
                .setNegativeButtonText(activity.getString(R.string.common_cancel))
                .build();
        // The main executor makes the prompt's callbacks run on the main thread.
        new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricCallback(onCompletion))
                .authenticate(promptInfo);
    }
}
