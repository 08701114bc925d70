/*
 * Presenter for the home screen: it holds the current HomeData and setting status, and passes
 * service calls to handler objects that update that state and the view. Card taps show a loading
 * indicator and fetch through chartUseCase; the result either pushes a detail screen or reports an
 * error. isActive gates the rate timer. onPause and the settings editor clear it, while initial
 * communication, finished editing and a start other than the first set it. The lateinit services
 * must be assigned before any method that uses them runs.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import app.api.request.AnimatorUtils
import app.domain.service.AccountService
import app.domain.service.BackgroundSettingService
import app.domain.service.ChartService
import app.domain.service.HomeService
import app.presenter.screen.RateTimerContract
import app.presenter.screen.ScreenView
import app.transition.SharedElementHolder
import app.view.contract.HomeView
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredHomeData
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeSettingStatus

class HomePresenter : ApplicationPresenter<HomeView>(),
    RateTimerContract, ScreenView {

    // ホーム画面がアクティブ状態にあるかどうかのフラグ
    // true: アクティブ、false: 非アクティブ
    // isRateTimerEnabled() の戻り値として使う
    var isActive = false

    /**
     * Backing field for RateTimerContract's rateTimerUseCase; resetNavigation reads it directly.
     */
    lateinit var timerUseCase: ChartService
    override fun getRateTimerUseCase() = timerUseCase
    override fun setRateTimerUseCase(rateTimerUseCase: ChartService) { timerUseCase = rateTimerUseCase }
    lateinit var homeUseCase: HomeService
    lateinit var chartUseCase: AccountService
    lateinit var settingsUseCase: BackgroundSettingService

    /**
     * Written by HomeDataResultHandler from the observed settings; it starts as NORMAL.
     */
    var homeSettingStatus = HomeSettingStatus.NORMAL

    /**
     * Every refresh reads this value, and each refresh's success path replaces it.
     */
    var homeData = HomeData()

    /**
     * The view installs its adapter first, then the stored data is drawn and the home background
     * loaded.
     */
    fun onCreate() {
        targetView.showLoadingIndicator()
        homeUseCase.loadHomeData(CreateHomeDataHandler(this))
        setBackgroundForAnimation()
    }

    /**
     * A new handler is built on each call and carries isAppSetting into its refreshHome.
     */
    fun getHomeData(isAppSetting: Boolean) = homeUseCase.observeHomeSettings(HomeDataResultHandler(this, isAppSetting))

    fun onClickedHomeSetting() = homeUseCase.observeHomeSettings(ClickedHomeSettingHandler(this))

    /**
     * Saves the order and visibility, leaves edit mode and refreshes the cards for the new menu.
     */
    fun onCompletedHomeSetting(homeMenuList: List<StoredHomeData.HomeMenuData>) {
        // The menu is saved first. The timer is then re-enabled and the account selection cleared,
        // and only after that does the refresh run with the new list and the current homeData.
        homeUseCase.saveHomeMenu(homeMenuList)
        isActive = true
        targetView.onAccountSelected(null)
        homeUseCase.refreshHome(false, homeData, homeMenuList, CompletedHomeSettingDataHandler(this), CompletedHomeSettingErrorHandler(this))
    }

    fun onSelectedHomeSettingStatusOk() = homeUseCase.observeHomeSettings(HomeSettingStatusOkHandler(this))

    fun onSelectedBiometricOk() = settingsUseCase.loadSettings(BiometricOkHandler(this))

    /**
     * JPY opens the JPY screen (with the power account when there is one); any other currency its
     * ordinary deposit screen.
     */
    fun onSelectedAccount(currencyType: CurrencyType, sharedElementHolder: SharedElementHolder) {
        AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
        // JPY has two success callbacks, one for ordinary plus power account and one for ordinary
        // only; other currencies use a single ordinary callback.
        if (currencyType == CurrencyType.JPY) {
            chartUseCase.fetchAccountDetails(JpyAccountSelectedHandler(this, sharedElementHolder),
                JpyOrdinaryAccountSelectedHandler(this, sharedElementHolder), JpyAccountSelectionErrorHandler(this))
        } else {
            chartUseCase.fetchAccountByCurrency(currencyType, OrdinaryAccountSelectedHandler(this, sharedElementHolder),
                AccountSelectionErrorHandler(this))
        }
    }

    fun onSelectedAssetsOnDeposit(sharedElementHolder: SharedElementHolder) {
        AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
        // retryAfterError serves the assets-on-deposit request here and the loan request in
        // onSelectedLoan, with different handlers.
        chartUseCase.retryAfterError(AssetsOnDepositSelectedHandler(this, sharedElementHolder), AssetsOnDepositErrorHandler(this))
    }

    fun onSelectedLoan(sharedElementHolder: SharedElementHolder) {
        AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
        chartUseCase.retryAfterError(LoanSelectedHandler(this, sharedElementHolder), LoanErrorHandler(this))
    }

    fun onSelectedStage(sharedElementHolder: SharedElementHolder) {
        AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
        chartUseCase.fetchStage(StageSelectedHandler(this, sharedElementHolder), StageErrorHandler(this))
    }

    override fun onPause() {
        // This stops the rate timer through isRateTimerEnabled; nothing in this method sets it
        // back.
        isActive = false
    }

    override fun onFinishedRequestInitialCommunication() {
        // It is set before the superclass call, so that call already sees the timer enabled if it
        // consults isRateTimerEnabled.
        isActive = true
        super.onFinishedRequestInitialCommunication()

        // Two updates follow, and both store their result in homeData, so whichever callback runs
        // last wins. refreshHome below receives homeData as it is when called.
        homeUseCase.updateHomeData(homeData) {
            homeData = it
            targetView.showHomeData(it)
        }

        homeUseCase.refreshHome(
            false,
            homeData,
            homeUseCase.getHomeMenu(),
            { newHomeData ->
                homeData = newHomeData
                targetView.showHomeData(newHomeData)
            },
            { errorType, errorResponse ->
                targetView.showApiError(errorType, errorResponse)
            }
        )
    }

    /**
     * setChartData receives the current homeData, and that same object is redrawn; no new HomeData
     * is assigned here.
     */
    override fun onChartsLoaded(chartResponseMap: Map<String, ChartResponse>) {
        homeUseCase.setChartData(homeData, chartResponseMap)
        targetView.showHomeData(homeData)
    }

    override fun isRateTimerEnabled() = isActive

    /**
     * Charts are fetched only while active; results go to RateTimerChartsCallback and errors to
     * RateTimerErrorIgnorer.
     */
    override fun resetNavigation() { if (isActive) timerUseCase.fetchChartMap(RateTimerChartsCallback(this), RateTimerErrorIgnorer) }

    /**
     * Called from onCreate: it loads the HOME background setting and hands it to the view with the
     * flag set to true.
     */
    fun setBackgroundForAnimation() {
        settingsUseCase.loadBackgroundSetting(
            BackgroundSettingScreen.HOME,
            { settings ->
                targetView.updateBackgroundSettings(settings, true)
            }
        )
    }
}
