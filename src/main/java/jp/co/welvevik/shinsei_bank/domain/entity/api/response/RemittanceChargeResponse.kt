package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType
import jp.co.welvevik.shinsei_bank.domain.value.define.MoretimeFlag
import jp.co.welvevik.shinsei_bank.domain.value.define.NamebackFlag

import l.c.b.w.b

/**
 * Every property has a default, so a no-argument constructor exists. Flag and account-type codes
 * stay private as raw strings and are exposed only through the typed getters below.
 */
data class RemittanceChargeResponse(
    @[b("remittanceDate")]
    var remittanceDate: String = "",
    @[b("remittanceAmount")]
    var remittanceAmount: String = "",
    @[b("remittanceCharge")]
    var remittanceCharge: String = "",
    @[b("applicantName")]
    var applicantName: String = "",
    @[b("applicantAccountNumber")]
    var applicantAccountNumber: String = "",
    @[b("beneficiaryName")]
    var beneficiaryName: String = "",
    @[b("beneficiaryBankName")]
    var beneficiaryBankName: String = "",
    @[b("beneficiaryBankCode")]
    var beneficiaryBankCode: String = "",
    @[b("beneficiaryBranchName")]
    var beneficiaryBranchName: String = "",
    @[b("beneficiaryBranchNumber")]
    var beneficiaryBranchNumber: String = "",
    @[b("beneficiaryAccountType")]
    private val beneficiaryAccountTypeCode: String = "",
    @[b("beneficiaryAccountNumber")]
    var beneficiaryAccountNumber: String = "",
    @[b("beneficiaryNameStatusCode")]
    var beneficiaryNameStatusCode: String = "",
    @[b("beneficiaryNameStatusMessage")]
    var beneficiaryNameStatusMessage: String = "",
    @[b("namebackFlag")]
    private val namebackFlagCode: String = "",
    @[b("moretimeFlag")]
    private val moretimeFlagCode: String = ""
) : Serializable {
    /**
     * Recomputed on every read. Any code matching no MoretimeFlag entry falls back to
     * DURING_CORE_TIME, so this never returns null.
     */
    val moretimeFlag: MoretimeFlag
        get() = MoretimeFlag.values().firstOrNull { it.code == moretimeFlagCode } ?: MoretimeFlag.DURING_CORE_TIME
    /**
     * A code matching no entry maps to UNKNOWN rather than null.
     */
    val namebackFlag: NamebackFlag
        get() = NamebackFlag.values().firstOrNull { it.code == namebackFlagCode } ?: NamebackFlag.UNKNOWN
    val beneficiaryAccountType: AccountType
        get() = AccountType.fromCode(beneficiaryAccountTypeCode)
}
