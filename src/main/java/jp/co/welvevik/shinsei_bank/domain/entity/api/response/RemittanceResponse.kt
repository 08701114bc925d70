package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import l.c.b.w.b

/**
 * Both fields have defaults, so a no-argument constructor exists.
 */
data class RemittanceResponse(
    @[b("remittanceId")]
    var remittanceId: String = "",
    @[b("remittanceAt")]
    var remittanceAt: String = ""
) : Serializable
