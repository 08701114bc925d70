/*
 * Runs the app's startup and login flows. It checks OS and app version limits, maintenance status
 * and notices, exchanges an authorization code for tokens, runs the post-login data fetches, and
 * manages stored login state for biometric login. Callback-style repository calls are wrapped in
 * suspendCoroutine and run on Dispatchers.Default inside GlobalScope coroutines started on the
 * main dispatcher, so the caller's success, error, completion and versionError callbacks run on
 * the main thread. State is shared through storageRepository, which holds login tokens,
 * application data such as accounts and notices, and settings. biometricRepository and
 * statusCheckRepository must be assigned before any method that uses them is called.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.api.request.TokenRequest
import app.domain.api.BiometricService
import app.domain.api.StatusCheckApi
import app.domain.service.BiometricLoginService
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse.ErrorType
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.TokenResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.InformationResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.MaintenanceResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.VersionCheckResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredLoginData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData
import jp.co.welvevik.shinsei_bank.domain.value.data.BiometricLoginData
import jp.co.welvevik.shinsei_bank.domain.value.define.AccessTokenType
import jp.co.welvevik.shinsei_bank.domain.value.define.BiometricResult
import jp.co.welvevik.shinsei_bank.domain.value.define.MaintenanceStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.VersionErrorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import java.util.Date
import jp.co.welvevik.shinsei_bank.util.extension.sha256
import jp.co.welvevik.shinsei_bank.util.extension.toDate

/**
 * Relies on storageRepository, oAuthProviderApiRepository, context and the request methods used
 * below, none of which are declared in this class, and implements the BiometricLoginService
 * callbacks.
 */
class CommonUseCaseImpl(context: Context?) : PublicApiUseCaseImpl(context), BiometricLoginService {
    /**
     * Both repositories are lateinit, so any method that touches one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var biometricRepository: BiometricService
    lateinit var statusCheckRepository: StatusCheckApi

    /**
     * 2つのバージョン文字列の比較を行う
     * @param lhs 比較対象のバージョン文字列
     * @param rhs 比較対象のバージョン文字列
     * @return lhsよりrhsが新しい場合 負の値を返す。
     *         lhsよりrhsが古い場合 正の値を返す。
     *         lhsとrhsが等しい場合、またはrhsがnullの場合 0を返す。
     */
    private fun compareVersion(lhs:String, rhs:String?):Int {
        // A null rhs means no limit was given, so it compares as equal and can never cause a
        // version error.
        rhs?:return 0
        val lhsList = Regex("\\.").split(lhs)
        val rhsList = Regex("\\.").split(rhs)

        // Walks the longer list and pads missing parts with 0: "2.0.1" against "2.1" returns -1 at
        // index 1 (0 < 1), and "2.0.1" against "2.0" returns 1 at index 2 (1 > 0). A non-numeric
        // part makes parseInt throw NumberFormatException.
        for (i in 0..(max(lhsList.size, rhsList.size) -1)) {
            var l = if (i < lhsList.size) Integer.parseInt(lhsList[i]) else 0
            var r = if (i < rhsList.size) Integer.parseInt(rhsList[i]) else 0
            if (l < r) {
                return -1
            } else if (l > r) {
                return 1
            }
        }

        return 0
    }

    /**
     * Reflects device availability only, not the user's stored setting; getLoginData reports both.
     */
    override fun isBiometricEnabled():Boolean {
        return biometricRepository.getAvailability().isAvailable()
    }

    override fun login(
        success: () -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit,
    ) {
        // The four requests run strictly one after another off the main thread. The first
        // non-SUCCESS classification reports its type and error body and stops, so later requests
        // are skipped and success runs only when all four pass.
        GlobalScope.launch(Dispatchers.Main) {

            val accountsResponse = withContext(Dispatchers.Default) { requestAccounts() }

            val errorType1 = CommonResponse.classify(accountsResponse)

            if (errorType1 != ErrorType.SUCCESS) {
                error(errorType1, accountsResponse?.errorResponse)
                return@launch
            }

            // The account used by the next two requests is read from stored application data, not
            // from accountsResponse.
            val accounts = storageRepository.load(StoredApplicationData::class).accountsResponse
                .jpyOrdinaryDepositsAccount


            val balancesResponse =
                withContext(Dispatchers.Default) { requestBalances(accounts.internalAccountNumber) }

            val errorType2 = CommonResponse.classify(balancesResponse)

            if (errorType2 != ErrorType.SUCCESS) {
                error(errorType2, balancesResponse?.errorResponse)
                return@launch
            }

            val foreignExchangeRatesResponse =
                withContext(Dispatchers.Default) { requestForexRate(accounts.bankCode) }

            val errorType3 = CommonResponse.classify(foreignExchangeRatesResponse)

            if (errorType3 != ErrorType.SUCCESS) {
                error(errorType3, foreignExchangeRatesResponse?.errorResponse)
                return@launch
            }

            val balanceTrendResponse = withContext(Dispatchers.Default) { requestBalanceTrend() }

            val errorType4 = CommonResponse.classify(balanceTrendResponse)

            if (errorType4 != ErrorType.SUCCESS) {
                error(errorType4, balanceTrendResponse?.errorResponse)
                return@launch
            }

            success()
        }
    }

