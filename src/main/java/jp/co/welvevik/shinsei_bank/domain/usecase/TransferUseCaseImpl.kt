package jp.co.welvevik.shinsei_bank.domain.usecase

import android.util.Log
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushStatusResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the push-authentication request and the status polling for one transfer, delivering results
 * through the error/completion callbacks on the main thread.
 */
class TransferUseCaseImpl : PublicApiUseCaseImpl() {

    private var pauseRequested: Boolean = false

    /**
     * Holds a delivery deferred by a pause; null once the result has been delivered directly.
     */
    private var pendingCallback2: (() -> Unit)? = null

    // 認証要求
    private fun requestTransferAuthentication(
        transferData: TransferData,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit,
        completion: (TransferData) -> Unit
    ) {
        // Only the network calls switch to IO, so transferData, the flag and the callbacks are
        // touched on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            // 通信中に再開された場合は中断要求を解除し、結果をそのまま返す
            pendingCallback2 = {
                pauseRequested = false
            }
            // API通信実行
            val commonResponse = withContext(Dispatchers.IO) {
                requestAuthentication(transferData)
            }
            val errorType = CommonResponse.toErrorType(commonResponse)

            if (errorType == CommonResponse.ErrorType.OK) {
                // 認証要求で必要な情報のみ設定
                commonResponse?.apply {
                    // A null body passes the cast, leaving transactionId and transferStatus
                    // unchanged while completion still runs.
                    val authenticatePushResponse = successResponse as AuthenticatePushResponse?
                    authenticatePushResponse?.let {
                        transferData.transactionId = it.transactionId
                        transferData.transferStatus = TransferStatus.REQUEST_AUTHENTICATION_STATUS
                    }
                }
            } else {
                // NEW or LIST に応じてステータスを設定
                transferData.transferStatus =
                    if (transferData.transferType == TransferType.NEW) TransferStatus.REQUEST_AUTHENTICATION else TransferStatus.REQUEST_REGISTERED_BENEFICIARY
            }

            // When paused, the result is stored in pendingCallback2 rather than delivered, so
            // nothing reaches the caller until it is invoked.
            if (pauseRequested) {
                // 中断中は再開時に結果を返す
                if (errorType != CommonResponse.ErrorType.OK) {
                    pendingCallback2 = {
                        error(errorType, commonResponse?.errorResponse)
                    }
                } else {
                    pendingCallback2 = {
                        completion(transferData)
                    }
                }
            } else {
                // Cleared so the placeholder set above cannot run after the result is delivered.
                pendingCallback2 = null
                if (errorType != CommonResponse.ErrorType.OK) {
                    // エラー系の場合はそのまま返す
                    error(errorType, commonResponse?.errorResponse)
                } else {
                    completion(transferData)
                }
            }
        }
    }

    // 認証状況確認
    private fun requestTransferAuthenticationStatus(
        transferData: TransferData,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit,
        completion: (TransferData) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // API通信実行
            val commonResponse = withContext(Dispatchers.IO) {
                requestAuthenticationStatus(transferData.transactionId)
            }
            Log.d(
                "TransferUseCase",
                "requestTransferAuthenticationStatus await+ progressCount:${transferData.progressCount} isPauseRequestTransfer:$pauseRequested"
            )

            // 中断要求があった場合は中断要求を解除して終了
            if (pauseRequested) {
                // The response is dropped and no further poll is scheduled, so this pause ends the
                // polling loop.
                pauseRequested = false
                return@launch
            }
            val errorType = CommonResponse.toErrorType(commonResponse)
            if (errorType == CommonResponse.ErrorType.OK) {
                commonResponse?.apply {
                    val authenticatePushStatusResponse = successResponse as AuthenticatePushStatusResponse?
                    authenticatePushStatusResponse?.let { response ->
                        transferData.transactionStatus = response.transactionStatus
                        // 認証済みの場合送信に進む
                        if (transferData.transactionStatus == TransactionStatus.APPROVED) {
                            transferData.transferStatus = TransferStatus.REQUEST_REMITTANCE
                        }
                    }
                }
            } else {
                // NEW or LIST に応じてステータスを設定
                transferData.transferStatus =
                if (transferData.transferType == TransferType.NEW) TransferStatus.REQUEST_AUTHENTICATION else TransferStatus.REQUEST_REGISTERED_BENEFICIARY
                // Errors put the transfer back at the starting step for its type before being
                // reported.
                error(errorType, commonResponse?.errorResponse)
                return@launch
            }

            // 認証中の場合は認証状態の確認をループする
            if ( transferData.transactionStatus != TransactionStatus.PROGRESS) {
                // Any settled status other than APPROVED is reported through completion, not
                // error, with the status reset.
                if (transferData.transactionStatus != TransactionStatus.APPROVED) {
                    // NEW or LIST に応じてステータスを設定
                    transferData.transferStatus =
                        if (transferData.transferType == TransferType.NEW) TransferStatus.REQUEST_AUTHENTICATION else TransferStatus.REQUEST_REGISTERED_BENEFICIARY
                }

                // 完了通知
                completion(transferData)
            } else {
                // 30回ループした場合、エラーにする
                transferData.progressCount += 1
                // Counting from 0 with a 1000 ms pause, the 30th PROGRESS response, about 30 s,
                // ends polling.
                if (transferData.progressCount == 30) {

                    // NEW or LIST に応じてステータスを設定
                    transferData.transferStatus =
                        if (transferData.transferType == TransferType.NEW) TransferStatus.REQUEST_AUTHENTICATION else TransferStatus.REQUEST_REGISTERED_BENEFICIARY

                    error(CommonResponse.ErrorType.NETWORK_ERROR_TRADING, null)
                    return@launch
                } else {
                    withContext(Dispatchers.IO) {
                        delay(1000)
                    }

                    // The same transferData is passed on, so progressCount carries into the next
                    // round.
                    submitTransfer(transferData, completion, error)
                }
            }
        }
    }

}
