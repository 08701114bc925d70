/*
 * Describes the JSON body of a remittance transaction inquiry, which Gson fills field by field
 * using the @SerializedName keys. The outer object carries a lastDate string and a list of detail
 * records. Each record stores the beneficiary account type as a private raw code and exposes it as
 * a typed AccountType through a computed property.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments: an
 * empty string and an empty list.
 */
data class RemittanceTransactionsResponse(
    @SerializedName("lastDate")
    var lastDate: String = "",
    @SerializedName("zenginInquiryDetails")
    var zenginInquiryDetails: List<InquiryDetails> = listOf()
) : Serializable {
    /**
     * Dates, amounts and charges stay as unparsed strings. Any formatting or arithmetic on them
     * happens outside this class.
     */
    data class InquiryDetails(
        @SerializedName("remittanceId")
        var remittanceId: String = "",
        @SerializedName("beneficiaryName")
        var beneficiaryName: String = "",
        @SerializedName("beneficiaryBranchName")
        var beneficiaryBranchName: String = "",
        @SerializedName("beneficiaryBankName")
        var beneficiaryBankName: String = "",
        @SerializedName("valueDate")
        var valueDate: String = "",
        @SerializedName("batchNo")
        var batchNo: String = "",
        @SerializedName("beneficiaryAcountNumber")
        var beneficiaryAccountNumber: String = "",
        @SerializedName("beneficiaryAccountType")
        private var beneficiaryAccountTypeCode: String = "",
        @SerializedName("remittanceCharge")
        var remittanceCharge: String = "",
        @SerializedName("remittanceAmount")
        var remittanceAmount: String = "",
        @SerializedName("transactionStatus")
        var transactionStatus: String = "",
        @SerializedName("error")
        var error: String = "",
        @SerializedName("requestRecvTime")
        var requestRecvTime: String = "",
        ):Serializable{
        // Resolves the raw account type code received from the API
        val beneficiaryAccountType: AccountType get() = AccountType.fromCode(beneficiaryAccountTypeCode)
    }
}
