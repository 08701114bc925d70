/*
 * Wraps a single transactionId for a push-authentication status request, and Gson writes it under
 * the key transactionId.
 */
package app.api.request;

import app.text.StringUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AuthenticatePushStatusRequest implements AnimatorUtils {
    @SerializedName("transactionId")
    private String transactionId;

    /**
     * Starts with an empty transactionId rather than null, so the field is non-null from either
     * constructor.
     */
    public AuthenticatePushStatusRequest() {
        Intrinsics.checkNotNullParameter("", "transactionId");
        this.transactionId = "";
    }

    public AuthenticatePushStatusRequest(String transactionId) {
        Intrinsics.checkNotNullParameter(transactionId, "transactionId");
        this.transactionId = transactionId;
    }

    /**
     * Equal only to another instance of this class with an equal transactionId, and hashCode
     * hashes that same string, so the two stay consistent.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AuthenticatePushStatusRequest) && Intrinsics.areEqual(this.transactionId, ((AuthenticatePushStatusRequest) obj).transactionId);
        } else {
            return true;
        }
    }

    public int hashCode() {
        String str = this.transactionId;
        return str != null ? str.hashCode() : 0;
    }

    public String toString() {
        StringBuilder newBuilderWith = StringUtils.newBuilderWith("AuthenticatePushStatusRequest(transactionId=");
        return StringUtils.appendTwoTexts(newBuilderWith, this.transactionId, ")");
    }
}
