/*
 * Carries the remittance identifier and time string that Gson reads from a response; both default
 * to empty strings.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class RemittanceResponse(
    @[SerializedName("remittanceId")]
    var remittanceId: String = "",
    @[SerializedName("remittanceAt")]
    var remittanceAt: String = ""
) : Serializable
