/*
 * Holds a token endpoint's reply, mapping its snake_case JSON keys onto camelCase properties.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The two expiry fields are plain Ints as received, and no expiry instant is computed here.
 */
data class TokenResponse(
    @SerializedName("token_type")
    var tokenType: String = "",
    @SerializedName("access_token")
    var accessToken: String = "",
    @SerializedName("expires_in")
    var expiresIn: Int = 0,
    @SerializedName("consented_on")
    var consentedOn: Int = 0,
    @SerializedName("scope")
    var scope: String = "",
    @SerializedName("refresh_token")
    var refreshToken: String = "",
    @SerializedName("refresh_token_expires_in")
    var refreshTokenExpiresIn: Int = 0
) : Serializable
