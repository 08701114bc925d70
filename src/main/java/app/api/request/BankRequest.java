/*
 * Wraps the search characters for a bank lookup, written by Gson under the key bankSearchChar.
 */
package app.api.request;

import app.text.StringUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BankRequest implements AnimatorUtils {
    @SerializedName("bankSearchChar")
    private String bankSearchChar;

    /**
     * Defaults to an empty search string, so the field is non-null from either constructor.
     */
    public BankRequest() {
        Intrinsics.checkNotNullParameter("", "bankSearchChar");
        this.bankSearchChar = "";
    }

    public BankRequest(String bankSearchChar) {
        Intrinsics.checkNotNullParameter(bankSearchChar, "bankSearchChar");
        this.bankSearchChar = bankSearchChar;
    }

    /**
     * Equality and the hash below both depend only on bankSearchChar, keeping them consistent.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BankRequest) && Intrinsics.areEqual(this.bankSearchChar, ((BankRequest) obj).bankSearchChar);
        } else {
            return true;
        }
    }

    public int hashCode() {
        String str = this.bankSearchChar;
        return str != null ? str.hashCode() : 0;
    }

    public String toString() {
        StringBuilder newBuilderWith = StringUtils.newBuilderWith("BankRequest(bankSearchChar=");
        return StringUtils.appendTwoTexts(newBuilderWith, this.bankSearchChar, ")");
    }
}
