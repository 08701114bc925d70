/*
 * A deferred completion callback: when run, it clears the use case's pause flag first and then
 * hands the stored transfer data to completion.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData

class RequestTransferAuthenticationComplete(
    private val useCase: TransferUseCaseImpl,
    private val completion: (transferData: TransferData) -> Unit,
    private val transferData: TransferData
) : () -> Unit {
    override fun invoke() {
        useCase.pauseRequested = false
        completion.invoke(transferData)
    }
}
