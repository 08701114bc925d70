/*
 * Holds an API error body that Gson fills through the serialized names, plus context the client
 * sets afterwards (API type, HTTP status, an override message), and turns it into dialog text.
 * dialogErrorMessage prefers the override. Otherwise, for two API types, it tries a fixed message
 * for the HTTP status, then builds text from the errorCode, error and httpCode fields through
 * getErrorMessage. If nothing comes out, it uses a generic message that includes the status. Every
 * message comes from UserApplication's resources, which must be available before these getters
 * run. The componentN, copy, equals, hashCode and toString members act like a data class, over the
 * eight constructor fields only.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import android.content.res.Resources
import com.google.gson.annotations.SerializedName
import com.shinseibank.powerdirect.R
import java.io.Serializable
import jp.co.welvevik.shinsei_bank.UserApplication
import jp.co.welvevik.shinsei_bank.domain.value.define.ApiClientType

/**
 * エラーレスポンスのデータ構造
 */
class ErrorResponse(
    @SerializedName("result") var result: String,
    @SerializedName("errorCode") var errorCode: String,
    @SerializedName("errorMessage") var errorMessage: String,
    @SerializedName("error") var error: String,
    @SerializedName("error_description") var errorDescription: String,
    @SerializedName("httpCode") var httpCode: String,
    @SerializedName("httpMessage") var httpMessage: String,
    @SerializedName("moreInformation") var moreInformation: String,
) : Serializable {
    /**
     * Gives Gson a no-argument constructor to use, so any field missing from the JSON stays an
     * empty string instead of null.
     */
    constructor() : this("", "", "", "", "", "", "", "")

    /**
     * エラー発生元となるAPIの種別
     */
    var apiClientType: ApiClientType? = null

    /**
     * HTTPレスポンスのステータスコード
     */
    var httpResponseCode: Int = 0

    /**
     * エラーダイアログに表示するエラーメッセージを別途定義したい場合に指定
     */
    var updateErrorMessage: String = ""

    /**
     * デバッグ用メッセージ
     */
    var debugMessage: String = ""

    /** レスポンスコードの定数 */
    enum class ErrorCodeStatus {
        /**
         * Each of these three values is chosen by exactly one errorCode string in errorCodeStatus;
         * every other code maps to OTHER.
         */
        NAME_BACK_NG,
        RATE_CHANGE,
        WEB_TO,
        /** その他のコード */
        OTHER
    }

    /**
     * 通信エラー発生時のメッセージを取得する
     * @return エラーダイアログに表示する文字列
     */
    val dialogErrorMessage: String
        get() {
            // The pieces below are appended here; whether it ends up empty decides if the generic
            // fallback is used.
            val errorMessage = StringBuilder()

            StringBuilder("dialogErrorMessage apiClientType:")
                .append(apiClientType)
                .append(" httpResponseCode:").append(httpResponseCode)
                .append(" updateErrorMessage:").append(updateErrorMessage).toString()

            // The override wins for any apiClientType, including null, and no matter what the HTTP
            // status is.
            if (updateErrorMessage.isNotEmpty()) { // エラーエンティティで直接指定されているメッセージを優先して表示する
                errorMessage.append(updateErrorMessage)
            } else { // 指定されたエラーメッセージが無い場合、
                // 先頭の2種類のAPI種別のみ、エラー内容からメッセージを組み立てる
                when (apiClientType) {
                    // Only the public and OAuth provider APIs build a message from the response. A
                    // null type skips this and falls through to the generic message.
                    ApiClientType.PUBLIC_API, ApiClientType.OAUTH_PROVIDER_API -> { // APIのエラー時、
                        // まず、HTTPレスポンスのステータスコードに応じた定型エラーメッセージを取得する
                        var result = httpErrorMessage
                        // For example, httpResponseCode 404 yields only the fixed 404 text, and
                        // the body codes are ignored.
                        if (result.isNotEmpty()) {
                            // 定型エラーが取得できれば、それを表示する
                            errorMessage.append(result)
                        } else {
                            // なければ、HTTPレスポンスのBodyから抜き出したエラーコードのエラーメッセージを表示する
                            result = getErrorMessage(errorCode)
                            // The three lookups are concatenated with no separator. Every
                            // non-empty field adds text, because getErrorMessage falls back to the
                            // generic message plus the code.
                            if (result.isNotEmpty()) {
                                errorMessage.append(result)
                            }

                            // The OAuth-style "error" field is looked up in the same resource
                            // namespace as errorCode.
                            val error = getErrorMessage(this.error)
                            if (error.isNotEmpty()) {
                                errorMessage.append(error)
                            }

                            // httpCode is the status string from the body, not httpResponseCode,
                            // and it gets the same lookup.
                            val httpError = getErrorMessage(this.httpCode)
                            if (httpError.isNotEmpty()) {
                                errorMessage.append(httpError)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }

            // 上記までの処理でエラーメッセージが生成されなかったら、定型メッセージを入れる
            return if (errorMessage.isNotEmpty()) {
                errorMessage.toString()
            } else {
                // Reached for other or null API types, or when every body field is empty. For
                // example, status 502 with an empty body formats the generic string with 502.
                UserApplication.getAppResources()
                    .getString(R.string.response_error_http_other, httpResponseCode)
            }
        }

    /**
     * デバッグエラーダイアログ表示用のメッセージ取得
     */
    val debugDialogErrorMessage: String
        get() = ""

    /**
     * errorCodeが各状態のものかどうかを判断して値を返す
     * @return ステータス
     */
    val errorCodeStatus: ErrorCodeStatus get() {
        // Exact, case-sensitive string match; an empty errorCode gives OTHER.
        return when (errorCode) {
            "E0016" -> {
                ErrorCodeStatus.NAME_BACK_NG
            }
            "E0073" -> {
                ErrorCodeStatus.RATE_CHANGE
            }

            "30020" -> {
                ErrorCodeStatus.WEB_TO
            }
            else -> {
                ErrorCodeStatus.OTHER
            }
        }
    }

    /**
     * エラーコードに対応するメッセージをリソースから取得する
     * @param code エラーコード
     * @return エラーメッセージ (コードが空なら空文字)
     */
    private fun getErrorMessage(code: String): String {
        val resources: Resources = UserApplication.getAppResources()
        // Looks for a string resource named "response_error_" plus the code in the app package;
        // getIdentifier returns 0 when there is none.
        val messageTypeId = resources.getIdentifier("response_error_$code", "string",
            UserApplication.getAppContext().packageName)

        // A matching resource gives its text followed by the formatted code suffix.
        if (messageTypeId != 0x00) {
            val headerTxt = resources.getString(messageTypeId)
            return headerTxt + resources.getString(R.string.response_error_code, code)
        }

        // A non-empty code with no resource still yields text: the generic status message plus the
        // code.
        if (code.isNotEmpty()) {
            // 対応するリソースが無い場合は定型メッセージにエラーコードを付けて返す
            return resources.getString(R.string.response_error_http_other, httpResponseCode) +
                resources.getString(R.string.response_error_code, code)
        }
        // Only an empty code with no matching resource returns empty, so the caller appends
        // nothing.
        return ""
    }

    /**
     * 通信時のHttpResponseErrorに応じた固定メッセージ
     * @return String 単純なエラーメッセージ
     */
    private val httpErrorMessage: String
        get() {
            var messageRes = 0
            // Only these five statuses have fixed texts. Any other value, such as 502 or the
            // default 0, leaves messageRes at 0 and returns empty.
            when (this.httpResponseCode) {
                503 -> messageRes = R.string.response_error_http_503
                500 -> messageRes = R.string.response_error_http_500
                404 -> messageRes = R.string.response_error_http_404
                429 -> messageRes = R.string.response_error_http_429
                401 -> messageRes = R.string.response_error_http_401
            }

            return if (messageRes != 0x00) UserApplication.getAppResources().getString(messageRes) else ""
        }

    /**
     * component1 to component8 let callers destructure the eight constructor fields in declared
     * order.
     */
    operator fun component1(): String = result

    operator fun component2(): String = errorCode

    operator fun component3(): String = errorMessage

    operator fun component4(): String = error

    operator fun component5(): String = errorDescription

    operator fun component6(): String = httpCode

    operator fun component7(): String = httpMessage

    operator fun component8(): String = moreInformation

    /**
     * The copy gets default values for apiClientType, httpResponseCode, updateErrorMessage and
     * debugMessage, because the constructor does not take them.
     */
    fun copy(result: String = this.result, errorCode: String = this.errorCode, errorMessage: String = this.errorMessage, error: String = this.error, errorDescription: String = this.errorDescription, httpCode: String = this.httpCode, httpMessage: String = this.httpMessage, moreInformation: String = this.moreInformation): ErrorResponse {
        return ErrorResponse(result, errorCode, errorMessage, error, errorDescription, httpCode, httpMessage, moreInformation)
    }

    /**
     * Equality ignores the four properties declared in the body, so two responses that differ only
     * in httpResponseCode are equal.
     */
    override fun equals(other: Any?): Boolean = this === other || other is ErrorResponse &&
        this.result == other.result &&
        this.errorCode == other.errorCode &&
        this.errorMessage == other.errorMessage &&
        this.error == other.error &&
        this.errorDescription == other.errorDescription &&
        this.httpCode == other.httpCode &&
        this.httpMessage == other.httpMessage &&
        this.moreInformation == other.moreInformation

    /**
     * Combines the same eight fields as equals with a multiplier of 31, so equal objects get equal
     * hash codes.
     */
    override fun hashCode(): Int {
        var result1 = result.hashCode()
        result1 = result1 * 31 + errorCode.hashCode()
        result1 = result1 * 31 + errorMessage.hashCode()
        result1 = result1 * 31 + error.hashCode()
        result1 = result1 * 31 + errorDescription.hashCode()
        result1 = result1 * 31 + httpCode.hashCode()
        result1 = result1 * 31 + httpMessage.hashCode()
        result1 = result1 * 31 + moreInformation.hashCode()
        return result1
    }

    /**
     * Lists only the constructor fields; the context properties set after parsing do not appear.
     */
    override fun toString(): String = StringBuilder("ErrorResponse(result=")
        .append(result)
        .append(", errorCode=").append(errorCode)
        .append(", errorMessage=").append(errorMessage)
        .append(", error=").append(error)
        .append(", errorDescription=").append(errorDescription)
        .append(", httpCode=").append(httpCode)
        .append(", httpMessage=").append(httpMessage)
        .append(", moreInformation=").append(moreInformation)
        .append(")")
        .toString()
}
