/*
 * Success callback for onSelectedStage: it hides the loading indicator and pushes the stage screen
 * carrying the fetched stage data, using the home card animation.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import app.api.request.AnimatorUtils
import app.transition.SharedElementHolder
import jp.co.welvevik.shinsei_bank.domain.entity.data.StageData
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.presentation.fragment.account_status.StageFragment

class StageSelectedHandler(
    private val presenter: HomePresenter,
    private val itemSharedElementHolder: SharedElementHolder
) : (StageData) -> Unit {
    override fun invoke(stageData: StageData) {
        presenter.apply {
            targetView.hideLoadingIndicator()
            targetView.replaceFragment(
                AnimatorUtils.AnimatorStateUtils.pushFragment(
                    StageFragment.Builder().apply {
                        // The Builder receives the data before pushFragment is called, and the
                        // shared element names are likewise read from the holder at callback time.
                        this.stageData = stageData
                    }
                ),
                FragmentAnim.HOME_CARD.fragmentAnimData.apply {
                    sharedElementNames = itemSharedElementHolder.keys()
                }
            )
        }
    }
}