    override fun authenticateWithToken(
        code: String,
        success: () -> Unit,
        error: (errorType: CommonResponse.ErrorType, errorResponse: ErrorResponse?) -> Unit,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // suspendCoroutine turns the callback-style fetchToken into a suspending call; the
            // callback resumes it exactly once, whatever the response.
            val response = withContext(Dispatchers.Default) {
                suspendCoroutine<CommonResponse<TokenResponse>?> { continuation ->
                    val req = TokenRequest()
                    req.setGrantType(AccessTokenType.AUTHORIZATION_CODE)
                    req.code = code
                    // The hash is SHA-256 of the code placed between the two fixed strings.
                    req.setHash(("YOUR_CLIENT_ID" + req.code + "YOUR_CLIENT_SECRET").sha256())
                    oAuthProviderApiRepository.fetchToken(req) { _, response ->
                        response?.successResponse?.let { result ->
                            storageRepository.load(StoredLoginData::class).let { storedLoginData ->
                                storedLoginData.accessToken = result.accessToken
                                storedLoginData.refreshToken = result.refreshToken
                                storageRepository.save(storedLoginData)
                            }
                        }
                        continuation.resume(response)
                    }
                }
            }

            val errorType = CommonResponse.classify(response)
            if (errorType != ErrorType.SUCCESS) {
                // error returns Unit, so returning its result just ends the coroutine after
                // reporting.
                return@launch error(errorType, response?.errorResponse)
            }

            success()
        }
    }

    // 利用権限確認
    override fun handleVersionError(
        isRequestedInformation: Boolean,
        completion: () -> Unit,
        versionError: (versionErrorType: VersionErrorType, messageString: String) -> Unit,
    ) {
        // With a null context nothing runs, and neither completion nor versionError is called.
        if (context != null) {
            GlobalScope.launch(Dispatchers.Main) {
                // Starts as NETWORK_ERROR, so a SUCCESS classification with a null successResponse
                // still ends as a network error.
                var errorType = VersionErrorType.NETWORK_ERROR
                var message = ""

                // バージョンチェック
                val versionCheckResponse = withContext(Dispatchers.Default) {
                    suspendCoroutine<CommonResponse<VersionCheckResponse>?> { continuation ->
                        statusCheckRepository.fetchVersionCheck { _, response ->
                            continuation.resume(response)
                        }
                    }
                }
                if (CommonResponse.classify(versionCheckResponse) == ErrorType.SUCCESS) {
                    versionCheckResponse?.successResponse?.let { data ->
                        val currentOSVersion = Build.VERSION.SDK_INT

                        // 互換性のないバージョン
                        if (currentOSVersion !in data.apiLevelMin..data.apiLevelMax) {
                            errorType = VersionErrorType.OS_ERROR
                        } else if (compareVersion("2.0.1",
                                data.appVersionMin) < 0 || compareVersion("2.0.1",
                                data.appVersionMax) > 0
                        ) {
                            errorType = VersionErrorType.APP_ERROR
                        } else {
                            errorType = VersionErrorType.SUCCESS
                        }
                    }

                }
                else {
                    // A failed version check request does not block; the flow continues as SUCCESS
                    // into the maintenance check.
                    errorType = VersionErrorType.SUCCESS
                }

                // メンテナンス確認 (ビルドタイプが ignoreMaintenance の場合は行わない)
                if (errorType == VersionErrorType.SUCCESS && "release" != "ignoreMaintenance") {
                    // Reset so that a successful response without a body ends as NETWORK_ERROR, as
                    // in the version check.
                    errorType = VersionErrorType.NETWORK_ERROR
                    val maintenanceResponse = withContext(Dispatchers.Default) {
                        suspendCoroutine<CommonResponse<MaintenanceResponse>?> { continuation ->
                            statusCheckRepository.fetchMaintenance { _, response ->
                                continuation.resume(response)
                            }
                        }
                    }
                    if (CommonResponse.classify(maintenanceResponse) == ErrorType.SUCCESS) {
                        maintenanceResponse?.successResponse?.let { data ->
                            when (data.maintenanceStatus) {
                                // STOP means maintenance is not running, so the user may proceed,
                                // while START blocks with the Japanese message, or an empty one if
                                // it is absent.
                                MaintenanceStatus.STOP -> {
                                    errorType = VersionErrorType.SUCCESS
                                }

                                MaintenanceStatus.START -> {
                                    message = data.messageJa ?: ""
                                    errorType = VersionErrorType.STOP
                                }

                                MaintenanceStatus.UNKNOWN -> {
                                    errorType = VersionErrorType.NETWORK_ERROR
                                }
                            }
                        }

                    } else {
                        // A failed maintenance request also lets the user proceed.
                        errorType = VersionErrorType.SUCCESS
                    }
                }

                // お知らせ情報取得
                if (isRequestedInformation && errorType == VersionErrorType.SUCCESS) {
                    errorType = VersionErrorType.SUCCESS
                    val informationResponse = withContext(Dispatchers.Default) {
                        suspendCoroutine<CommonResponse<List<InformationResponse>>?> { continuation ->
                            statusCheckRepository.fetchInformation { _, response ->
                                continuation.resume(response)
                            }
                        }
                    }

                    // お知らせ情報保存
                    val storedData = storageRepository.load(StoredApplicationData::class)
                    // The list is cleared first and saved even when the fetch fails, so notices
                    // from an earlier call never survive this one.
                    storedData.informationList = emptyList()

                    if (CommonResponse.classify(informationResponse) == ErrorType.SUCCESS) {
                        informationResponse?.successResponse?.let {
                            val currentDate = Date()

                            val responseList =
                                it.filter { response ->
                                    // 必須項目が欠けているお知らせは除外する
                                    if (response.dateFrom.isEmpty() || response.dateTo.isEmpty()
                                        || response.priority == null || response.title.isEmpty()
                                        || response.contents.isEmpty()
                                    ) {
                                        return@filter false
                                    }
                                    // Keeps only notices strictly inside their window: a notice
                                    // from 10:00 to 12:00 is kept at 11:00 but not at exactly
                                    // 10:00 or 12:00. A NullPointerException while converting or
                                    // comparing the dates drops that notice instead of ending the
                                    // flow.
                                    try {
                                        // 期限切れのお知らせをフィルタリングする
                                        return@filter currentDate.after(
                                            response.dateFrom.toDate("yyyy-MM-dd'T'HH:mm:ss"))
                                            && currentDate.before(
                                            response.dateTo.toDate("yyyy-MM-dd'T'HH:mm:ss"))
                                    } catch (e: NullPointerException) {
                                        return@filter false
                                    }
                                }
                            // Sorted by ascending priority through PriorityComparator.
                            storedData.informationList =
                                responseList.sortedWith(PriorityComparator())
                        }
                    }
                    storageRepository.save(storedData)
                }

                if (errorType == VersionErrorType.SUCCESS) {
                    completion()
                } else {
                    // A maintenance message takes precedence. Otherwise the string resource for
                    // the error type is used, and a messageId of -1 means there is no resource, so
                    // the possibly empty message is passed.
                    val lastMessage = if (message.isNotEmpty() || errorType.messageId == -1) {
                        message
                    } else {
                        context.getString(errorType.messageId)
                    }
                    versionError(errorType, lastMessage)
                }
            }
        }
    }

    // 生体認証
    override fun observeBiometricResult(completion: (biometricResult: BiometricResult, messageString: String) -> Unit) {
        biometricRepository.observeResult { result, message ->
            Handler(Looper.getMainLooper()).run {
                post {
                    completion(result, message)
                }
            }
        }
    }

    /**
     * Clearing is delegated to the stored object's clearToken, while reset below only blanks the
     * access token and keeps the refresh token.
     */
    override fun clearLoginState() {
        storageRepository.load(StoredLoginData::class).let {
            it.clearToken()
            storageRepository.save(it)
        }
    }

    override fun reset() {
        storageRepository.load(StoredLoginData::class).let {
            it.accessToken = ""
            storageRepository.save(it)
        }
    }

    /**
     * Stored application data is cleared and saved before completion runs, synchronously on the
     * caller's thread.
     */
    override fun onEnableRequired(completion: () -> Unit) {
        storageRepository.load(StoredApplicationData::class).let {
            it.clear()
            storageRepository.save(it)
        }
        completion()
    }

    /**
     * Combines device availability, the user's biometric setting and whether stored login data has
     * a token, each read at call time.
     */
    override fun getLoginData(): BiometricLoginData {
        return BiometricLoginData().apply {
            biometricAvailability = biometricRepository.getAvailability()
            isEnabledBiometricSetting = storageRepository.load(StoredSettingData::class).isBiometricEnabled
            hasToken = storageRepository.load(StoredLoginData::class).hasToken()
        }
    }
}
