/*
 * Holds the fields of a token request, which Gson maps to snake_case JSON keys. The grant type
 * defaults to the authorization-code value of AccessTokenType and the hash to "". Code and refresh
 * token are the only fields that may be null and the only ones with getters. Grant type and hash
 * are checked non-null in the constructor and in their setters.
 */
package app.api.request;

import app.text.StringUtils;
import com.google.gson.annotations.SerializedName;
import jp.co.welvevik.shinsei_bank.domain.value.define.AccessTokenType;
import kotlin.jvm.internal.Intrinsics;

public final class TokenRequest implements ApiRequest {
    @SerializedName("grant_type")
    private String grantType;
    @SerializedName("code")
    private String code;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("hash")
    private String hash;

    public TokenRequest() {
        // 15 sets bits 1, 2, 4 and 8; code and refresh token start as null.
        this(null, null, null, null, 15);
    }

    // Each set bit in mask picks the default value in place of the matching argument.
    public TokenRequest(String grantType, String code, String refreshToken, String hash, int mask) {
        // Only grantType and hash have non-null defaults, so only they are checked. Code and
        // refresh token get their mask bits at assignment below, with null as their default.
        grantType = (mask & 1) != 0 ? AccessTokenType.AUTHORIZATION_CODE.getCode() : grantType;
        hash = (mask & 8) != 0 ? "" : hash;
        Intrinsics.checkNotNullParameter(grantType, "grantType");
        Intrinsics.checkNotNullParameter(hash, "hash");
        this.grantType = grantType;
        this.code = (mask & 2) != 0 ? null : code;
        this.refreshToken = (mask & 4) != 0 ? null : refreshToken;
        this.hash = hash;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    /**
     * Stores the enum's code, the same form the constructor's default uses.
     */
    public final void setGrantType(AccessTokenType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.grantType = value.getCode();
    }

    /**
     * There is no null check here, so passing null clears the code, and getCode then returns null.
     */
    public final void setCode(String code) {
        this.code = code;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final void setHash(String hash) {
        Intrinsics.checkNotNullParameter(hash, "<set-?>");
        this.hash = hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenRequest)) {
            return false;
        }
        TokenRequest tokenRequest = (TokenRequest) obj;
        return Intrinsics.areEqual(this.grantType, tokenRequest.grantType) && Intrinsics.areEqual(this.code, tokenRequest.code) && Intrinsics.areEqual(this.refreshToken, tokenRequest.refreshToken) && Intrinsics.areEqual(this.hash, tokenRequest.hash);
    }

    @Override
    public int hashCode() {
        String grantType = this.grantType;
        int result = 0;
        // Uses the same 31-based fold as the other requests; with every field null the result is
        // 0.
        int grantTypeHash = (grantType != null ? grantType.hashCode() : 0) * 31;
        String code = this.code;
        int codeHash = (grantTypeHash + (code != null ? code.hashCode() : 0)) * 31;
        String refreshToken = this.refreshToken;
        int refreshTokenHash = (codeHash + (refreshToken != null ? refreshToken.hashCode() : 0)) * 31;
        String hash = this.hash;
        if (hash != null) {
            result = hash.hashCode();
        }
        return refreshTokenHash + result;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, passing hash and the closing parenthesis to
        // appendTwoTexts.
        return StringUtils.appendTwoTexts(StringUtils.newBuilderWith("TokenRequest(grantType=").append(this.grantType).append(", code=").append(this.code)
                .append(", refreshToken=").append(this.refreshToken).append(", hash="), this.hash, ")");
    }
}
