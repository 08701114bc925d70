package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.ApiClientType

/** エラーハンドリングに必要なデータを保持するクラス */
data class ErrorHandlingData(
    var apiClientType: ApiClientType,
    var isRequestToken: Boolean = false
) : Serializable
