/*
 * Gson-mapped, Serializable list of bank entries, each a code with two names; every field defaults
 * to an empty value, so a missing JSON key leaves an empty string or list.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class BankResponse(
    @SerializedName("bankDetails") var bankDetails: List<BankDetail> = listOf(),
) : Serializable {

    data class BankDetail(
        @SerializedName("bankCode") var bankCode: String = "",
        @SerializedName("bankKanjiName") var bankKanjiName: String = "",
        @SerializedName("bankName") var bankName: String = "",
    ) : Serializable
}
