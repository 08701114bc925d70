/*
 * Callback for loadHomeData in onCreate: the loaded data becomes the presenter's homeData, which
 * later refreshes start from, and is drawn.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData

class CreateHomeDataHandler(private val presenter: HomePresenter) : (HomeData) -> Unit {
    override fun invoke(newHomeData: HomeData) {
        presenter.apply {
            homeData = newHomeData
            targetView.showHomeData(newHomeData)
        }
    }
}
