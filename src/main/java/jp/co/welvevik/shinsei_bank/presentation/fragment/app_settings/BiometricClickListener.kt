/*
 * Handles the biometric ON and OFF buttons: each tap bounces the tapped button and sets the
 * fragment's choice to that2, which is true for ON.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings

import android.view.View

internal class BiometricClickListener(
    private val that: AppSettingsFragment,
    private val that2: Boolean = false
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (that2) {
            view.startAnimation(that.bounceAnim)
            that.setBiometricEnabled(true)
        } else {
            view.startAnimation(that.bounceAnim)
            that.setBiometricEnabled(false)
        }
    }
}
