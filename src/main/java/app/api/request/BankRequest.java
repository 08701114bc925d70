package app.api.request;

import app.text.StringUtils;

import l.c.b.w.SerializedName;

import n.r.b.Intrinsics;

/**
 * Bank search by text. bankSearchChar is fixed after construction because the class has no setter.
 */
public final class BankRequest implements AnimatorUtils {
    @SerializedName("bankSearchChar")
    private String bankSearchChar;

    /**
     * Defaults to empty search text when none is given.
     */
    public BankRequest() {
        Intrinsics.e("", "bankSearchChar");
        this.bankSearchChar = "";
    }

    public BankRequest(String str) {
        Intrinsics.e(str, "bankSearchChar");
        this.bankSearchChar = str;
    }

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
