/*
 * Gson-mapped list of branch records, each with bank code, branch number, kanji name and name;
 * every parameter has a default, so Kotlin adds a no-argument constructor and keys missing from
 * the JSON keep empty values.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class BranchResponse(
    // 支店詳細リスト
    @field:SerializedName("branchDetails")
    var branchDetails: List<BranchDetail> = emptyList()
) : Serializable {

    data class BranchDetail(
        // 金融機関コード
        @field:SerializedName("bankCode")
        var bankCode: String = "",
        // 支店コード
        @field:SerializedName("branchNumber")
        var branchNumber: String = "",
        // 支店漢字名
        @field:SerializedName("branchKanjiName")
        var branchKanjiName: String = "",
        // 支店名
        @field:SerializedName("branchName")
        var branchName: String = ""
    ) : Serializable
}
