/*
 * After a successful submission, hides the loading indicator. It then passes the presenter's view
 * and a value created from a ForeignCompleteFragment.Builder to
 * AnimatorStateUtils.replaceFragment.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.foreign_deposit

import app.api.request.AnimatorUtils
import jp.co.welvevik.shinsei_bank.presentation.fragment.foreign_deposit.ForeignCompleteFragment
import jp.co.welvevik.shinsei_bank.domain.api.request.extension.buildFragment

internal class ForeignDecisionCompleteCallback(
  private val presenter: ForeignTransactionPresenter
) : Function0<Unit> {

  override fun invoke() {
    val view = presenter.targetView
    val builder = ForeignCompleteFragment.Builder()
    presenter.targetView.hideLoadingIndicator()
    AnimatorUtils.AnimatorStateUtils.replaceFragment(view, AnimatorUtils.AnimatorStateUtils.create(builder))
  }
}
