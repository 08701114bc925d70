/*
 * Holds a period's first and last day as strings, both empty by default.
 */
package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable

data class TermData(
    var firstDay: String = "",
    var lastDay: String = ""
) : Serializable
