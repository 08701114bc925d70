/*
 * Handles taps on the two background thumbnails, where that2 true picks the HOME entry and false
 * picks the LOGIN entry. Each tap first puts the tapped view into the shared holder under the app
 * settings background transition name. It then asks the presenter to open the background settings
 * with that entry and the holder.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings

import android.view.View

import com.shinseibank.powerdirect.R

import app.transition.SharedElementHolder
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen

internal class BackgroundSelectClickListener(
    private val that: AppSettingsFragment,
    private val transitionHolder: SharedElementHolder,
    private val that2: Boolean = false
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (that2) {
            // The holder is updated even when no matching entry exists, because the return below
            // comes after it.
            transitionHolder.replaceElements(
                mapOf(
                    Pair(
                        that.getString(R.string.transition_name_app_settings_background),
                        view
                    )
                )
            )
            // With no HOME entry the click just returns and nothing opens.
            that.getPresenter().openBackgroundSettings(
                    that.backgroundSettingDataList.find { it.screen == BackgroundSettingScreen.HOME }
                            ?: return,
                transitionHolder
            )
        } else {
            transitionHolder.replaceElements(
                mapOf(
                    Pair(
                        that.getString(R.string.transition_name_app_settings_background),
                        view
                    )
                )
            )
            that.getPresenter().openBackgroundSettings(
                    that.backgroundSettingDataList.find { it.screen == BackgroundSettingScreen.LOGIN }
                            ?: return,
                transitionHolder
            )
        }
    }
}
