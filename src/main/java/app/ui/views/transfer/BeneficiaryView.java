/*
 * Declares the beneficiary view: it supplies its transition names as strings and shows the
 * beneficiaries from a BeneficiariesResponse alongside the current TransferData.
 */
package app.ui.views.transfer;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData;

public interface BeneficiaryView extends ApplicationView {
    List<String> transitionNames();

    void showBeneficiaries(TransferData transfer, List<BeneficiariesResponse.Beneficiaries> beneficiaries);
}
