/*
 * Carries the body of a push-authentication request: a message type plus bank and branch names,
 * each written by Gson under its field name. The masked constructor fills in defaults for flagged
 * arguments before null-checking them, so the no-argument form yields messageType "FUNDTRANSFER"
 * and two empty names. Only the two names have setters, so messageType is fixed once constructed.
 * equals, hashCode and toString walk the three fields in the same order.
 */
package app.api.request;

import app.text.StringUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AuthenticatePushRequest implements AnimatorUtils {
    @SerializedName("messageType")
    private String messageType;
    @SerializedName("bankKanjiName")
    private String bankKanjiName;
    @SerializedName("branchKanjiName")
    private String branchKanjiName;

    /**
     * Mask bits: 1 replaces messageType with "FUNDTRANSFER", and 2 and 4 empty the bank and branch
     * names. Mask 6, for example, keeps the passed messageType and empties both names. A null in
     * any slot whose bit is clear makes the matching check throw.
     */
    public AuthenticatePushRequest(String messageType, String bankKanjiName, String branchKanjiName, int mask) {
        messageType = (mask & 1) != 0 ? "FUNDTRANSFER" : messageType;
        bankKanjiName = (mask & 2) != 0 ? "" : bankKanjiName;
        branchKanjiName = (mask & 4) != 0 ? "" : branchKanjiName;
        Intrinsics.checkNotNullParameter(messageType, "messageType");
        Intrinsics.checkNotNullParameter(bankKanjiName, "bankKanjiName");
        Intrinsics.checkNotNullParameter(branchKanjiName, "branchKanjiName");
        this.messageType = messageType;
        this.bankKanjiName = bankKanjiName;
        this.branchKanjiName = branchKanjiName;
    }

    public AuthenticatePushRequest() {
        this(null, null, null, 7);
    }

    /**
     * Rejects null, so the field stays non-null just as the constructor leaves it; the branch
     * setter below follows the same rule.
     */
    public final void setBankKanjiName(String bankKanjiName) {
        Intrinsics.checkNotNullParameter(bankKanjiName, "<set-?>");
        this.bankKanjiName = bankKanjiName;
    }

    public final void setBranchKanjiName(String branchKanjiName) {
        Intrinsics.checkNotNullParameter(branchKanjiName, "<set-?>");
        this.branchKanjiName = branchKanjiName;
    }

    /**
     * Checks identity first, then class, then the three fields with null-safe comparison, so two
     * separately built requests with the same values are equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AuthenticatePushRequest) {
                AuthenticatePushRequest authenticatePushRequest = (AuthenticatePushRequest) obj;
                if (Intrinsics.areEqual(this.messageType, authenticatePushRequest.messageType) && Intrinsics.areEqual(this.bankKanjiName, authenticatePushRequest.bankKanjiName) && Intrinsics.areEqual(this.branchKanjiName, authenticatePushRequest.branchKanjiName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Uses the same three fields as equals with multiplier 31, so equal requests always produce
     * equal hashes.
     */
    public int hashCode() {
        String str = this.messageType;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.bankKanjiName;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.branchKanjiName;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        StringBuilder newBuilderWith = StringUtils.newBuilderWith("AuthenticatePushRequest(messageType=");
        newBuilderWith.append(this.messageType);
        newBuilderWith.append(", bankKanjiName=");
        newBuilderWith.append(this.bankKanjiName);
        newBuilderWith.append(", branchKanjiName=");
        return StringUtils.appendTwoTexts(newBuilderWith, this.branchKanjiName, ")");
    }
}
