/*
 * JPY success callback for the case with only an ordinary account: after hiding the loading
 * indicator, it pushes the same JPY ordinary deposit screen as the two-account handler.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import app.api.request.AnimatorUtils
import app.transition.SharedElementHolder
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.presentation.fragment.account_status.JPYOrdinaryDepositFragment

class JpyOrdinaryAccountSelectedHandler(
    private val presenter: HomePresenter,
    private val itemSharedElementHolder: SharedElementHolder
) : (AccountData) -> Unit {
    override fun invoke(accountData: AccountData) {
        presenter.apply {
            targetView.hideLoadingIndicator()
            targetView.replaceFragment(
                AnimatorUtils.AnimatorStateUtils.pushFragment(
                    JPYOrdinaryDepositFragment.Builder().apply {
                        // Only the ordinary account is set here. powerAccountData keeps whatever
                        // default the Builder gives it, and that is how this path differs from the
                        // two-account one.
                        this.ordinaryAccountData = accountData
                    }
                ),
                FragmentAnim.HOME_CARD.fragmentAnimData.apply {
                    sharedElementNames = itemSharedElementHolder.keys()
                }
            )
        }
    }
}
