/*
 * Checks rules of CommonUseCaseImpl against a fresh local server for each test, without the shared
 * sign-in. The version and status check lets the app go on, or blocks it for the OS, the app
 * version or maintenance. Notices are filtered and ordered before they are stored. A rejected
 * access token is refreshed, or reported as a token error when the refresh fails too. The use case
 * is wired by hand here, and a local await turns its callbacks into return values.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import android.os.Looper
import app.network.BankingApiClient
import app.network.StatusApiClient
import app.network.StorageClient
import app.remote.FileAppDataStore
import app.remote.ShinseiBankService
import app.remote.StatusCheckService
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse.ErrorType
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredLoginData
import jp.co.welvevik.shinsei_bank.domain.value.define.VersionErrorType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import main.app.base.core.data.repository.OAuthProviderApiRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.DeviceKeyStore
import stubs.LocalBankServer
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UseCaseRulesTest {
    /**
     * A new instance, and so a new server, is made for each test, and tearDown stops it.
     */
    private val server = LocalBankServer().start()
    private val context = RuntimeEnvironment.getApplication()
    private val storage = FileAppDataStore().apply { storageClient = StorageClient(context) }
    /**
     * Gets a status-check repository for handleVersionError and no chart repository.
     */
    private val useCase = CommonUseCaseImpl(context).also {
        it.storageRepository = storage
        it.publicApiRepository = ShinseiBankService().apply { apiClient = BankingApiClient() }
        it.oAuthProviderApiRepository = OAuthProviderApiRepositoryImpl().apply { apiClient = app.network.TokenApi() }
        it.statusCheckRepository = StatusCheckService().apply { apiClient = StatusApiClient() }
    }

    /**
     * The server already runs from construction. setUp installs the key store and points the app
     * at the server before the first call.
     */
    @Before fun setUp() {
        DeviceKeyStore.install()
        System.setProperty("app.server", server.baseUrl)
    }

    @After fun tearDown() = server.stop()

    /** Runs [start] and pumps the main looper until its callback has answered. */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        // The instance itself marks "no answer yet", because null can be a real answer. The wait
        // ends at the first answer or after 10 seconds.
        val result = AtomicReference<Any?>(this)
        start { result.set(it) }
        val end = System.currentTimeMillis() + 10000
        while (result.get() === this && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        @Suppress("UNCHECKED_CAST") return result.get() as T
    }

    /**
     * requestAccounts runs in a coroutine launched on GlobalScope, and its response goes through
     * classify, so each call yields an ErrorType.
     */
    private fun accounts() = CommonResponse.classify(await { done -> GlobalScope.launch { done(useCase.requestAccounts()) } })

    /**
     * Yields null when the check lets the app on, else the error type paired with the message
     * passed to the callback.
     */
    private fun versionCheck() = await<Pair<VersionErrorType, String>?> { done ->
        useCase.handleVersionError(true, { done(null) }) { type, message -> done(type to message) }
    }

    @Test
    fun versionCheckBlocksOutOfRangeOsOrAppAndMaintenance() {
        // The server's defaults pass the check.
        assertEquals(null, versionCheck())
        // @Config runs the test on SDK 35, so a maximum OS version of "34" is expected to block it
        // with the OS error.
        server.osVersionMax = "34"
        assertEquals(VersionErrorType.OS_ERROR to context.getString(R.string.version_os_error), versionCheck())
        server.osVersionMax = "35"
        // A minimum app version of "2.0.2" blocks the running app, while "2.0.1" lets it through.
        server.appVersionMin = "2.0.2"
        assertEquals(VersionErrorType.APP_ERROR to context.getString(R.string.version_app_error), versionCheck())
        server.appVersionMin = "2.0.1"
        // Maintenance stops the app with the server's own message.
        server.maintenance = true
        assertEquals(VersionErrorType.STOP to server.maintenanceMessage, versionCheck())
        // An empty maintenance message still stops the app, and the message comes through empty.
        server.maintenanceMessage = ""
        assertEquals(VersionErrorType.STOP to "", versionCheck())
        // A status server that answers with an error lets the app go on.
        server.statusFailure = 500
        assertEquals(null, versionCheck())
    }

    @Test
    fun keepsCurrentCompleteNoticesByPriority() {
        // Of the six notices, only "first", "second" and "third" are expected to be stored, in
        // priority order 1, 2, 3. "ended" closed an hour ago, "later" opens in an hour, and the
        // untitled notice is dropped.
        val now = LocalDateTime.now()
        server.notices.clear()
        server.notices += listOf(LocalBankServer.Notice("third", "c", priority = 3), LocalBankServer.Notice("first", "a", priority = 1),
            LocalBankServer.Notice("ended", "x", priority = 0, to = now.minusHours(1)),
            LocalBankServer.Notice("later", "x", priority = 0, from = now.plusHours(1)),
            LocalBankServer.Notice("", "untitled", priority = 0), LocalBankServer.Notice("second", "b", priority = 2))
        // The notices are fetched during the version check and land in
        // StoredApplicationData.informationList.
        assertEquals(null, versionCheck())
        assertEquals(listOf("first", "second", "third"), storage.load(StoredApplicationData::class).informationList.map { it.title })
    }

    /**
     * Authenticates with a code the server issued and requires success.
     */
    private fun signIn() = server.issueAuthCode().let { code ->
        assertEquals(null, await<ErrorType?> { done -> useCase.authenticateWithToken(code, { done(null) }) { type, _ -> done(type) } })
    }

    @Test
    fun rejectedTokenIsRefreshedOrReportedAsTokenError() {
        signIn()
        val first = storage.load(StoredLoginData::class).accessToken
        // After the server drops its tokens, the next request is expected to report RESPONSE_ERROR
        // but still leave a new access token in the store. The call after that then succeeds with
        // it.
        server.invalidateTokens()
        assertEquals(ErrorType.RESPONSE_ERROR, accounts())
        assertEquals(true, storage.load(StoredLoginData::class).accessToken != first)
        assertEquals(ErrorType.SUCCESS, accounts())
        server.invalidateTokens()
        // With a refresh token the server does not know, the refresh cannot recover, and the
        // request reports TOKEN_ERROR.
        storage.save(storage.load(StoredLoginData::class).apply { refreshToken = "unknown" })
        assertEquals(ErrorType.TOKEN_ERROR, accounts())
    }
}
