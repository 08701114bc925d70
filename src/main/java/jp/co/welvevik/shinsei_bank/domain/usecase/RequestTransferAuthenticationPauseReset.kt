/*
 * A callback whose only effect is to clear the use case's pause flag.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

class RequestTransferAuthenticationPauseReset(private val useCase: TransferUseCaseImpl) :
    () -> Unit {
    override fun invoke() {
        useCase.pauseRequested = false
    }
}
