/*
 * Runs the remittance-charge check that comes before a transfer is confirmed, and moves the shared
 * TransferData to its next status. invoke marks the data as PRE_CONFIRM_TRANSFER and then suspends
 * on Dispatchers.Default until the callback-based charge request finishes. The result is
 * classified. On SUCCESS the same TransferData object is changed in place and passed to
 * completion, and on any other type only error is called.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceChargeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.define.NamebackFlag
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferType
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PreConfirmTransferRequest(
    private val impl: TransferUseCaseImpl,
    private val transferData: TransferData,
    private val error: (type: CommonResponse.ErrorType, response: ErrorResponse?) -> Unit,
    private val completion: (data: TransferData) -> Unit
) {
    suspend operator fun invoke() {
        // The status is set before the request, so after an error the data stays at
        // PRE_CONFIRM_TRANSFER.
        transferData.transferStatus = TransferStatus.PRE_CONFIRM_TRANSFER
        val bankResponse = withContext(Dispatchers.Default) {
            suspendCoroutine<CommonResponse<RemittanceChargeResponse>?> {
                impl.withAccessToken(impl.requestRemittanceChargesCallback(it, transferData))
            }
        }
        val type = CommonResponse.classify(bankResponse)
        when (type) {
            CommonResponse.ErrorType.SUCCESS -> {
                bankResponse?.successResponse?.let { response ->
                    with(transferData) {
                        // The beneficiary name is replaced only when the name check reports
                        // SUCCESS, and any other flag keeps the name that was entered.
                        if (response.namebackFlag == NamebackFlag.SUCCESS) {
                            beneficiary.name = response.beneficiaryName
                        }
                        // remittanceChargeResponseを保存しておく
                        remittanceChargeResponse = response
                        remittanceCharge = Amount(response.remittanceCharge)
                        // A NEW transfer goes next to REQUEST_AUTHENTICATION, and every other
                        // transfer type goes to REQUEST_REGISTERED_BENEFICIARY.
                        transferStatus = when (transferData.transferType) {
                            TransferType.NEW -> {
                                TransferStatus.REQUEST_AUTHENTICATION
                            }
                            else -> {
                                TransferStatus.REQUEST_REGISTERED_BENEFICIARY
                            }
                        }
                    }
                }
                // This call sits outside the let block, so a SUCCESS with no success body still
                // completes with the data changed only in status.
                completion(transferData)
            }
            else -> {
                error(type, bankResponse?.errorResponse)
            }
        }
    }
}
