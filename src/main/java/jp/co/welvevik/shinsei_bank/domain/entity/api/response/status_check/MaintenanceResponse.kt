/*
 * Carries the maintenance state from a status-check JSON reply and turns its raw status code into
 * a MaintenanceStatus value.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.co.welvevik.shinsei_bank.domain.value.define.MaintenanceStatus

/**
 * The raw status string is private, so callers read it only through maintenanceStatus.
 */
data class MaintenanceResponse(
    @SerializedName("status") private var status: String? = null,
    @SerializedName("message_ja") var messageJa: String? = null,
    @SerializedName("message") var message: String? = null
) : Serializable {
    /**
     * Recomputed on every read, it returns the first entry whose code equals status, or UNKNOWN
     * when status is null or matches nothing.
     */
    val maintenanceStatus: MaintenanceStatus get() =
        MaintenanceStatus.values().firstOrNull { mStatus ->
            mStatus.code == status
        } ?: MaintenanceStatus.UNKNOWN
}
