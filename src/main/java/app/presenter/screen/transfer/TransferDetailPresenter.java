/*
 * On create, shows a loading indicator and fetches beneficiaries, passing this presenter to the
 * success callback. The transfer being built is held in a public field that also has a getter and
 * setter. transferUseCase must be set before onCreate.
 */
package app.presenter.screen.transfer;

import app.domain.service.TransferService;
import app.presenter.screen.ScreenView;
import app.ui.views.transfer.BeneficiaryView;

import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;
import jp.co.welvevik.shinsei_bank.presentation.presenter.transfer.TransferDestinationSelectionPresenterOnCreateSuccess;

public final class TransferDetailPresenter extends ApplicationPresenter<BeneficiaryView> implements ScreenView {
    public TransferService transferUseCase;
    public TransferData transfer;

    /**
     * Reads the same public field that callers can also access directly, so both routes see the
     * same value.
     */
    public TransferData getTransferData() {
        return transfer;
    }

    public void setTransferData(TransferData transferData) {
        transfer = transferData;
    }

    /** The view sets itself up (its list adapter) before the stored beneficiaries are shown. */
    public void onCreate() {
        getTargetView().showLoadingIndicator();
        transferUseCase.fetchBeneficiaries(new TransferDestinationSelectionPresenterOnCreateSuccess(this));
    }
}
