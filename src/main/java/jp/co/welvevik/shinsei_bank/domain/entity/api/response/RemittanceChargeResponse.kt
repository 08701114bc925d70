/*
 * Holds the remittance charge details that Gson reads from a JSON response, with each field bound
 * to its JSON key by SerializedName. Every field is a string that defaults to empty. The three raw
 * codes stay private and are exposed only through the enum getters at the end, which convert them
 * on each read.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType
import jp.co.welvevik.shinsei_bank.domain.value.define.MoretimeFlag
import jp.co.welvevik.shinsei_bank.domain.value.define.NamebackFlag

import com.google.gson.annotations.SerializedName

/**
 * Amounts, dates and numbers are kept as the strings received, so any arithmetic or formatting
 * must parse them first.
 */
data class RemittanceChargeResponse(
    @[SerializedName("remittanceDate")]
    var remittanceDate: String = "",
    @[SerializedName("remittanceAmount")]
    var remittanceAmount: String = "",
    @[SerializedName("remittanceCharge")]
    var remittanceCharge: String = "",
    @[SerializedName("applicantName")]
    var applicantName: String = "",
    @[SerializedName("applicantAccountNumber")]
    var applicantAccountNumber: String = "",
    @[SerializedName("beneficiaryName")]
    var beneficiaryName: String = "",
    @[SerializedName("beneficiaryBankName")]
    var beneficiaryBankName: String = "",
    @[SerializedName("beneficiaryBankCode")]
    var beneficiaryBankCode: String = "",
    @[SerializedName("beneficiaryBranchName")]
    var beneficiaryBranchName: String = "",
    @[SerializedName("beneficiaryBranchNumber")]
    var beneficiaryBranchNumber: String = "",
    @[SerializedName("beneficiaryAccountType")]
    private val beneficiaryAccountTypeCode: String = "",
    @[SerializedName("beneficiaryAccountNumber")]
    var beneficiaryAccountNumber: String = "",
    @[SerializedName("beneficiaryNameStatusCode")]
    var beneficiaryNameStatusCode: String = "",
    @[SerializedName("beneficiaryNameStatusMessage")]
    var beneficiaryNameStatusMessage: String = "",
    @[SerializedName("namebackFlag")]
    private val namebackFlagCode: String = "",
    @[SerializedName("moretimeFlag")]
    private val moretimeFlagCode: String = ""
) : Serializable {
    /**
     * On each read, the stored code is compared with every MoretimeFlag code. A code that matches
     * none gives DURING_CORE_TIME, never null.
     */
    val moretimeFlag: MoretimeFlag
        get() = MoretimeFlag.values().firstOrNull { it.code == moretimeFlagCode } ?: MoretimeFlag.DURING_CORE_TIME
    /**
     * Uses the same lookup as moretimeFlag, but a code that matches nothing falls back to
     * NamebackFlag.UNKNOWN.
     */
    val namebackFlag: NamebackFlag
        get() = NamebackFlag.values().firstOrNull { it.code == namebackFlagCode } ?: NamebackFlag.UNKNOWN
    /**
     * AccountType.fromCode does the conversion, so it decides what an unmatched code gives here.
     */
    val beneficiaryAccountType: AccountType
        get() = AccountType.fromCode(beneficiaryAccountTypeCode)
}
