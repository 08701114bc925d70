package app.api.request

import com.google.gson.Gson

object RequestMapper {
    /**
     * Query parameters keyed by the fields' serialized names; Gson leaves out null and transient
     * fields.
     */
    fun toQueryMap(request: AnimatorUtils): Map<String, String> =
        Gson().toJsonTree(request).asJsonObject.entrySet().associate { it.key to it.value.asString }
}
