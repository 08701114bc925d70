/*
 * Holds one notice entry from a status-check JSON reply, with Gson mapping its snake_case keys.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Defaults let the class be built with no arguments, and only priority may be null.
 */
data class InformationResponse(
    @SerializedName("date_from") var dateFrom: String = "",
    @SerializedName("date_to") var dateTo: String = "",
    @SerializedName("priority") var priority: Int? = null,
    @SerializedName("title") var title: String = "",
    @SerializedName("contents") var contents: String = "",
    @SerializedName("link") var link: String = ""
): Serializable
