/*
 * Holds a version name and code, defaulting to an empty name and -1.
 */
package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable

data class Version(
    var name: String = "",
    var code: Int = -1
) : Serializable
