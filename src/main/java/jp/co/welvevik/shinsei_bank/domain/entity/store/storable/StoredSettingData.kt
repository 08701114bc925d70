/*
 * Holds app settings: the biometric flag, the rate update period stored as a Long behind
 * rateUpdateTimeType, the order of foreign currencies, and background images per screen.
 * Construction resets the currency order, the period and the backgrounds to defaults whatever the
 * constructor received. After loading, onLoaded passes the version's code so background settings
 * are rebuilt from presets when the code is below BG_SETTING_ADD_VERSION.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.store.storable

import android.content.Context
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData
import jp.co.welvevik.shinsei_bank.domain.entity.store.Storable
import jp.co.welvevik.shinsei_bank.domain.value.data.Version
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingImage
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.ImageSelectType
import jp.co.welvevik.shinsei_bank.domain.value.define.RateUpdateTimeType
import java.io.Serializable

data class StoredSettingData(
    var isBiometricEnabled: Boolean = false,
    private var rateUpdateTimePeriod: Long = RateUpdateTimeType.OFF.period,
    var currencyOrderList: List<ForeignCurrencyData> = listOf(),
    var backgroundSettingDataList: List<BackgroundSettingData> = listOf()
) : Storable {
    private var version: Version = Version()
    override fun getVersion(): Version = version
    override fun setVersion(version: Version) { this.version = version }

    init {
        // Lists every CurrencyType except NONE, in declaration order, replacing any list passed to
        // the constructor.
        currencyOrderList = CurrencyType.values().filterNot { it == CurrencyType.NONE }.map {
            ForeignCurrencyData().apply {
                currencyType = it
            }
        }.toList()
        // 更新時間初期化
        rateUpdateTimePeriod = RateUpdateTimeType.OFF.period
        // 背景設定初期化
        initBackgroundSettingDataList()
    }

    /**
     * The default of 0 is below BG_SETTING_ADD_VERSION (2), so construction always seeds presets.
     * From onLoaded, a code of 1 rebuilds the list, while 2 or more keeps the loaded one.
     */
    private fun initBackgroundSettingDataList(prevVersionCode: Int = 0) {
        if (prevVersionCode < BG_SETTING_ADD_VERSION) {
            backgroundSettingDataList = BackgroundSettingScreen.values().map {
                BackgroundSettingData().apply {
                    screen = it
                    imageSelectType = ImageSelectType.APP_PRESET
                    // This when is used as a value, so it must cover every
                    // BackgroundSettingScreen; a new screen needs a preset image here.
                    backgroundSettingImage = when (it) {
                        BackgroundSettingScreen.LOGIN -> BackgroundSettingImage.LOGIN_1
                        BackgroundSettingScreen.HOME -> BackgroundSettingImage.HOME_1
                    }
                }
            }.toList()
        }
    }

    override fun encrypt(context: Context) {}

    override fun decrypt(context: Context) {}

    override fun onLoaded(version: Version) {
        initBackgroundSettingDataList(version.code)
    }

    var rateUpdateTimeType: RateUpdateTimeType
        get() =  RateUpdateTimeType.values().firstOrNull { it.period == rateUpdateTimePeriod } ?: RateUpdateTimeType.OFF
        set(value) {
            rateUpdateTimePeriod = value.period
        }

    data class ForeignCurrencyData(
        private var currencyCode: String = CurrencyType.NONE.code
    ) : Serializable {
        /**
         * Only the code string is stored, and each read converts it through CurrencyType.fromCode.
         */
        var currencyType: CurrencyType
            get() = CurrencyType.fromCode(currencyCode)
            set(value) {
                currencyCode = value.code
            }
    }

    companion object {
        private const val BG_SETTING_ADD_VERSION = 2
    }
}
