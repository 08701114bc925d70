/*
 * Pairs a FragmentActivity with a BiometricManager built from it; a null activity leaves the
 * manager field null.
 */
package app.network;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentActivity;

public final class ActivityHelper {
    public final FragmentActivity activity;
    public BiometricManager helper;

    public ActivityHelper(FragmentActivity activity) {
        this.activity = activity;
        if (activity != null) {
            this.helper = BiometricManager.from(activity);
        }
    }
}
