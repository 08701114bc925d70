package jp.co.welvevik.shinsei_bank.domain.value.define;

import kotlin.text.Regex;

public enum TransferConditionInputUiType {
    APPLICANT_NAME_EDIT(false, false, false, false, false),
    BANK_EDIT(true, true, true, true, true),
    BANK_SELECTOR(true, true, true, true, true),
    BRANCH_EDIT(false, true, true, true, true),
    BRANCH_SELECTOR(false, true, true, true, true),
    ACCOUNT_TYPE_SELECTOR(false, false, true, true, true),
    ACCOUNT_NUMBER_INPUT_PANEL(false, false, false, true, false),
    BENEFICIARY_NAME_EDIT(false, false, false, false, false),
    AMOUNT_INPUT_PANEL(false, false, false, false, false),
    NONE(false, false, false, false, false);

    private final boolean needsResetBranch;
    private final boolean needsResetAccountType;
    private final boolean needsResetAccountNumber;
    private final boolean needsResetBeneficiaryName;
    private final boolean needsResetAmount;

    TransferConditionInputUiType(boolean needsResetBranch, boolean needsResetAccountType,
            boolean needsResetAccountNumber, boolean needsResetBeneficiaryName, boolean needsResetAmount) {
        this.needsResetBranch = needsResetBranch;
        this.needsResetAccountType = needsResetAccountType;
        this.needsResetAccountNumber = needsResetAccountNumber;
        this.needsResetBeneficiaryName = needsResetBeneficiaryName;
        this.needsResetAmount = needsResetAmount;
    }

    public final boolean getNeedsResetBranch() {
        return needsResetBranch;
    }

    public final boolean getNeedsResetAccountType() {
        return needsResetAccountType;
    }

    public final boolean getNeedsResetAccountNumber() {
        return needsResetAccountNumber;
    }

    public final boolean getNeedsResetBeneficiaryName() {
        return needsResetBeneficiaryName;
    }

    public final boolean getNeedsResetAmount() {
        return needsResetAmount;
    }

    // Characters accepted by the name inputs; null when the input is not restricted.
    private Regex getInputFilter() {
        switch (this) {
            case APPLICANT_NAME_EDIT:
                return new Regex("^[\uff10-\uff190-9\u3041-\u3096\u30a1-\u30f6\u309b\u309c\uff66-\uff9f\uff21-\uff3aA-Z\uff41-\uff5aa-z\uff0c,\uff0e.\uff08\uff09()\u30fc\uff70\uff0d\u2015\u2010\\-\uff0f/\u3000 \uffe5\\u00A5\uff3c\\u005C]+$");
            case BENEFICIARY_NAME_EDIT:
                return new Regex("^[\uff10-\uff190-9\u3041-\u3096\u30a1-\u30f6\u309b\u309c\uff66-\uff9f\uff21-\uff3aA-Z\uff41-\uff5aa-z\uff0c,\uff0e.\uff08\uff09()\u300c\u300d\uff62\uff63\u30fc\uff70\uff0d\u2015\u2010\\-\uff0f/\u3000 \uffe5\\u00A5\uff3c\\u005C]+$");
            default:
                return null;
        }
    }

    public final boolean hasError(CharSequence input) {
        Regex inputFilter = getInputFilter();
        return inputFilter != null && !inputFilter.matches(input);
    }
}
