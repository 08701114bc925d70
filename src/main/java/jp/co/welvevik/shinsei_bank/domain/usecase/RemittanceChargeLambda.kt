/*
 * Once an access token is available, this builds a remittance charge request from the transfer
 * data and sends it through the public API repository. The reply goes to a
 * RemittanceChargeStoreCallback that holds this object, and that callback chain later resumes the
 * continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import app.api.request.RemittanceChargeRequest
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceChargeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import kotlin.coroutines.Continuation
import kotlin.math.abs

class RemittanceChargeLambda(val continuation: Continuation<CommonResponse<RemittanceChargeResponse>?>, val useCase: PublicApiUseCaseImpl, val transferData: TransferData) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        useCase.publicApiRepository.fetchRemittanceCharge(RemittanceChargeRequest().apply {
            // The amount is converted to Long and made non-negative, so -3000 is sent as 3000.
            setRemittanceAmount(abs(transferData.remittanceAmount.toLong()))

            // An empty input name falls back to the applicant's account name, and any non-empty
            // input name is used as typed.
            setApplicantName(if (transferData.applicant.inputName.isNotEmpty()) transferData.applicant.inputName else transferData.applicant.accountName)

            setApplicantAccountNumber(transferData.applicant.accountNumber.accountNumber)

            setBeneficiaryName(transferData.beneficiary.name)

            setBeneficiaryBankName(transferData.beneficiary.bankDetail.bankName)

            setBeneficiaryBankCode(transferData.beneficiary.bankDetail.bankCode)

            setBeneficiaryBranchName(transferData.beneficiary.branchDetail.branchName)

            setBeneficiaryBranchNumber(transferData.beneficiary.branchDetail.branchNumber)

            setBeneficiaryAccountType(transferData.beneficiary.accountType)

            setBeneficiaryAccountNumber(transferData.beneficiary.accountNumber)
        }, accessToken, RemittanceChargeStoreCallback(this))
    }
}
