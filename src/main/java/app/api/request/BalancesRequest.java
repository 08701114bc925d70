/*
 * Wraps a single accountNumber for a balances query; unlike the transient field in the
 * transactions request, this one is written into the JSON body.
 */
package app.api.request;

import app.text.StringUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BalancesRequest implements AnimatorUtils {
    @SerializedName("accountNumber")
    private String accountNumber;

    /**
     * The no-argument form stores an empty string, never null.
     */
    public BalancesRequest() {
        Intrinsics.checkNotNullParameter("", "accountNumber");
        this.accountNumber = "";
    }

    public BalancesRequest(String accountNumber) {
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        this.accountNumber = accountNumber;
    }

    /**
     * Equality and the hash below both depend only on accountNumber, so requests for the same
     * account compare and hash the same.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BalancesRequest) && Intrinsics.areEqual(this.accountNumber, ((BalancesRequest) obj).accountNumber);
        } else {
            return true;
        }
    }

    public int hashCode() {
        String str = this.accountNumber;
        return str != null ? str.hashCode() : 0;
    }

    public String toString() {
        StringBuilder newBuilderWith = StringUtils.newBuilderWith("BalancesRequest(accountNumber=");
        return StringUtils.appendTwoTexts(newBuilderWith, this.accountNumber, ")");
    }
}
