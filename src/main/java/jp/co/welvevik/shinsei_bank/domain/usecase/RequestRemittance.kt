/*
 * Sends the remittance on the Default dispatcher through withAccessToken, with RemittanceLambda
 * holding the continuation and the transfer data. A failed result resets transferStatus to a value
 * chosen by transfer type and then reports the error. A successful result calls cancelTransfer,
 * marks the transfer COMPLETED and passes it to completion.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

internal suspend fun TransferUseCaseImpl.requestRemittance(
    transferData: TransferData,
    error: (errorType: CommonResponse.ErrorType, error: ErrorResponse?) -> Unit,
    completion: (transferData: TransferData) -> Unit
) {
    // Suspends until RemittanceLambda resumes the continuation; if it never
    // does, this call never returns.
    val remittanceResponse = withContext(Dispatchers.Default) {
        suspendCoroutine<CommonResponse<RemittanceResponse>?> {
            withAccessToken(
                RemittanceLambda(
                    it,
                    this@requestRemittance,
                    transferData
                )
            )
        }
    }
    val type = CommonResponse.classify(remittanceResponse, true)
    when (type) {
        CommonResponse.ErrorType.SUCCESS -> Unit
        else -> {
            // A NEW transfer is set back to REQUEST_AUTHENTICATION; any other transfer type goes
            // to REQUEST_REGISTERED_BENEFICIARY.
            transferData.transferStatus = if (transferData.transferType == TransferType.NEW) {
                TransferStatus.REQUEST_AUTHENTICATION
            } else {
                TransferStatus.REQUEST_REGISTERED_BENEFICIARY
            }
            error.invoke(type, remittanceResponse?.errorResponse)
            return
        }
    }
    // cancelTransfer runs before the status is set to COMPLETED and before completion is called.
    cancelTransfer()
    transferData.transferStatus = TransferStatus.COMPLETED
    completion.invoke(transferData)
}
