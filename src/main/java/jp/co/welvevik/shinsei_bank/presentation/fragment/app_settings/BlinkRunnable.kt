/*
 * Blinks the navigation mark text, then reposts itself on the fragment's handler every 10 s until
 * removeCallbacks stops it.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings

import android.widget.TextView

import com.shinseibank.powerdirect.R

internal class BlinkRunnable(private val that: AppSettingsFragment) : Runnable {

    override fun run() {
        (that.findCachedView(R.id.text_navigation_mark) as TextView?).takeIf { it != null }?.let {
            it.startAnimation(that.blinkAnim)
        }
        // Reposts even when the view was not found, so the chain keeps running until it is
        // cancelled.
        that.handler.postDelayed(this, 10000L)
    }
}
