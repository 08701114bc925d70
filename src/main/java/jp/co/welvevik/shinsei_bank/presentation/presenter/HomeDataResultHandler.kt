/*
 * Observer callback for getHomeData: it records the setting status and draws the menu, defers the
 * first selection to the main thread, and starts a refresh from the current data. It also reports
 * the rate timer timestamp to the view.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import android.os.Handler
import android.os.Looper
import app.ui.listener.RangeListener
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredHomeData
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeSettingStatus

class HomeDataResultHandler(
    private val presenter: HomePresenter,
    private val isAppSetting: Boolean
) : (HomeSettingStatus, List<StoredHomeData.HomeMenuData>) -> Unit {
    override fun invoke(homeSettingStatus: HomeSettingStatus, homeMenuList: List<StoredHomeData.HomeMenuData>) {
        presenter.apply {
            // The this. prefix is needed because the parameter shadows the presenter property
            // inside apply.
            this.homeSettingStatus = homeSettingStatus
            targetView.showHomeMenu(homeMenuList)

            // The posted block runs on the main thread after the current message is done. When
            // invoke itself runs there, showHomeMenu and the refreshHome call both come before the
            // selection.
            Handler(Looper.getMainLooper()).post {
                if (homeSettingStatus == HomeSettingStatus.FIRST_START) {
                    isActive = false
                    targetView.onMenuSelected(0L)
                } else {
                    isActive = true
                    targetView.onAccountSelected(0L)

                    // The message is shown only for a status other than NORMAL whose messageId is
                    // nonzero. A status with messageId 0 shows nothing.
                    if (homeSettingStatus != HomeSettingStatus.NORMAL && homeSettingStatus.messageId != 0) {
                        targetView.showHomeSettingStatus(homeSettingStatus)
                    }
                }
            }

            homeUseCase.refreshHome(
                isAppSetting,
                homeData,
                homeMenuList,
                { newHomeData ->
                    homeData = newHomeData
                    targetView.showHomeData(newHomeData)
                },
                { errorType, errorResponse ->
                    targetView.showApiError(errorType, errorResponse)
                }
            )
            // rateTimerUseCase resolves to getRateTimerUseCase, which returns timerUseCase. If the
            // view is a RangeListener, it gets a range that starts and ends at this one timestamp.
            val timestamp = rateTimerUseCase.getTimestamp()
            (targetView as? RangeListener)?.onRangeChanged(
                timestamp,
                timestamp
            )
        }
    }
}
