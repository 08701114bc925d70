/*
 * JPY success callback that receives both ordinary and power account data. It hides the loading
 * indicator and pushes the JPY ordinary deposit screen holding both, using the home card animation
 * and the tapped card's shared element names.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import app.api.request.AnimatorUtils
import app.transition.SharedElementHolder
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.presentation.fragment.account_status.JPYOrdinaryDepositFragment

class JpyAccountSelectedHandler(
    private val presenter: HomePresenter,
    private val itemSharedElementHolder: SharedElementHolder
) : (AccountData, AccountData) -> Unit {
    /**
     * Both parameters share the AccountData type, so the argument order matters:
     * fetchAccountDetails must pass the ordinary account first and the power account second.
     */
    override fun invoke(ordinaryAccountData: AccountData, powerAccountData: AccountData) {
        presenter.apply {
            targetView.hideLoadingIndicator()
            targetView.replaceFragment(
                AnimatorUtils.AnimatorStateUtils.pushFragment(
                    JPYOrdinaryDepositFragment.Builder().apply {
                        this.powerAccountData = powerAccountData
                        this.ordinaryAccountData = ordinaryAccountData
                    }
                ),
                FragmentAnim.HOME_CARD.fragmentAnimData.apply {
                    sharedElementNames = itemSharedElementHolder.keys()
                }
            )
        }
    }
}
