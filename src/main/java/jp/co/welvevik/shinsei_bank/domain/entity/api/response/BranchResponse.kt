package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import l.c.b.w.b

/**
 * Serializable, so BranchDetail must stay Serializable as well or serializing a non-empty list
 * fails.
 */
data class BranchResponse(
    // 支店詳細リスト
    @field:b("branchDetails")
    var branchDetails: List<BranchDetail> = emptyList()
) : Serializable {

    /**
     * Every field defaults to an empty string, so a detail built without arguments holds no nulls.
     */
    data class BranchDetail(
        // 金融機関コード
        @field:b("bankCode")
        var bankCode: String = "",
        // 支店コード
        @field:b("branchNumber")
        var branchNumber: String = "",
        // 支店漢字名
        @field:b("branchKanjiName")
        var branchKanjiName: String = "",
        // 支店名
        @field:b("branchName")
        var branchName: String = ""
    ) : Serializable
}
