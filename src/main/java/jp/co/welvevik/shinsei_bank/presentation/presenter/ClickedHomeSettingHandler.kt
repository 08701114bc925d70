/*
 * Observer callback for onClickedHomeSetting: it pauses the home screen, shows the given menu list
 * and clears the menu selection.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredHomeData
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeSettingStatus

class ClickedHomeSettingHandler(private val presenter: HomePresenter) : (HomeSettingStatus, List<StoredHomeData.HomeMenuData>) -> Unit {
    override fun invoke(status: HomeSettingStatus, homeMenuList: List<StoredHomeData.HomeMenuData>) {
        presenter.apply {
            // With isActive false, isRateTimerEnabled returns false and resetNavigation skips
            // chart fetches.
            isActive = false
            targetView.showHomeMenu(homeMenuList)
            targetView.onMenuSelected(null)
        }
    }
}
