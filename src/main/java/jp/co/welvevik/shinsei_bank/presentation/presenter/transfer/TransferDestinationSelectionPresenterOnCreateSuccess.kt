/*
 * Success callback that hands a list of beneficiaries to the target view together with the
 * presenter's transfer data.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.transfer

import app.presenter.screen.transfer.TransferDetailPresenter as TransferDestinationSelectionPresenter
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse

class TransferDestinationSelectionPresenterOnCreateSuccess(private val presenter : TransferDestinationSelectionPresenter) : (List<BeneficiariesResponse.Beneficiaries>) -> Unit {
    override fun invoke(beneficiaries: List<BeneficiariesResponse.Beneficiaries>) {
        // Transfer data is read from the presenter each time this runs, and the list is passed on
        // unchanged.
        presenter.targetView.showBeneficiaries(presenter.transferData, beneficiaries)
    }
}
