/*
 * Holds the home screen menu state: whether menu setup was finished, and an ordered list of
 * entries, each keeping a HomeItem as its integer code plus a visibility flag. Construction seeds
 * the list, and the encrypt, decrypt and load hooks do nothing.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.store.storable

import android.content.Context
import jp.co.welvevik.shinsei_bank.domain.entity.store.Storable
import jp.co.welvevik.shinsei_bank.domain.value.data.Version
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeItem
import java.io.Serializable

data class StoredHomeData(
    var isCompletedMenuSetting: Boolean = false,
    var homeMenuList: List<HomeMenuData> = listOf()
) : Storable {
    private var version: Version = Version()
    override fun getVersion(): Version = version
    override fun setVersion(version: Version) { this.version = version }

    /**
     * Runs after the constructor parameters are set, so any list passed in is replaced by one
     * visible entry per enabled HomeItem, in enum order.
     */
    init {
        //　HOME 画面メニュー初期化
        homeMenuList = HomeItem.values().filter { it.isEnabled }.map{
            HomeMenuData().apply {
                homeItem = it
                isVisible = true
            }
        }.toList()
    }

    override fun encrypt(context: Context) {}

    override fun decrypt(context: Context) {}

    override fun onLoaded(version: Version) {}

    data class HomeMenuData(
        private var homeMenuCode: Int = HomeItem.UNKNOWN.code,
        var isVisible: Boolean = true
    ): Serializable {
        /**
         * Only the Int code is stored, and each read converts it back through HomeItem.fromCode.
         */
        var homeItem: HomeItem
            get() = HomeItem.fromCode(homeMenuCode)
            set(value) {
                homeMenuCode = value.code
            }
    }
}
