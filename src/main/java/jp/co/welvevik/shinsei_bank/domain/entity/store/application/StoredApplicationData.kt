/*
 * Keeps the app's fetched API responses and derived lists in one mutable holder that starts out
 * empty. Callers replace fields as data arrives; clear() resets every field, while
 * clearAlbumList() and clearBeneficiaries() reset only one list each and leave the rest alone.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.store.application

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountsResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalanceTrendResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalancesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ForeignExchangeRatesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.InformationResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.ApplicationData
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.Album

/**
 * All properties are var in a data class, so equals and hashCode change whenever a field is
 * reassigned; a key stored in a hash set or map can be lost after an update.
 */
data class StoredApplicationData(
    var informationList: List<InformationResponse> = emptyList(),

    var pidAccountNumber: AccountNumberFormat = AccountNumberFormat(),

    var accountsResponse: AccountsResponse = AccountsResponse(),

    var balancesResponse: BalancesResponse = BalancesResponse(),

    var foreignExchangeRatesResponse: ForeignExchangeRatesResponse = ForeignExchangeRatesResponse(),

    var balanceTrendResponse: BalanceTrendResponse = BalanceTrendResponse(),

    var beneficiaries: List<BeneficiariesResponse.Beneficiaries> = emptyList(),

    var albumList: List<Album> = emptyList()

) : ApplicationData {

    /**
     * Assigns each field the same default the constructor uses. Any property added to the
     * constructor must also be reset here, or its value survives clear().
     */
    fun clear() {
        informationList = emptyList()

        pidAccountNumber = AccountNumberFormat()

        accountsResponse = AccountsResponse()

        balancesResponse = BalancesResponse()

        foreignExchangeRatesResponse = ForeignExchangeRatesResponse()

        balanceTrendResponse = BalanceTrendResponse()

        beneficiaries = emptyList()

        albumList = emptyList()
    }

    /** アルバム一覧消去 */
    fun clearAlbumList() {
        albumList = emptyList()
    }

    /** 受取人一覧消去 */
    fun clearBeneficiaries() {
        beneficiaries = emptyList()
    }
}
