/*
 * Represents one transaction row and decides which amount and text color to show: a non-empty
 * withdrawal value wins, otherwise the deposit is used.
 */
package jp.co.welvevik.shinsei_bank.domain.value.data

import com.shinseibank.powerdirect.R

import java.io.Serializable

data class Transactions(
        var description: String = "",
        var transactionDate: String = "",
        var withdrawalAmount: Amount = Amount(),
        var depositAmount: Amount = Amount()
) : Serializable {

    /**
     * Only emptiness of value is tested, not the numeric amount.
     */
    private val hasWithdrawalAmount: Boolean get() = withdrawalAmount.value.isNotEmpty()

    fun getAmount(): Amount = if (hasWithdrawalAmount) withdrawalAmount else depositAmount

    fun getAmountColor(): Int = if (hasWithdrawalAmount) R.color.c_txt_withdrawal else R.color.c_txt_deposit
}
