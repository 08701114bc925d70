/*
 * Holds the body of a currency exchange charge query: debit and credit currency codes, debit and
 * credit account numbers and an amount string, each written by Gson under its field name. The
 * masked constructor puts an empty string in place of each flagged argument and then requires
 * non-null values, so the no-argument form starts with all five fields empty. Callers then fill
 * the fields through setters. Currency codes come from a CurrencyType rather than a raw string.
 * equals, hashCode and toString all walk the five fields in declaration order.
 */
package app.api.request;

import app.text.StringUtils;

import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ExchangeChargeRequest implements AnimatorUtils {
    @SerializedName("debitCcyCode")
    private String debitCcyCode;
    @SerializedName("creditCcyCode")
    private String creditCcyCode;
    @SerializedName("debitAccountNo")
    private String debitAccountNo;
    @SerializedName("creditAccountNo")
    private String creditAccountNo;
    @SerializedName("amount")
    private String amount;

    /**
     * Each bit covers one argument in order: 1 debitCcyCode, 2 creditCcyCode, 4 debitAccountNo, 8
     * creditAccountNo, 16 amount. With mask 24, for example, only creditAccountNo and amount
     * become empty, and the other three must be non-null or their checks throw.
     */
    public ExchangeChargeRequest(String debitCcyCode, String creditCcyCode, String debitAccountNo, String creditAccountNo, String amount, int mask) {
        debitCcyCode = (mask & 1) != 0 ? "" : debitCcyCode;
        creditCcyCode = (mask & 2) != 0 ? "" : creditCcyCode;
        debitAccountNo = (mask & 4) != 0 ? "" : debitAccountNo;
        creditAccountNo = (mask & 8) != 0 ? "" : creditAccountNo;
        amount = (mask & 16) != 0 ? "" : amount;
        Intrinsics.checkNotNullParameter(debitCcyCode, "debitCcyCode");
        Intrinsics.checkNotNullParameter(creditCcyCode, "creditCcyCode");
        Intrinsics.checkNotNullParameter(debitAccountNo, "debitAccountNo");
        Intrinsics.checkNotNullParameter(creditAccountNo, "creditAccountNo");
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.debitCcyCode = debitCcyCode;
        this.creditCcyCode = creditCcyCode;
        this.debitAccountNo = debitAccountNo;
        this.creditAccountNo = creditAccountNo;
        this.amount = amount;
    }

    public ExchangeChargeRequest() {
        // 31 is 1+2+4+8+16, so every null passed here is replaced before the checks run.
        this(null, null, null, null, null, 31);
    }

    /**
     * Stores the amount as given, with no parsing or format check; only null is rejected.
     */
    public final void setAmount(String amount) {
        Intrinsics.checkNotNullParameter(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setCreditAccountNo(String creditAccountNo) {
        Intrinsics.checkNotNullParameter(creditAccountNo, "<set-?>");
        this.creditAccountNo = creditAccountNo;
    }

    /**
     * Takes a CurrencyType and keeps only its code, so this setter can only store a code that some
     * CurrencyType yields. setDebitCcyCode below works the same way.
     */
    public final void setCreditCcyCode(CurrencyType currencyType) {
        Intrinsics.checkNotNullParameter(currencyType, "value");
        this.creditCcyCode = currencyType.getCode();
    }

    public final void setDebitAccountNo(String debitAccountNo) {
        Intrinsics.checkNotNullParameter(debitAccountNo, "<set-?>");
        this.debitAccountNo = debitAccountNo;
    }

    public final void setDebitCcyCode(CurrencyType currencyType) {
        Intrinsics.checkNotNullParameter(currencyType, "value");
        this.debitCcyCode = currencyType.getCode();
    }

    /**
     * Checks identity first, then class, then all five fields with null-safe comparison. Two
     * requests built separately with the same values are therefore equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ExchangeChargeRequest) {
                ExchangeChargeRequest exchangeChargeRequest = (ExchangeChargeRequest) obj;
                if (Intrinsics.areEqual(this.debitCcyCode, exchangeChargeRequest.debitCcyCode) && Intrinsics.areEqual(this.creditCcyCode, exchangeChargeRequest.creditCcyCode) && Intrinsics.areEqual(this.debitAccountNo, exchangeChargeRequest.debitAccountNo) && Intrinsics.areEqual(this.creditAccountNo, exchangeChargeRequest.creditAccountNo) && Intrinsics.areEqual(this.amount, exchangeChargeRequest.amount)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Each step multiplies the running total by 31 before adding the next field's hash, with a
     * null counting as 0. int overflow simply wraps, which is harmless for hashing.
     */
    public int hashCode() {
        String str = this.debitCcyCode;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.creditCcyCode;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.debitAccountNo;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.creditAccountNo;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.amount;
        if (str5 != null) {
            i = str5.hashCode();
        }
        return hashCode4 + i;
    }

    /**
     * Produces ExchangeChargeRequest(debitCcyCode=..., creditCcyCode=..., debitAccountNo=...,
     * creditAccountNo=..., amount=...). The last field and ")" go through
     * StringUtils.appendTwoTexts, whose result is returned.
     */
    public String toString() {
        StringBuilder newBuilderWith = StringUtils.newBuilderWith("ExchangeChargeRequest(debitCcyCode=");
        newBuilderWith.append(this.debitCcyCode);
        newBuilderWith.append(", creditCcyCode=");
        newBuilderWith.append(this.creditCcyCode);
        newBuilderWith.append(", debitAccountNo=");
        newBuilderWith.append(this.debitAccountNo);
        newBuilderWith.append(", creditAccountNo=");
        newBuilderWith.append(this.creditAccountNo);
        newBuilderWith.append(", amount=");
        return StringUtils.appendTwoTexts(newBuilderWith, this.amount, ")");
    }
}
