/*
 * Holds the allowed OS and app version ranges from a version check, with the OS bounds exposed as
 * integer levels.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VersionCheckResponse(
    @SerializedName("os_version_min") private var osVersionMin: String? = null,
    @SerializedName("os_version_max") private var osVersionMax: String? = null,
    @SerializedName("app_version_min") var appVersionMin: String? = null,
    @SerializedName("app_version_max") var appVersionMax: String? = null
): Serializable {
    /**
     * A missing bound becomes Int.MAX_VALUE, so it never caps anything, and a non-numeric string
     * throws NumberFormatException on read.
     */
    val apiLevelMax get() = osVersionMax?.toInt() ?: Int.MAX_VALUE
    /**
     * A null lower bound likewise becomes Int.MIN_VALUE, while "21" parses to 21.
     */
    val apiLevelMin get() = osVersionMin?.toInt() ?: Int.MIN_VALUE
}
