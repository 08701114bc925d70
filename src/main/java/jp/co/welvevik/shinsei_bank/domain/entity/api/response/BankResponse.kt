package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import l.c.b.w.b

data class BankResponse(
    @b("bankDetails") var bankDetails: List<BankDetail> = listOf(),
) : Serializable {

    /**
     * Kept Serializable so that a BankResponse holding these details can itself be
     * Java-serialized.
     */
    data class BankDetail(
        @b("bankCode") var bankCode: String = "",
        @b("bankKanjiName") var bankKanjiName: String = "",
        @b("bankName") var bankName: String = "",
    ) : Serializable
}
