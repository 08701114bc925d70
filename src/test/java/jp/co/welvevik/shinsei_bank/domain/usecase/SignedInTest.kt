/*
 * Base for use-case tests that need a signed-in session. Each instance starts its own
 * LocalBankServer, and before each test it points the app at that server, authenticates with a
 * code the server issued and logs in through CommonUseCaseImpl. The tokens are kept in the file
 * store shared with subclasses. Subclasses call wired on their use case to give it that store and
 * the real network clients. They use await to turn callback-style calls into plain return values.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import android.os.Looper
import app.network.BankingApiClient
import app.network.StorageClient
import app.network.TokenApi
import app.remote.FileAppDataStore
import app.remote.ShinseiBankService
import app.remote.StatusCheckService
import app.network.StatusApiClient
import main.app.base.core.data.repository.ChartApiRepositoryImpl
import main.app.base.core.data.repository.OAuthProviderApiRepositoryImpl
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.DeviceKeyStore
import stubs.LocalBankServer
import java.util.concurrent.atomic.AtomicReference

/** Signs in against the local server and runs the initial communication before each test. */
abstract class SignedInTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh server, which
     * stopServer stops afterwards.
     */
    val server = LocalBankServer().start()
    val context = RuntimeEnvironment.getApplication()
    val storage = FileAppDataStore().apply { storageClient = StorageClient(context) }

    /**
     * Sets the store and the three API repositories on any PublicApiUseCaseImpl. It returns the
     * receiver, so the call can follow a constructor.
     */
    fun <T : PublicApiUseCaseImpl> T.wired() = apply {
        storageRepository = storage
        publicApiRepository = ShinseiBankService().apply { apiClient = BankingApiClient() }
        oAuthProviderApiRepository = OAuthProviderApiRepositoryImpl().apply { apiClient = TokenApi() }
        chartApiRepository = ChartApiRepositoryImpl().apply { apiClient = app.network.ChartApi() }
    }

    @Before fun signIn() {
        // The key store and the server property are set before the first network call made by
        // authenticateWithToken.
        DeviceKeyStore.install()
        System.setProperty("app.server", server.baseUrl)
        // Only the common use case gets a status-check repository here. Subclass use cases are
        // wired without one.
        val common = CommonUseCaseImpl(context).wired().apply { statusCheckRepository = StatusCheckService().apply { apiClient = StatusApiClient() } }
        // Both callbacks answer the await, success with null and failure with the error type. The
        // results of these two calls are not used.
        await<Any?> { done -> common.authenticateWithToken(server.issueAuthCode(), { done(null) }) { type, _ -> done(type) } }
        await<Any?> { done -> common.login({ done(null) }) { type, _ -> done(type) } }
    }

    @After fun stopServer() = server.stop()

    /** Runs [start] and pumps the main looper until its callback has answered. */
    fun <T> await(start: ((T) -> Unit) -> Unit): T {
        // The instance itself marks "no answer yet", because null can be a real answer.
        val result = AtomicReference<Any?>(this)
        start { result.set(it) }
        val end = System.currentTimeMillis() + 15000
        // Idling the main looper runs the callbacks the use case posts there. The loop stops at
        // the first answer or after 15 seconds.
        while (result.get() === this && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        @Suppress("UNCHECKED_CAST") return result.get() as T
    }
}
