/*
 * Success callback for non-JPY currencies in onSelectedAccount: it hides the loading indicator and
 * pushes the ordinary deposit screen with the fetched account. The push uses the home card
 * animation data and the tapped card's shared element names.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import app.api.request.AnimatorUtils
import app.transition.SharedElementHolder
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.presentation.fragment.account_status.OrdinaryDepositFragment

class OrdinaryAccountSelectedHandler(
    private val presenter: HomePresenter,
    private val itemSharedElementHolder: SharedElementHolder
) : (AccountData) -> Unit {
    override fun invoke(accountData: AccountData) {
        presenter.apply {
            targetView.hideLoadingIndicator()
            targetView.replaceFragment(
                AnimatorUtils.AnimatorStateUtils.pushFragment(
                    OrdinaryDepositFragment.Builder().apply {
                        // The this. prefix picks the Builder's accountData, which the parameter of
                        // the same name would otherwise shadow.
                        this.accountData = accountData
                    }
                ),
                FragmentAnim.HOME_CARD.fragmentAnimData.apply {
                    sharedElementNames = itemSharedElementHolder.keys()
                }
            )
        }
    }
}
