/*
 * Holds the parameters of a branch lookup: a bank code, branch search characters and a bank name,
 * each written by Gson under its field name. The masked constructor puts an empty string in place
 * of each flagged argument before null-checking. This class also exposes getters, so callers can
 * read back what they set. Every setter rejects null, keeping all three fields non-null for the
 * object's lifetime.
 */
package app.api.request;

import app.text.StringUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BranchRequest implements AnimatorUtils {
    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("branchSearchChar")
    private String branchSearchChar;
    @SerializedName("bankName")
    private String bankName;

    /**
     * Bit 1 maps to bankCode, 2 to branchSearchChar and 4 to bankName. Mask 1, for example,
     * empties only bankCode, so the other two arguments must be non-null or their checks throw.
     */
    public BranchRequest(String bankCode, String branchSearchChar, String bankName, int mask) {
        bankCode = (mask & 1) != 0 ? "" : bankCode;
        branchSearchChar = (mask & 2) != 0 ? "" : branchSearchChar;
        bankName = (mask & 4) != 0 ? "" : bankName;
        Intrinsics.checkNotNullParameter(bankCode, "bankCode");
        Intrinsics.checkNotNullParameter(branchSearchChar, "branchSearchChar");
        Intrinsics.checkNotNullParameter(bankName, "bankName");
        this.bankCode = bankCode;
        this.branchSearchChar = branchSearchChar;
        this.bankName = bankName;
    }

    public BranchRequest() {
        // Mask 7 flags all three arguments, giving an object whose fields all start as empty
        // strings.
        this(null, null, null, 7);
    }

    /**
     * Plain reads of the stored fields; because constructor and setters reject null, these never
     * return null.
     */
    public final String getBankCode() { return this.bankCode; }
    public final String getBankName() { return this.bankName; }
    public final String getBranchSearchChar() { return this.branchSearchChar; }

    /**
     * Each setter replaces one field in place, so a single instance can be reused for successive
     * lookups.
     */
    public final void setBankCode(String bankCode) {
        Intrinsics.checkNotNullParameter(bankCode, "<set-?>");
        this.bankCode = bankCode;
    }

    public final void setBankName(String bankName) {
        Intrinsics.checkNotNullParameter(bankName, "<set-?>");
        this.bankName = bankName;
    }

    public final void setBranchSearchChar(String branchSearchChar) {
        Intrinsics.checkNotNullParameter(branchSearchChar, "<set-?>");
        this.branchSearchChar = branchSearchChar;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BranchRequest) {
                BranchRequest branchRequest = (BranchRequest) obj;
                if (Intrinsics.areEqual(this.bankCode, branchRequest.bankCode) && Intrinsics.areEqual(this.branchSearchChar, branchRequest.branchSearchChar) && Intrinsics.areEqual(this.bankName, branchRequest.bankName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Multiplies by 31 between fields in declaration order; a null would count as 0, although the
     * constructor and setters never let one in.
     */
    public int hashCode() {
        String str = this.bankCode;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.branchSearchChar;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.bankName;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    /**
     * Produces BranchRequest(bankCode=..., branchSearchChar=..., bankName=...). The last field and
     * ")" are handed to StringUtils.appendTwoTexts, whose result is returned.
     */
    public String toString() {
        StringBuilder sb = StringUtils.newBuilderWith("BranchRequest(bankCode=");
        sb.append(this.bankCode);
        sb.append(", branchSearchChar=");
        sb.append(this.branchSearchChar);
        sb.append(", bankName=");
        return StringUtils.appendTwoTexts(sb, this.bankName, ")");
    }
}
