package app.api.request;

import app.text.StringUtils;

import l.c.b.w.SerializedName;

import n.r.b.Intrinsics;

/**
 * Status query for one push transaction. transactionId is the only field and has no setter, so it
 * is fixed after construction.
 */
public final class AuthenticatePushStatusRequest implements AnimatorUtils {
    @SerializedName("transactionId")
    private String transactionId;

    /**
     * Starts with an empty transactionId when no id is given.
     */
    public AuthenticatePushStatusRequest() {
        Intrinsics.e("", "transactionId");
        this.transactionId = "";
    }

    public AuthenticatePushStatusRequest(String str) {
        Intrinsics.e(str, "transactionId");
        this.transactionId = str;
    }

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
