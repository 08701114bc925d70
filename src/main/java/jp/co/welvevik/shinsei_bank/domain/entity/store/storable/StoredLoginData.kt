/*
 * Keeps plain tokens only in @Transient fields and their SecureStore-encrypted copies in ordinary
 * fields. Call encrypt before the object is written and decrypt after it is read, or the plain
 * tokens stay empty.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.store.storable

import android.content.Context
import app.util.SecureStore
import jp.co.welvevik.shinsei_bank.domain.entity.store.Storable
import jp.co.welvevik.shinsei_bank.domain.value.data.Version

data class StoredLoginData(
    @Transient var accessToken: String = "",
    @Transient var refreshToken: String = ""
) : Storable {
    private var version: Version = Version()
    override fun getVersion(): Version = version
    override fun setVersion(version: Version) { this.version = version }
    private var encryptedAccessToken = ""
    private var encryptedRefreshToken = ""

    /**
     * Only the access token is checked, and an empty string counts as no token.
     */
    fun hasToken() = accessToken.isNotEmpty()

    /**
     * Only the plain tokens are cleared; the encrypted copies keep their values until encrypt runs
     * again.
     */
    fun clearToken() {
        accessToken = ""
        refreshToken = ""
    }

    override fun encrypt(context: Context) {
        encryptedAccessToken = SecureStore.encrypt(context, accessToken)
        encryptedRefreshToken = SecureStore.encrypt(context, refreshToken)
    }

    override fun decrypt(context: Context) {
        accessToken = SecureStore.decrypt(context, encryptedAccessToken)
        refreshToken = SecureStore.decrypt(context, encryptedRefreshToken)
    }

    override fun onLoaded(version: Version) {}
}
