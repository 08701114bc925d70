/*
 * Holds the data of a remittance as fields that Gson maps to JSON keys. Next to the transferred
 * amount it carries a separate charge and two string flags, and it has no bank code or branch
 * number. The masked constructor picks defaults, rejects null strings and stores the values; the
 * no-arg constructor goes through it with every default chosen. Setters replace single fields
 * later, and the account type setter stores an AccountType's code. equals, hashCode and toString
 * each cover all eleven fields, so a new field must be added to all three to keep equal requests
 * hashing alike.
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
public final class RemittanceRequest implements ApiRequest {
    @SerializedName("remittanceAmount")
    private long remittanceAmount;
    /**
     * The charge is stored apart from remittanceAmount and sent under its own key; nothing in this
     * class adds the two together or compares them.
     */
    @SerializedName("remittanceCharge")
    private long remittanceCharge;
    @SerializedName("applicantName")
    private String applicantName;
    @SerializedName("applicantAccountNumber")
    private String applicantAccountNumber;
    @SerializedName("beneficiaryName")
    private String beneficiaryName;
    @SerializedName("beneficiaryBankName")
    private String beneficiaryBankName;
    @SerializedName("beneficiaryBranchName")
    private String beneficiaryBranchName;
    @SerializedName("beneficiaryAccountType")
    private String beneficiaryAccountTypeCode;
    @SerializedName("beneficiaryAccountNumber")
    private String beneficiaryAccountNumber;
    @SerializedName("namebackFlag")
    private String namebackFlag;
    @SerializedName("moretimeFlag")
    private String moretimeFlag;

    public RemittanceRequest() {
        // 2047 is bits 1 through 1024 all set, so all eleven defaults apply: both amounts 0 and
        // every string "". The null arguments are overwritten before the checks see them.
        this(0, 0, null, null, null, null, null, null, null, null, null, 2047);
    }

    // Each set bit in mask picks the default value in place of the matching argument.
    public RemittanceRequest(long remittanceAmount, long remittanceCharge, String applicantName, String applicantAccountNumber, String beneficiaryName, String beneficiaryBankName, String beneficiaryBranchName, String beneficiaryAccountTypeCode, String beneficiaryAccountNumber, String namebackFlag, String moretimeFlag, int mask) {
        // Bits follow parameter order: 1 for the amount, 2 for the charge, then doubling for each
        // string up to 1024 for moretimeFlag. For example, mask 3 zeroes both amounts and keeps
        // every string argument, each of which must then be non-null.
        remittanceAmount = (mask & 1) != 0 ? 0 : remittanceAmount;
        remittanceCharge = (mask & 2) != 0 ? 0 : remittanceCharge;
        applicantName = (mask & 4) != 0 ? "" : applicantName;
        applicantAccountNumber = (mask & 8) != 0 ? "" : applicantAccountNumber;
        beneficiaryName = (mask & 16) != 0 ? "" : beneficiaryName;
        beneficiaryBankName = (mask & 32) != 0 ? "" : beneficiaryBankName;
        beneficiaryBranchName = (mask & 64) != 0 ? "" : beneficiaryBranchName;
        beneficiaryAccountTypeCode = (mask & 128) != 0 ? "" : beneficiaryAccountTypeCode;
        beneficiaryAccountNumber = (mask & 256) != 0 ? "" : beneficiaryAccountNumber;
        namebackFlag = (mask & 512) != 0 ? "" : namebackFlag;
        moretimeFlag = (mask & 1024) != 0 ? "" : moretimeFlag;
        // These checks run after the mask has applied its defaults, so they see the resulting
        // values.
        Intrinsics.checkNotNullParameter(applicantName, "applicantName");
        Intrinsics.checkNotNullParameter(applicantAccountNumber, "applicantAccountNumber");
        Intrinsics.checkNotNullParameter(beneficiaryName, "beneficiaryName");
        Intrinsics.checkNotNullParameter(beneficiaryBankName, "beneficiaryBankName");
        Intrinsics.checkNotNullParameter(beneficiaryBranchName, "beneficiaryBranchName");
        Intrinsics.checkNotNullParameter(beneficiaryAccountTypeCode, "beneficiaryAccountTypeCode");
        Intrinsics.checkNotNullParameter(beneficiaryAccountNumber, "beneficiaryAccountNumber");
        Intrinsics.checkNotNullParameter(namebackFlag, "namebackFlag");
        Intrinsics.checkNotNullParameter(moretimeFlag, "moretimeFlag");
        // As primitives, the two amounts skip the null checks and are stored as given, including
        // zero or negative values.
        this.remittanceAmount = remittanceAmount;
        this.remittanceCharge = remittanceCharge;
        this.applicantName = applicantName;
        this.applicantAccountNumber = applicantAccountNumber;
        this.beneficiaryName = beneficiaryName;
        this.beneficiaryBankName = beneficiaryBankName;
        this.beneficiaryBranchName = beneficiaryBranchName;
        this.beneficiaryAccountTypeCode = beneficiaryAccountTypeCode;
        this.beneficiaryAccountNumber = beneficiaryAccountNumber;
        this.namebackFlag = namebackFlag;
        this.moretimeFlag = moretimeFlag;
    }

    public final void setRemittanceAmount(long remittanceAmount) {
        this.remittanceAmount = remittanceAmount;
    }

    /**
     * The charge is set independently of the amount, and no total is derived here, so each must be
     * set on its own.
     */
    public final void setRemittanceCharge(long remittanceCharge) {
        this.remittanceCharge = remittanceCharge;
    }

    public final void setApplicantName(String applicantName) {
        // The Kotlin check throws when the argument is null, so every String setter keeps its
        // field non-null, as the constructor does.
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

    public final void setBeneficiaryBranchName(String beneficiaryBranchName) {
        Intrinsics.checkNotNullParameter(beneficiaryBranchName, "<set-?>");
        this.beneficiaryBranchName = beneficiaryBranchName;
    }

    /**
     * The enum is reduced to its code string, while the constructor accepts any non-null string
     * for the same field.
     */
    public final void setBeneficiaryAccountType(AccountType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.beneficiaryAccountTypeCode = value.getCode();
    }

    public final void setBeneficiaryAccountNumber(String beneficiaryAccountNumber) {
        Intrinsics.checkNotNullParameter(beneficiaryAccountNumber, "<set-?>");
        this.beneficiaryAccountNumber = beneficiaryAccountNumber;
    }

    /**
     * Any non-null string is accepted, including ""; nothing in this class checks the value of
     * either flag.
     */
    public final void setNamebackFlag(String namebackFlag) {
        Intrinsics.checkNotNullParameter(namebackFlag, "<set-?>");
        this.namebackFlag = namebackFlag;
    }

    public final void setMoretimeFlag(String moretimeFlag) {
        Intrinsics.checkNotNullParameter(moretimeFlag, "<set-?>");
        this.moretimeFlag = moretimeFlag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and because the class is final the comparison stays
        // symmetric.
        if (!(obj instanceof RemittanceRequest)) {
            return false;
        }
        RemittanceRequest remittanceRequest = (RemittanceRequest) obj;
        // The two longs compare with == and the nine strings through Intrinsics.areEqual, in field
        // order, stopping at the first mismatch.
        return this.remittanceAmount == remittanceRequest.remittanceAmount && this.remittanceCharge == remittanceRequest.remittanceCharge && Intrinsics.areEqual(this.applicantName, remittanceRequest.applicantName) && Intrinsics.areEqual(this.applicantAccountNumber, remittanceRequest.applicantAccountNumber) && Intrinsics.areEqual(this.beneficiaryName, remittanceRequest.beneficiaryName) && Intrinsics.areEqual(this.beneficiaryBankName, remittanceRequest.beneficiaryBankName) && Intrinsics.areEqual(this.beneficiaryBranchName, remittanceRequest.beneficiaryBranchName) && Intrinsics.areEqual(this.beneficiaryAccountTypeCode, remittanceRequest.beneficiaryAccountTypeCode) && Intrinsics.areEqual(this.beneficiaryAccountNumber, remittanceRequest.beneficiaryAccountNumber) && Intrinsics.areEqual(this.namebackFlag, remittanceRequest.namebackFlag) && Intrinsics.areEqual(this.moretimeFlag, remittanceRequest.moretimeFlag);
    }

    @Override
    public int hashCode() {
        // The two amounts fold first as hash(amount) * 31 + hash(charge), and the result is
        // multiplied by 31 again. With amount 1000 and charge 0 that gives 961000 before the first
        // string is added, and later overflow wraps.
        int hashCode = (Long.hashCode(this.remittanceAmount) * 31 + Long.hashCode(this.remittanceCharge)) * 31;
        hashCode = (hashCode + (this.applicantName != null ? this.applicantName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.applicantAccountNumber != null ? this.applicantAccountNumber.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.beneficiaryName != null ? this.beneficiaryName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.beneficiaryBankName != null ? this.beneficiaryBankName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.beneficiaryBranchName != null ? this.beneficiaryBranchName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.beneficiaryAccountTypeCode != null ? this.beneficiaryAccountTypeCode.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.beneficiaryAccountNumber != null ? this.beneficiaryAccountNumber.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.namebackFlag != null ? this.namebackFlag.hashCode() : 0)) * 31;
        // A null field contributes 0, and the last field is added with no trailing multiply.
        return hashCode + (this.moretimeFlag != null ? this.moretimeFlag.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order, then hands moretimeFlag and the closing
        // parenthesis to StringUtils.appendTwoTexts with the builder.
        return StringUtils.appendTwoTexts(StringUtils.newBuilderWith("RemittanceRequest(remittanceAmount=").append(this.remittanceAmount).append(", remittanceCharge=")
                .append(this.remittanceCharge).append(", applicantName=").append(this.applicantName).append(", applicantAccountNumber=").append(this.applicantAccountNumber)
                .append(", beneficiaryName=").append(this.beneficiaryName).append(", beneficiaryBankName=").append(this.beneficiaryBankName)
                .append(", beneficiaryBranchName=").append(this.beneficiaryBranchName).append(", beneficiaryAccountTypeCode=").append(this.beneficiaryAccountTypeCode)
                .append(", beneficiaryAccountNumber=").append(this.beneficiaryAccountNumber).append(", namebackFlag=").append(this.namebackFlag)
                .append(", moretimeFlag="), this.moretimeFlag, ")");
    }
}
