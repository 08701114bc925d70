/*
 * Checks that AccountStatusUseCaseImpl asks the server for the right date range for each history
 * view. It runs after the base class has signed in against the local server. fetchTransactions
 * covers the current Sunday-to-Saturday week, fetchTransactionHistory the current calendar month,
 * fetchTransactionsForTerm a picked range, and fetchRecentTransactions every entry. Each expected
 * list is built from the server's own data for the ordinary account, in the same text form the
 * fetched rows are rendered to.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.TermData
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountStatusUseCaseTest : SignedInTest() {
    /**
     * Built on first use, which happens inside a test and so after the base class's signIn has
     * run.
     */
    private val useCase by lazy { AccountStatusUseCaseImpl(context).wired() }
    private val ordinary = "400601001234567"
    private val slash = DateTimeFormatter.ofPattern("yyyy/MM/dd")

    /**
     * Keeps the ordinary account's server entries dated from..to inclusive and reverses the
     * server's order. Each entry is rendered as "yyyy/MM/dd description", the same shape that
     * shown produces.
     */
    private fun serverEntries(from: LocalDate, to: LocalDate) =
        server.transactions.getValue(ordinary).filter { it.date in from..to }.reversed().map { it.date.format(slash) + " " + it.description }

    /**
     * Both callbacks answer the await. On success the rows are mapped to "date description". On
     * failure the error type comes back instead, and the cast to List throws, so an error never
     * passes as a list.
     */
    private fun shown(fetch: ((List<Transactions>) -> Unit, (Any, Any?) -> Unit) -> Unit) =
        await<Any> { done -> fetch({ done(it) }) { type, _ -> done(type) } }
            .let { list -> (list as List<*>).map { (it as Transactions).let { t -> t.transactionDate + " " + t.description } } }

    @Test
    fun historyAsksForThisWeekThisMonthOrThePickedRange() {
        val account = AccountData(internalAccountNumber = AccountNumberFormat(ordinary))
        val today = LocalDate.now()
        // For example, on a Wednesday the range runs from the Sunday before to the Saturday after.
        // On a Sunday it starts that day, because of previousOrSame.
        val week = serverEntries(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)), today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY)))
        assertEquals(week, shown { ok, ng -> useCase.fetchTransactions(account, ok, ng) })
        assertEquals(serverEntries(today.withDayOfMonth(1), today.with(TemporalAdjusters.lastDayOfMonth())),
            shown { ok, ng -> useCase.fetchTransactionHistory(account, ok, ng) })
        // A range picked on the calendar; an empty end date means today.
        val from = today.minusMonths(1).withDayOfMonth(20)
        // The end date is blank, so the expected range runs from the 20th to today.
        assertEquals(serverEntries(from, today), shown { ok, ng -> useCase.fetchTransactionsForTerm(TermData(from.format(slash), ""), account, ok, ng) })
        // MIN..MAX keeps every entry, so the recent fetch is expected to return the whole history.
        assertEquals(serverEntries(LocalDate.MIN, LocalDate.MAX), shown { ok, ng -> useCase.fetchRecentTransactions(account, ok, ng) })
    }
}
