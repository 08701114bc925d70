/*
 * Holds the data of a remittance as fields that Gson's SerializedName maps to JSON keys. The
 * account type field holds a code string but goes out under the key "beneficiaryAccountType". The
 * masked constructor picks defaults, rejects null strings and stores the results; the no-arg
 * constructor goes through it with every default chosen. Setters replace single fields after
 * construction, and the account type setter takes an AccountType and keeps only its code. equals,
 * hashCode and toString each cover all ten fields, so a new field must be added to all three for
 * equal requests to keep hashing alike.
 */
package app.api.request;

import app.text.StringUtils;
import com.google.gson.annotations.SerializedName;
import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only setters are offered, so within this class the fields are read only by equals, hashCode and
 * toString.
 */
public final class RemittanceChargeRequest implements ApiRequest {
    @SerializedName("remittanceAmount")
    private long remittanceAmount;
    @SerializedName("applicantName")
    private String applicantName;
    @SerializedName("applicantAccountNumber")
    private String applicantAccountNumber;
    @SerializedName("beneficiaryName")
    private String beneficiaryName;
    @SerializedName("beneficiaryBankName")
    private String beneficiaryBankName;
    @SerializedName("beneficiaryBankCode")
    private String beneficiaryBankCode;
    @SerializedName("beneficiaryBranchName")
    private String beneficiaryBranchName;
    @SerializedName("beneficiaryBranchNumber")
    private String beneficiaryBranchNumber;
    /**
     * The JSON key drops the Code suffix of the field name; through the setter the stored value is
     * the string from AccountType.getCode(), not the enum itself.
     */
    @SerializedName("beneficiaryAccountType")
    private String beneficiaryAccountTypeCode;
    @SerializedName("beneficiaryAccountNumber")
    private String beneficiaryAccountNumber;

    public RemittanceChargeRequest() {
        // 1023 is the sum of bits 1 through 512, so all ten defaults apply: amount 0 and every
        // string "". The nulls passed here are replaced before the null checks run, so the checks
        // never see them.
        this(0, null, null, null, null, null, null, null, null, null, 1023);
    }

    // Each set bit in mask picks the default value; with a bit clear, the argument passed in is kept.
    public RemittanceChargeRequest(long remittanceAmount, String applicantName, String applicantAccountNumber, String beneficiaryName, String beneficiaryBankName, String beneficiaryBankCode, String beneficiaryBranchName, String beneficiaryBranchNumber, String beneficiaryAccountTypeCode, String beneficiaryAccountNumber, int mask) {
        // Bit values follow parameter order, from the amount at 1, doubling for each later string,
        // up to the account number at 512. For example, mask 8 keeps every argument except
        // beneficiaryName, which becomes "". Mask 0 keeps them all, so a null string argument then
        // fails its check below.
        remittanceAmount = (mask & 1) != 0 ? 0 : remittanceAmount;
        applicantName = (mask & 2) != 0 ? "" : applicantName;
        applicantAccountNumber = (mask & 4) != 0 ? "" : applicantAccountNumber;
        beneficiaryName = (mask & 8) != 0 ? "" : beneficiaryName;
        beneficiaryBankName = (mask & 16) != 0 ? "" : beneficiaryBankName;
        beneficiaryBankCode = (mask & 32) != 0 ? "" : beneficiaryBankCode;
        beneficiaryBranchName = (mask & 64) != 0 ? "" : beneficiaryBranchName;
        beneficiaryBranchNumber = (mask & 128) != 0 ? "" : beneficiaryBranchNumber;
        beneficiaryAccountTypeCode = (mask & 256) != 0 ? "" : beneficiaryAccountTypeCode;
        beneficiaryAccountNumber = (mask & 512) != 0 ? "" : beneficiaryAccountNumber;
        // These checks run after the mask has been applied, so they see the default for each set
        // bit and the caller's argument otherwise.
        Intrinsics.checkNotNullParameter(applicantName, "applicantName");
        Intrinsics.checkNotNullParameter(applicantAccountNumber, "applicantAccountNumber");
        Intrinsics.checkNotNullParameter(beneficiaryName, "beneficiaryName");
        Intrinsics.checkNotNullParameter(beneficiaryBankName, "beneficiaryBankName");
        Intrinsics.checkNotNullParameter(beneficiaryBankCode, "beneficiaryBankCode");
        Intrinsics.checkNotNullParameter(beneficiaryBranchName, "beneficiaryBranchName");
        Intrinsics.checkNotNullParameter(beneficiaryBranchNumber, "beneficiaryBranchNumber");
        Intrinsics.checkNotNullParameter(beneficiaryAccountTypeCode, "beneficiaryAccountTypeCode");
        Intrinsics.checkNotNullParameter(beneficiaryAccountNumber, "beneficiaryAccountNumber");
        // The amount is a primitive and skips the null checks, so zero or a negative value is
        // stored unchanged.
        this.remittanceAmount = remittanceAmount;
        this.applicantName = applicantName;
        this.applicantAccountNumber = applicantAccountNumber;
        this.beneficiaryName = beneficiaryName;
        this.beneficiaryBankName = beneficiaryBankName;
        this.beneficiaryBankCode = beneficiaryBankCode;
        this.beneficiaryBranchName = beneficiaryBranchName;
        this.beneficiaryBranchNumber = beneficiaryBranchNumber;
        this.beneficiaryAccountTypeCode = beneficiaryAccountTypeCode;
        this.beneficiaryAccountNumber = beneficiaryAccountNumber;
    }

    /**
     * Like the constructor, this stores the amount without any range check.
     */
    public final void setRemittanceAmount(long remittanceAmount) {
        this.remittanceAmount = remittanceAmount;
    }

