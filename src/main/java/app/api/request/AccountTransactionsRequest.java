/*
 * Holds the parameters of an account transactions query. Gson writes fromDate and toDate into the
 * JSON body under those keys, while accountNumber is transient and so stays out of it. The
 * four-argument constructor puts an empty string in place of each argument whose mask bit is set,
 * then rejects nulls. Only the two dates have setters, and equals, hashCode and toString cover all
 * three fields.
 */
package app.api.request;

import app.text.StringUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AccountTransactionsRequest implements AnimatorUtils {
    /**
     * Public and mutable, so callers assign it directly. Being transient, Gson neither writes nor
     * reads it, so it never reaches the request body.
     */
    public transient String accountNumber;
    @SerializedName("fromDate")
    private String fromDate;
    @SerializedName("toDate")
    private String toDate;

    /**
     * Bit 1 maps to accountNumber, 2 to fromDate and 4 to toDate; mask 5, for example, empties
     * accountNumber and toDate but keeps the passed fromDate. The null checks run after this
     * substitution, so a null argument is accepted only where its bit is set.
     */
    public AccountTransactionsRequest(String accountNumber, String fromDate, String toDate, int mask) {
        accountNumber = (mask & 1) != 0 ? "" : accountNumber;
        fromDate = (mask & 2) != 0 ? "" : fromDate;
        toDate = (mask & 4) != 0 ? "" : toDate;
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        Intrinsics.checkNotNullParameter(fromDate, "fromDate");
        Intrinsics.checkNotNullParameter(toDate, "toDate");
        this.accountNumber = accountNumber;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    /**
     * Mask 7 sets all three bits, so each null is replaced by an empty string before the checks
     * run.
     */
    public AccountTransactionsRequest() {
        this(null, null, null, 7);
    }

    public final void setFromDate(String fromDate) {
        Intrinsics.checkNotNullParameter(fromDate, "<set-?>");
        this.fromDate = fromDate;
    }

    public final void setToDate(String toDate) {
        Intrinsics.checkNotNullParameter(toDate, "<set-?>");
        this.toDate = toDate;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AccountTransactionsRequest) {
                AccountTransactionsRequest accountTransactionsRequest = (AccountTransactionsRequest) obj;
                if (Intrinsics.areEqual(this.accountNumber, accountTransactionsRequest.accountNumber) && Intrinsics.areEqual(this.fromDate, accountTransactionsRequest.fromDate) && Intrinsics.areEqual(this.toDate, accountTransactionsRequest.toDate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order, multiplying the running total by 31 before adding the
     * next one, with a null field counting as 0.
     */
    public int hashCode() {
        String str = this.accountNumber;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.fromDate;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.toDate;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        StringBuilder newBuilderWith = StringUtils.newBuilderWith("AccountTransactionsRequest(accountNumber=");
        newBuilderWith.append(this.accountNumber);
        newBuilderWith.append(", fromDate=");
        newBuilderWith.append(this.fromDate);
        newBuilderWith.append(", toDate=");
        return StringUtils.appendTwoTexts(newBuilderWith, this.toDate, ")");
    }
}
