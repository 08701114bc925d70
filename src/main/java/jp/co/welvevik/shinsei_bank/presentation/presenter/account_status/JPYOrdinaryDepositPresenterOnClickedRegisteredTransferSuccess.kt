/*
 * Takes the presenter and transferData when it is built, so the callback itself needs no
 * arguments. On invoke it works only through the presenter's targetView, in a fixed order: the
 * indicator is hidden, the destination fragment is built, the animation data is filled, and the
 * fragment is swapped in.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.account_status

import app.presenter.screen.account.AccountTransferPresenter
import app.view.contract.ApplicationView as IApplicationView
import app.ui.views.account.AccountListView
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferDestinationSelectionFragment
import jp.co.welvevik.shinsei_bank.domain.api.request.extension.buildFragment

/**
 * Success callback: opens transfer destination selection for the given transferData, using a
 * shared-element transition.
 */
class JPYOrdinaryDepositPresenterOnClickedRegisteredTransferSuccess(
        private val presenter: AccountTransferPresenter,
        private val transferData: TransferData
) : () -> Unit {

    override fun invoke() {
        presenter.targetView.hideLoadingIndicator()
        // targetView must implement both IApplicationView and AccountListView, or one of the casts
        // throws ClassCastException.
        val target = presenter.targetView as IApplicationView
        val transferFragmentState = TransferDestinationSelectionFragment.Builder()
        transferFragmentState.transferData = transferData
        // The builder has transferData set before this call, so the built fragment carries it.
        val transferEdit = transferFragmentState.buildFragment()
        val animData = FragmentAnim.SHARED_ELEMENTS.fragmentAnimData
        // The list view supplies the names its shared elements use, so the transition can match
        // them to views in the new fragment.
        animData.sharedElementNames = (presenter.targetView as AccountListView).sharedElementNames()
        // Replacement comes last, after the names are filled in, so the transition has them when
        // it starts.
        target.replaceFragment(transferEdit, animData)
    }
}
