package app.api.request;

import app.text.StringUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * period is an Integer rather than an int, so it can hold null. The no-argument constructor leaves
 * it null, and this class has no setter.
 */
public final class BalanceTrendRequest implements AnimatorUtils {
    @SerializedName("period")
    private Integer period;

    public BalanceTrendRequest(Integer period, int mask) {
        this.period = (mask & 1) != 0 ? null : period;
    }

    public BalanceTrendRequest() {
        this.period = null;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BalanceTrendRequest) && Intrinsics.areEqual(this.period, ((BalanceTrendRequest) obj).period);
        } else {
            return true;
        }
    }

    /**
     * A null period hashes to 0, matching equals, which treats two null periods as equal.
     */
    public int hashCode() {
        Integer num = this.period;
        if (num != null) {
            return num.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder newBuilderWith = StringUtils.newBuilderWith("BalanceTrendRequest(period=");
        newBuilderWith.append(this.period);
        newBuilderWith.append(")");
        return newBuilderWith.toString();
    }
}
