/*
 * Success callback from onCompletedHomeSetting's refresh: it replaces the presenter's homeData
 * with the result and redraws the view from it.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData

class CompletedHomeSettingDataHandler(private val presenter: HomePresenter) : (HomeData) -> Unit {
    override fun invoke(newHomeData: HomeData) {
        presenter.apply {
            homeData = newHomeData
            targetView.showHomeData(newHomeData)
        }
    }
}
