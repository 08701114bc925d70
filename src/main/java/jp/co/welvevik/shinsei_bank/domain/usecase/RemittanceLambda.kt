package jp.co.welvevik.shinsei_bank.domain.usecase

import app.api.request.RemittanceRequest
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import kotlin.coroutines.Continuation

/**
 * Sends the transfer using the amounts and names returned by the earlier charge response rather
 * than the raw input, so both calls agree.
 */
class RemittanceLambda(val continuation: Continuation<CommonResponse<RemittanceResponse>?>, val useCase: PublicApiUseCaseImpl, val transferData: TransferData) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        useCase.publicApiRepository.fetchRemittance(RemittanceRequest().apply {
            remittanceAmount = transferData.remittanceChargeResponse.remittanceAmount.toLong()

            remittanceCharge = transferData.remittanceChargeResponse.remittanceCharge.toLong()

            applicantName = transferData.remittanceChargeResponse.applicantName

            applicantAccountNumber = transferData.remittanceChargeResponse.applicantAccountNumber

            beneficiaryName = transferData.remittanceChargeResponse.beneficiaryName

            beneficiaryBankName = transferData.remittanceChargeResponse.beneficiaryBankName

            beneficiaryBranchName = transferData.remittanceChargeResponse.beneficiaryBranchName

            beneficiaryAccountType = transferData.remittanceChargeResponse.beneficiaryAccountType

            beneficiaryAccountNumber = transferData.remittanceChargeResponse.beneficiaryAccountNumber

            // Both flags are sent as their code values, not as the flag objects.
            namebackFlag = transferData.remittanceChargeResponse.namebackFlag.code

            moretimeFlag = transferData.remittanceChargeResponse.moretimeFlag.code
        }, accessToken, RemittanceStoreCallback(this))
    }
}
