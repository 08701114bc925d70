/*
 * Success callback for onSelectedAssetsOnDeposit: it gets no data, hides the loading indicator and
 * pushes a new assets-on-deposit screen with the home card animation.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import app.api.request.AnimatorUtils
import app.transition.SharedElementHolder
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.presentation.fragment.portfolio.AssetsOnDepositFragment

class AssetsOnDepositSelectedHandler(
    private val presenter: HomePresenter,
    private val itemSharedElementHolder: SharedElementHolder
) : () -> Unit {
    override fun invoke() {
        presenter.apply {
            targetView.hideLoadingIndicator()
            targetView.replaceFragment(
                AnimatorUtils.AnimatorStateUtils.pushFragment(
                    AssetsOnDepositFragment.Builder()
                ),
                FragmentAnim.HOME_CARD.fragmentAnimData.apply {
                    // The names are read from the holder captured at tap time and set on the
                    // HOME_CARD animation data just before that object is passed along.
                    sharedElementNames = itemSharedElementHolder.keys()
                }
            )
        }
    }
}
