/*
 * Wraps one server call's outcome (success body, error body, token flag and account-number
 * format), and classify reduces it to a single ErrorType, with a null wrapper meaning no response
 * and a network error.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat

data class CommonResponse<T>(
    /**
     * サーバリクエスト成功時:レスポンス全体
     */
    var successResponse: T? = null,
    /**
     * サーバリクエスト失敗時:レスポンス全体
     */
    var errorResponse: ErrorResponse? = null,
    /**
     * トークンエラーかの判定フラグ
     */
    var isRequestToken: Boolean = false,
    /**
     * 口座番号フォーマット
     */
    var pidAccountNumber: AccountNumberFormat? = null
) : Serializable {

    enum class ErrorType {
        NETWORK_ERROR,
        NETWORK_ERROR_TRADING,
        TOKEN_ERROR,
        FOREIGN_PERSON_ACCOUNT_ERROR,
        RESPONSE_ERROR,
        SUCCESS
    }

    companion object {
        fun getResult(res: CommonResponse<*>?) = classify(res)

        // レスポンスからエラー種別を判定する
        fun classify(res: CommonResponse<*>?, trading: Boolean = false): ErrorType {
            // The order settles overlaps: a foreign-person account with no errorResponse still
            // gives FOREIGN_PERSON_ACCOUNT_ERROR.
            return when {
                res == null -> if (trading) ErrorType.NETWORK_ERROR_TRADING else ErrorType.NETWORK_ERROR
                // Needs both the flag and HTTP 401; a flagged 500 falls through to the later
                // checks.
                res.isRequestToken && res.errorResponse?.httpResponseCode == 401 -> ErrorType.TOKEN_ERROR
                res.pidAccountNumber?.isForeignPersonAccount == true -> ErrorType.FOREIGN_PERSON_ACCOUNT_ERROR
                res.errorResponse != null -> ErrorType.RESPONSE_ERROR
                else -> ErrorType.SUCCESS
            }
        }
    }
}