    public final void setApplicantName(String applicantName) {
        // The Kotlin check throws when the argument is null, so each String setter keeps its field
        // non-null, as the constructor does.
        Intrinsics.checkNotNullParameter(applicantName, "<set-?>");
        this.applicantName = applicantName;
    }

    public final void setApplicantAccountNumber(String applicantAccountNumber) {
        Intrinsics.checkNotNullParameter(applicantAccountNumber, "<set-?>");
        this.applicantAccountNumber = applicantAccountNumber;
    }

    public final void setBeneficiaryName(String beneficiaryName) {
        Intrinsics.checkNotNullParameter(beneficiaryName, "<set-?>");
        this.beneficiaryName = beneficiaryName;
    }

    public final void setBeneficiaryBankName(String beneficiaryBankName) {
        Intrinsics.checkNotNullParameter(beneficiaryBankName, "<set-?>");
        this.beneficiaryBankName = beneficiaryBankName;
    }

    public final void setBeneficiaryBankCode(String beneficiaryBankCode) {
        Intrinsics.checkNotNullParameter(beneficiaryBankCode, "<set-?>");
        this.beneficiaryBankCode = beneficiaryBankCode;
    }

    public final void setBeneficiaryBranchName(String beneficiaryBranchName) {
        Intrinsics.checkNotNullParameter(beneficiaryBranchName, "<set-?>");
        this.beneficiaryBranchName = beneficiaryBranchName;
    }

    public final void setBeneficiaryBranchNumber(String beneficiaryBranchNumber) {
        Intrinsics.checkNotNullParameter(beneficiaryBranchNumber, "<set-?>");
        this.beneficiaryBranchNumber = beneficiaryBranchNumber;
    }

    /**
     * This is the only way to set the account type after construction, and it reduces the enum to
     * its code string. The constructor, by contrast, accepts any non-null string for the code.
     */
    public final void setBeneficiaryAccountType(AccountType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.beneficiaryAccountTypeCode = value.getCode();
    }

    public final void setBeneficiaryAccountNumber(String beneficiaryAccountNumber) {
        Intrinsics.checkNotNullParameter(beneficiaryAccountNumber, "<set-?>");
        this.beneficiaryAccountNumber = beneficiaryAccountNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can make the
        // comparison one-sided.
        if (!(obj instanceof RemittanceChargeRequest)) {
            return false;
        }
        RemittanceChargeRequest remittanceChargeRequest = (RemittanceChargeRequest) obj;
        // The amount compares by value and each string by Intrinsics.areEqual, which treats two
        // nulls as equal and otherwise uses String.equals. The chain stops at the first mismatch.
        return this.remittanceAmount == remittanceChargeRequest.remittanceAmount && Intrinsics.areEqual(this.applicantName, remittanceChargeRequest.applicantName) && Intrinsics.areEqual(this.applicantAccountNumber, remittanceChargeRequest.applicantAccountNumber) && Intrinsics.areEqual(this.beneficiaryName, remittanceChargeRequest.beneficiaryName) && Intrinsics.areEqual(this.beneficiaryBankName, remittanceChargeRequest.beneficiaryBankName) && Intrinsics.areEqual(this.beneficiaryBankCode, remittanceChargeRequest.beneficiaryBankCode) && Intrinsics.areEqual(this.beneficiaryBranchName, remittanceChargeRequest.beneficiaryBranchName) && Intrinsics.areEqual(this.beneficiaryBranchNumber, remittanceChargeRequest.beneficiaryBranchNumber) && Intrinsics.areEqual(this.beneficiaryAccountTypeCode, remittanceChargeRequest.beneficiaryAccountTypeCode) && Intrinsics.areEqual(this.beneficiaryAccountNumber, remittanceChargeRequest.beneficiaryAccountNumber);
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order as h = h * 31 + fieldHash, and int overflow wraps.
        // Long.hashCode xors the high and low halves, so an amount of 1000 contributes 1000 and
        // starts h at 31000.
        int hashCode = Long.hashCode(this.remittanceAmount) * 31;
        hashCode = (hashCode + (this.applicantName != null ? this.applicantName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.applicantAccountNumber != null ? this.applicantAccountNumber.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.beneficiaryName != null ? this.beneficiaryName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.beneficiaryBankName != null ? this.beneficiaryBankName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.beneficiaryBankCode != null ? this.beneficiaryBankCode.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.beneficiaryBranchName != null ? this.beneficiaryBranchName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.beneficiaryBranchNumber != null ? this.beneficiaryBranchNumber.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.beneficiaryAccountTypeCode != null ? this.beneficiaryAccountTypeCode.hashCode() : 0)) * 31;
        // A null field adds 0, and the last field is added without a further multiply by 31.
        return hashCode + (this.beneficiaryAccountNumber != null ? this.beneficiaryAccountNumber.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists every field in declaration order and shows the account type as its stored code.
        // The builder, the final field and the closing parenthesis are passed together to
        // StringUtils.appendTwoTexts.
        return StringUtils.appendTwoTexts(StringUtils.newBuilderWith("RemittanceChargeRequest(remittanceAmount=").append(this.remittanceAmount).append(", applicantName=")
                .append(this.applicantName).append(", applicantAccountNumber=").append(this.applicantAccountNumber).append(", beneficiaryName=").append(this.beneficiaryName)
                .append(", beneficiaryBankName=").append(this.beneficiaryBankName).append(", beneficiaryBankCode=").append(this.beneficiaryBankCode)
                .append(", beneficiaryBranchName=").append(this.beneficiaryBranchName).append(", beneficiaryBranchNumber=").append(this.beneficiaryBranchNumber)
                .append(", beneficiaryAccountTypeCode=").append(this.beneficiaryAccountTypeCode).append(", beneficiaryAccountNumber="), this.beneficiaryAccountNumber, ")");
    }
}
