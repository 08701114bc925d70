/*
 * Bundles the user's settings into one mutable, Serializable value whose defaults are biometrics
 * disabled, rate updates OFF, and empty currency and background lists.
 */
package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData
import jp.co.welvevik.shinsei_bank.domain.value.define.RateUpdateTimeType

data class SettingsData(
    var isBiometricEnabled: Boolean = false,
    var rateUpdateTimeType: RateUpdateTimeType = RateUpdateTimeType.OFF,
    var currencyOrderedList: List<StoredSettingData.ForeignCurrencyData> = emptyList(),
    var backgroundSettingDataList: List<BackgroundSettingData> = emptyList()
) : Serializable
