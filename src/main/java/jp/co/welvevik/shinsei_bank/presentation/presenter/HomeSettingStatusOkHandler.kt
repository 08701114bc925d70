/*
 * Observer callback for onSelectedHomeSettingStatusOk: it saves the observed menu list as it
 * stands, without looking at the status, and changes neither the view nor isActive.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredHomeData
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeSettingStatus

class HomeSettingStatusOkHandler(private val presenter: HomePresenter) : (HomeSettingStatus, List<StoredHomeData.HomeMenuData>) -> Unit {
    override fun invoke(status: HomeSettingStatus, homeMenuList: List<StoredHomeData.HomeMenuData>) {
        presenter.homeUseCase.saveHomeMenu(homeMenuList)
    }
}
