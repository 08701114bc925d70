/*
 * Holds the mutable state of one money transfer: who sends, who receives, the amount and charge,
 * and the transaction's status and progress. Every class here is Serializable, and every field has
 * a default, so an empty transfer can be built first and filled in step by step. setBeneficiary
 * copies a registered payee from an API response into the nested Beneficiary, whose display-name
 * methods then read the copied bank and branch details.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.data

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceChargeResponse
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferType

data class TransferData(
        var transferType: TransferType = TransferType.NEW,
        var applicant: Applicant = Applicant(),
        var beneficiary: Beneficiary = Beneficiary(),
        var remittanceAmount: Amount = Amount(""),
        var remittanceCharge: Amount = Amount("0"),
        var remittanceChargeResponse: RemittanceChargeResponse = RemittanceChargeResponse(),
        var transactionId: String = "",
        var transactionStatus: TransactionStatus = TransactionStatus.PROGRESS,
        var progressCount: Int = 0,
        var transferStatus: TransferStatus = TransferStatus.WHILE_ENTERING_EACH_ITEM
) : Serializable {

    /**
     * Adds the two amounts as Ints and wraps the sum in a new Amount, e.g. 10000 and 220 give
     * Amount("10220"), if toInt reads them as those numbers.
     */
    fun getTotalWithdrawalAmount(): Amount {
        val result = this.remittanceAmount.toInt() + this.remittanceCharge.toInt()
        return Amount(result.toString())
    }

    fun setBeneficiary(beneficiaries: BeneficiariesResponse.Beneficiaries) {
        this.beneficiary.name = beneficiaries.beneficiaryName
        // Both detail objects are replaced, not updated, so any field the response does not supply
        // keeps the fresh object's default and carries nothing over from an earlier beneficiary.
        this.beneficiary.bankDetail = BankResponse.BankDetail()
        this.beneficiary.bankDetail.bankCode = beneficiaries.beneficiaryBankCode
        this.beneficiary.bankDetail.bankName = beneficiaries.beneficiaryBankName
        this.beneficiary.branchDetail = BranchResponse.BranchDetail()
        // The branch is given the same bank code as the bank, so both details describe the same
        // bank.
        this.beneficiary.branchDetail.bankCode = beneficiaries.beneficiaryBankCode
        this.beneficiary.branchDetail.branchNumber = beneficiaries.beneficiaryBranchNumber
        this.beneficiary.branchDetail.branchName = beneficiaries.beneficiaryBranchName
        this.beneficiary.accountType = beneficiaries.accountType
        this.beneficiary.accountNumber = beneficiaries.beneficiaryAccountNumber
    }

    /**
     * Sending account details; the balance and transfer limit default to Amount("0").
     */
    data class Applicant(
            var accountKanjiName: String = "",
            var accountName: String = "",
            var inputName: String = "",
            var accountNumber: AccountNumberFormat = AccountNumberFormat(),
            var accountBalance: Amount = Amount("0"),
            var transferLimit: Amount = Amount("0"),
            var commissionFreeTimes: String = ""
    ) : Serializable

    data class Beneficiary(
            var name: String = "",
            var bankDetail: BankResponse.BankDetail = BankResponse.BankDetail(),
            var branchDetail: BranchResponse.BranchDetail = BranchResponse.BranchDetail(),
            var accountType: AccountType = AccountType.OTHER,
            var accountNumber: String = ""
    ) : Serializable {

        /**
         * The kanji name is used first and the plain bank name second: an empty kanji name with
         * bankName "X" gives "X", and if both are empty the result is "".
         */
        fun getBankDisplayName(): String {
            if (bankDetail.bankKanjiName.isNotEmpty()) {
                return bankDetail.bankKanjiName
            } else if (bankDetail.bankName.isNotEmpty()) {
                return bankDetail.bankName
            }
            return ""
        }

        /**
         * Chooses the branch name the same way as the bank name: the kanji name first, then
         * branchName, otherwise "".
         */
        fun getBranchDisplayName(): String {
            if (branchDetail.branchKanjiName.isNotEmpty()) {
                return branchDetail.branchKanjiName
            } else if (branchDetail.branchName.isNotEmpty()) {
                return branchDetail.branchName
            }
            return ""
        }
    }
}
