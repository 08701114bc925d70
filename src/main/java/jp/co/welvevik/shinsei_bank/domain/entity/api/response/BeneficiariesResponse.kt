package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType

import l.c.b.w.b

data class BeneficiariesResponse(
    @b("beneficiariesList") var beneficiariesList: List<Beneficiaries> = listOf(),
) : Serializable {

    /**
     * Serializable because BeneficiariesResponse carries a list of these.
     */
    data class Beneficiaries(
        @b("beneficiaryName") var beneficiaryName: String = "",
        @b("beneficiaryBankCode") var beneficiaryBankCode: String = "",
        @b("beneficiaryBankName") var beneficiaryBankName: String = "",
        @b("beneficiaryBranchNumber") var beneficiaryBranchNumber: String = "",
        @b("beneficiaryBranchName") var beneficiaryBranchName: String = "",
        @b("beneficiaryAccountType") private var beneficiaryAccountTypeCode: String = "",
        @b("beneficiaryAccountNumber") var beneficiaryAccountNumber: String = "",
        @b("beneficiaryAdditionalAccountType") var beneficiaryAdditionalAccountType: String = "",
    ) : Serializable {
        /**
         * Derived from the private raw code on each read. It has no backing field, so only the
         * code string is stored and serialized.
         */
        val accountType: AccountType
            get() = AccountType.fromCode(beneficiaryAccountTypeCode)
    }
}
