/*
 * Checks TransferUseCaseImpl after the base class has signed in. Its input validators must reject
 * missing or short account numbers, zero amounts and blank names. A registered transfer runs
 * through its steps, complete, review and confirm, each of which advances transferStatus. A denied
 * or unanswered push approval must send it back to the beneficiary step without moving money. Each
 * step is driven the way the condition screen drives it, through callbacks that await turns into
 * values.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse.ErrorType
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TransferUseCaseTest : SignedInTest() {
    /**
     * Built on first use, inside a test, so it is wired after signIn has stored the tokens.
     */
    private val useCase by lazy { TransferUseCaseImpl(context).wired() }

    /**
     * Yields null when the validator accepts the input, or the message it reports when it rejects
     * it.
     */
    private fun check(validate: (() -> Unit, (String) -> Unit) -> Unit) = await<String?> { done -> validate({ done(null) }) { done(it) } }

    /** Runs one step of the transfer, as the condition screen does for each status. */
    private fun step(data: TransferData, run: (TransferData, (TransferData?) -> Unit, (ErrorType?, Any?) -> Unit) -> Unit) =
        await<Any?> { done -> run(data, { done(it) }) { type, _ -> done(type) } }

    /** A registered transfer of [amount] to the second payee, brought to the push-authentication step. */
    private fun registeredTransfer(amount: String): TransferData {
        // The transfer check must pass before a transfer is created.
        assertEquals(null, await<Any?> { done -> useCase.validateTransfer({ done(null) }) { type, _ -> done(type) } })
        val payees = await<List<BeneficiariesResponse.Beneficiaries>> { done -> useCase.fetchBeneficiaries { done(it) } }
        // 1250000 matches the balance of the server's first account that the last test expects to
        // remain unchanged.
        val data = useCase.createTransfer(Amount("1250000"), TransferType.REGISTERED).apply {
            // payees[1] is the second beneficiary the server lists.
            setBeneficiary(payees[1])
            remittanceAmount = Amount(amount)
        }
        step(data, useCase::completeTransfer)
        // Completing moves the transfer to REQUEST_REGISTERED_BENEFICIARY and sets a fee of "165",
        // taken from the server's answer.
        assertEquals(TransferStatus.REQUEST_REGISTERED_BENEFICIARY to "165", data.transferStatus to data.remittanceCharge.value)
        step(data, useCase::reviewTransfer)
        // The review fills in the payee's bank code and branch number.
        assertEquals("0501" to "101", data.beneficiary.bankDetail.bankCode to data.beneficiary.branchDetail.branchNumber)
        step(data, useCase::confirmTransfer)
        assertEquals(TransferStatus.REQUEST_AUTHENTICATION_STATUS, data.transferStatus)
        return data
    }

    @Test
    fun validatorsRejectShortAccountNumbersZeroAmountsAndBlankNames() {
        // An empty number gives the "nothing" message and six digits give the digits message.
        // Seven digits are accepted.
        assertEquals(context.getString(R.string.transfer_account_number_valid_error_nothing), check { ok, ng -> useCase.fetchPayeeName("", ok, ng) })
        assertEquals(context.getString(R.string.transfer_account_number_valid_error_digits), check { ok, ng -> useCase.fetchPayeeName("123456", ok, ng) })
        assertEquals(null, check { ok, ng -> useCase.fetchPayeeName("1234567", ok, ng) })
        // A zero amount counts as no amount, while 5000 passes.
        assertEquals(context.getString(R.string.transfer_amount_valid_error_nothing), check { ok, ng -> useCase.calculateFee(Amount("0"), ok, ng) })
        assertEquals(null, check { ok, ng -> useCase.calculateFee(Amount("5000"), ok, ng) })
        // A name of only spaces counts as blank.
        assertEquals(context.getString(R.string.transfer_beneficiary_name_valid_error_blank), check { ok, ng -> useCase.fetchRecipient("  ", ok, ng) })
    }

    @Test
    fun deniedOrUnansweredPushGoesBackToTheStart() {
        // With approval refused, submitting marks the transaction DENIED and puts the transfer
        // back at REQUEST_REGISTERED_BENEFICIARY.
        server.pushApprove = false
        val denied = registeredTransfer("20000")
        step(denied, useCase::submitTransfer)
        assertEquals(TransactionStatus.DENIED to TransferStatus.REQUEST_REGISTERED_BENEFICIARY, denied.transactionStatus to denied.transferStatus)
        // Polling gives up after the 30th "in progress" answer.
        server.pushProgressPolls = 100
        // 100 "in progress" answers never run out, so starting the counter at 28 leaves only a few
        // polls before the limit in the comment above. When it is reached, submitTransfer fails
        // with NETWORK_ERROR_TRADING.
        val unanswered = registeredTransfer("20000").apply { progressCount = 28 }
        assertEquals(ErrorType.NETWORK_ERROR_TRADING, step(unanswered, useCase::submitTransfer))
        assertEquals(TransferStatus.REQUEST_REGISTERED_BENEFICIARY, unanswered.transferStatus)
        // Neither the denied transfer nor the unanswered one changed the first account's balance.
        assertEquals(BigDecimal("1250000"), server.accounts[0].balance)
    }
}
