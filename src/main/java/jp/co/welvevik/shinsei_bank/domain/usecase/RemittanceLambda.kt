/*
 * Once given an access token, this sends the actual remittance through the public API repository,
 * building the request entirely from the charge response stored in the transfer data. The reply
 * goes to a RemittanceStoreCallback, which saves any pidAccountNumber and resumes the
 * continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import app.api.request.RemittanceRequest
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import kotlin.coroutines.Continuation

class RemittanceLambda(val continuation: Continuation<CommonResponse<RemittanceResponse>?>, val useCase: PublicApiUseCaseImpl, val transferData: TransferData) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        useCase.publicApiRepository.fetchRemittance(RemittanceRequest().apply {
            // Every field comes from the earlier charge response, not from the raw applicant or
            // beneficiary entries, so the figures sent are the ones the charge step returned.
            setRemittanceAmount(transferData.remittanceChargeResponse.remittanceAmount.toLong())

            setRemittanceCharge(transferData.remittanceChargeResponse.remittanceCharge.toLong())

            setApplicantName(transferData.remittanceChargeResponse.applicantName)

            setApplicantAccountNumber(transferData.remittanceChargeResponse.applicantAccountNumber)

            setBeneficiaryName(transferData.remittanceChargeResponse.beneficiaryName)

            setBeneficiaryBankName(transferData.remittanceChargeResponse.beneficiaryBankName)

            setBeneficiaryBranchName(transferData.remittanceChargeResponse.beneficiaryBranchName)

            setBeneficiaryAccountType(transferData.remittanceChargeResponse.beneficiaryAccountType)

            setBeneficiaryAccountNumber(transferData.remittanceChargeResponse.beneficiaryAccountNumber)

            // Both flags are sent as their code values.
            setNamebackFlag(transferData.remittanceChargeResponse.namebackFlag.code)

            setMoretimeFlag(transferData.remittanceChargeResponse.moretimeFlag.code)
        }, accessToken, RemittanceStoreCallback(this))
    }
}
