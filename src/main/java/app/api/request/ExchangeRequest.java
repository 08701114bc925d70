/*
 * Holds the body of a currency exchange order: debit and credit currency codes, debit and credit
 * account numbers, an amount and an exchange rate, all written by Gson as strings under their
 * field names. The masked constructor puts an empty string in place of each flagged argument and
 * then rejects nulls, so the no-argument form starts with all six fields empty. Callers fill the
 * fields through setters; the currency codes come from a CurrencyType. equals, hashCode and
 * toString cover all six fields in declaration order.
 */
package app.api.request;

import app.text.StringUtils;

import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ExchangeRequest implements AnimatorUtils {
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
    @SerializedName("exchangeRate")
    private String exchangeRate;

    /**
     * Each bit covers one argument in order: 1 debitCcyCode, 2 creditCcyCode, 4 debitAccountNo, 8
     * creditAccountNo, 16 amount, 32 exchangeRate. Mask 48, for example, empties amount and
     * exchangeRate and requires the four account and currency arguments to be non-null. The checks
     * run after the substitution, so a null is accepted only in a flagged slot.
     */
    public ExchangeRequest(String debitCcyCode, String creditCcyCode, String debitAccountNo, String creditAccountNo, String amount, String exchangeRate, int mask) {
        debitCcyCode = (mask & 1) != 0 ? "" : debitCcyCode;
        creditCcyCode = (mask & 2) != 0 ? "" : creditCcyCode;
        debitAccountNo = (mask & 4) != 0 ? "" : debitAccountNo;
        creditAccountNo = (mask & 8) != 0 ? "" : creditAccountNo;
        amount = (mask & 16) != 0 ? "" : amount;
        exchangeRate = (mask & 32) != 0 ? "" : exchangeRate;
        Intrinsics.checkNotNullParameter(debitCcyCode, "debitCcyCode");
        Intrinsics.checkNotNullParameter(creditCcyCode, "creditCcyCode");
        Intrinsics.checkNotNullParameter(debitAccountNo, "debitAccountNo");
        Intrinsics.checkNotNullParameter(creditAccountNo, "creditAccountNo");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(exchangeRate, "exchangeRate");
        this.debitCcyCode = debitCcyCode;
        this.creditCcyCode = creditCcyCode;
        this.debitAccountNo = debitAccountNo;
        this.creditAccountNo = creditAccountNo;
        this.amount = amount;
        this.exchangeRate = exchangeRate;
    }

    public ExchangeRequest() {
        // 63 is 1+2+4+8+16+32, so every argument slot is flagged and all six fields start as empty
        // strings.
        this(null, null, null, null, null, null, 63);
    }

    /**
     * amount and exchangeRate are stored as strings exactly as given; nothing here parses them or
     * checks that they are numeric.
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
     * Keeps only the code of the given CurrencyType, so this setter can only store a code some
     * CurrencyType yields. setDebitCcyCode below does the same for the debit side.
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
     * Checks identity first, then class, then all six fields with null-safe comparison, so
     * separately built requests with the same values are equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ExchangeRequest) {
                ExchangeRequest exchangeRequest = (ExchangeRequest) obj;
                if (Intrinsics.areEqual(this.debitCcyCode, exchangeRequest.debitCcyCode) && Intrinsics.areEqual(this.creditCcyCode, exchangeRequest.creditCcyCode) && Intrinsics.areEqual(this.debitAccountNo, exchangeRequest.debitAccountNo) && Intrinsics.areEqual(this.creditAccountNo, exchangeRequest.creditAccountNo) && Intrinsics.areEqual(this.amount, exchangeRequest.amount) && Intrinsics.areEqual(this.exchangeRate, exchangeRequest.exchangeRate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Rejects null like the other setters, so exchangeRate stays non-null after construction.
     */
    public final void setExchangeRate(String exchangeRate) {
        Intrinsics.checkNotNullParameter(exchangeRate, "<set-?>");
        this.exchangeRate = exchangeRate;
    }

    /**
     * Folds the six fields with multiplier 31 in declaration order, a null counting as 0. It uses
     * the same fields as equals, so equal requests hash equally.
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
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.exchangeRate;
        if (str6 != null) {
            i = str6.hashCode();
        }
        return hashCode5 + i;
    }

    /**
     * Produces ExchangeRequest(debitCcyCode=..., ..., exchangeRate=...) with the fields in
     * declaration order. The last field and ")" go through StringUtils.appendTwoTexts, whose
     * result is returned.
     */
    public String toString() {
        StringBuilder newBuilderWith = StringUtils.newBuilderWith("ExchangeRequest(debitCcyCode=");
        newBuilderWith.append(this.debitCcyCode);
        newBuilderWith.append(", creditCcyCode=");
        newBuilderWith.append(this.creditCcyCode);
        newBuilderWith.append(", debitAccountNo=");
        newBuilderWith.append(this.debitAccountNo);
        newBuilderWith.append(", creditAccountNo=");
        newBuilderWith.append(this.creditAccountNo);
        newBuilderWith.append(", amount=");
        newBuilderWith.append(this.amount);
        newBuilderWith.append(", exchangeRate=");
        return StringUtils.appendTwoTexts(newBuilderWith, this.exchangeRate, ")");
    }
}
