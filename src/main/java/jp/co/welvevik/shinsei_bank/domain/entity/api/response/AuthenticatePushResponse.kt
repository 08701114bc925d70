package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * プッシュ認証レスポンス情報
 */
data class AuthenticatePushResponse(

    /** 取引ID */
    @SerializedName("transactionId")
    var transactionId: String = ""

) : Serializable
