/*
 * Gson maps the status reply onto this class; the raw status code stays private and is exposed
 * only as a TransactionStatus enum value.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionStatus

import com.google.gson.annotations.SerializedName

data class AuthenticatePushStatusResponse(
    @SerializedName("transactionId")
    var transactionId: String = "",
    @SerializedName("transactionStatusId")
    private val transactionStatusId: String = "",
    @SerializedName("transactionStatusMessage")
    var transactionStatusMessage: String = ""
) : Serializable {

    /**
     * An unknown or empty code falls back to PROGRESS, so callers never get null here.
     */
    val transactionStatus
        get() = TransactionStatus.values().find { it.code == transactionStatusId } ?: TransactionStatus.PROGRESS
}
