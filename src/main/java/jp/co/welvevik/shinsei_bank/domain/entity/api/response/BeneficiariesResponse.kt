/*
 * Gson-mapped, Serializable list of saved transfer recipients, each holding name, bank, branch and
 * account details as strings. The account type is stored as a raw code and is exposed only through
 * a typed view that converts it on read.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType

import com.google.gson.annotations.SerializedName

data class BeneficiariesResponse(
    @SerializedName("beneficiariesList") var beneficiariesList: List<Beneficiaries> = listOf(),
) : Serializable {

    data class Beneficiaries(
        @SerializedName("beneficiaryName") var beneficiaryName: String = "",
        @SerializedName("beneficiaryBankCode") var beneficiaryBankCode: String = "",
        @SerializedName("beneficiaryBankName") var beneficiaryBankName: String = "",
        @SerializedName("beneficiaryBranchNumber") var beneficiaryBranchNumber: String = "",
        @SerializedName("beneficiaryBranchName") var beneficiaryBranchName: String = "",
        @SerializedName("beneficiaryAccountType") private var beneficiaryAccountTypeCode: String = "",
        @SerializedName("beneficiaryAccountNumber") var beneficiaryAccountNumber: String = "",
        @SerializedName("beneficiaryAdditionalAccountType") var beneficiaryAdditionalAccountType: String = "",
    ) : Serializable {
        /**
         * Has no backing field, so Gson neither reads nor writes it; each access converts the
         * current code through AccountType.fromCode.
         */
        val accountType: AccountType
            get() = AccountType.fromCode(beneficiaryAccountTypeCode)
    }
}
