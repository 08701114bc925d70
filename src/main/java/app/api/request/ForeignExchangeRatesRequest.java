/*
 * Wraps the bank code for a foreign exchange rates query, written by Gson under the key bankCode.
 */
package app.api.request;

import app.text.StringUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ForeignExchangeRatesRequest implements AnimatorUtils {
    @SerializedName("bankCode")
    private String bankCode;

    /**
     * The only constructor, so every instance must be given a non-null bankCode; null makes the
     * check throw.
     */
    public ForeignExchangeRatesRequest(String bankCode) {
        Intrinsics.checkNotNullParameter(bankCode, "bankCode");
        this.bankCode = bankCode;
    }

    /**
     * Equality and the hash below both depend only on bankCode, keeping them consistent.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ForeignExchangeRatesRequest) && Intrinsics.areEqual(this.bankCode, ((ForeignExchangeRatesRequest) obj).bankCode);
        } else {
            return true;
        }
    }

    public int hashCode() {
        String str = this.bankCode;
        return str != null ? str.hashCode() : 0;
    }

    public String toString() {
        StringBuilder newBuilderWith = StringUtils.newBuilderWith("ForeignExchangeRatesRequest(bankCode=");
        return StringUtils.appendTwoTexts(newBuilderWith, this.bankCode, ")");
    }
}
