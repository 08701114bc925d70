/*
 * Wraps chart loading as a function object that hands the map of chart responses directly to the
 * owner's onChartsLoaded.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import app.presenter.screen.RateTimerContract as RateTimerPresenter
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse

class RateTimerChartsCallback(private val owner: RateTimerPresenter) : (Map<String, ChartResponse>) -> Unit {
    override fun invoke(it: Map<String, ChartResponse>) {
        owner.onChartsLoaded(it)
    }
}
