/*
 * Describes a chart data query: a currency code, a chart type, an optional date-time and an
 * optional count, each written by Gson under its field name. The no-argument form defaults every
 * field through the masked constructor. Afterwards only the currency can change, through a setter
 * that takes a CurrencyType. equals, hashCode and toString cover all four fields.
 */
package app.api.request;

import app.text.StringUtils;

import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ChartRequest implements AnimatorUtils {
    @SerializedName("currencyCode")
    private String currencyCode;
    /**
     * Final and primitive, so it cannot be null and keeps its constructed value.
     */
    @SerializedName("chartType")
    private final int chartType;
    @SerializedName("chartDateTime")
    private String chartDateTime;
    @SerializedName("count")
    private final Integer count;

    /**
     * Mask 15 covers four bits: 1 sets the NONE currency code, 2 sets chartType to 2, 4 sets
     * chartDateTime to null and 8 sets count to 5 (a clear bit keeps the passed value).
     */
    public ChartRequest(String currencyCode, int chartType, String chartDateTime, Integer count, int mask) {
        // Defaults are applied before the single null check, which covers only currencyCode.
        // chartDateTime and count are never checked and may stay null when their bits are clear.
        currencyCode = (mask & 1) != 0 ? CurrencyType.NONE.getCode() : currencyCode;
        count = (mask & 8) != 0 ? Integer.valueOf(5) : count;
        Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
        this.currencyCode = currencyCode;
        // chartType is an int, so it needs no null check.
        this.chartType = (mask & 2) != 0 ? 2 : chartType;
        this.chartDateTime = (mask & 4) != 0 ? null : chartDateTime;
        this.count = count;
    }

    public ChartRequest() {
        this((String) null, 0, (String) null, (Integer) null, 15);
    }

    /**
     * Stores the code that the given CurrencyType returns, so this setter can only store a value
     * that some CurrencyType yields.
     */
    public final void setCurrencyCode(CurrencyType currencyType) {
        Intrinsics.checkNotNullParameter(currencyType, "value");
        this.currencyCode = currencyType.getCode();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChartRequest) {
                ChartRequest chartRequest = (ChartRequest) obj;
                if (Intrinsics.areEqual(this.currencyCode, chartRequest.currencyCode) && this.chartType == chartRequest.chartType && Intrinsics.areEqual(this.chartDateTime, chartRequest.chartDateTime) && Intrinsics.areEqual(this.count, chartRequest.count)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.currencyCode;
        int i = 0;
        // chartType is added as a raw int. With a currency hash h and chartType 2, the partial
        // value is (h*31+2)*31 before chartDateTime is added.
        int hashCode = (((str != null ? str.hashCode() : 0) * 31) + this.chartType) * 31;
        String str2 = this.chartDateTime;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        Integer num = this.count;
        if (num != null) {
            i = num.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        StringBuilder sb = StringUtils.newBuilderWith("ChartRequest(currencyCode=");
        sb.append(this.currencyCode);
        sb.append(", chartType=");
        sb.append(this.chartType);
        sb.append(", chartDateTime=");
        sb.append(this.chartDateTime);
        sb.append(", count=");
        sb.append(this.count);
        sb.append(")");
        return sb.toString();
    }
}
