/*
 * Assembles a HomeData of header, account, balance, loan and rate chart cards from responses held
 * in the storage repository, and keeps the stored home menu list. loadHomeData creates a new
 * HomeData and updateHomeData refills an existing one by the same steps, including padding the
 * monthly balance history to 13 months. saveHomeData adds up to three rate chart cards, and
 * setRateChart or setChartData later fill their chart series. refreshHome fetches transactions and
 * chart data through withContext(Dispatchers.Default) and reports through a success or error
 * callback. saveHomeMenu, getHomeMenu and observeHomeSettings read and write the stored menu list.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import android.content.Context

import java.util.Calendar

import app.domain.service.HomeService

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse.ErrorType
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredHomeData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.data.RateChart
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeItem
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeSettingStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jp.co.welvevik.shinsei_bank.util.extension.addMonths
import jp.co.welvevik.shinsei_bank.util.extension.formatDate
import jp.co.welvevik.shinsei_bank.util.extension.toDate

/**
 * Uses storageRepository, requestAccountTransactions and requestChartData inherited from
 * PublicApiUseCaseImpl. Every method loads the stored objects again on each call rather than
 * caching them, so each call sees whatever was last saved.
 */
class HomeUseCaseImpl(context: Context) : PublicApiUseCaseImpl(context), HomeService {

    /**
     * Runs synchronously on the caller's thread: every card is built from stored data,
     * saveHomeData adds the rate chart cards, and completion receives the result before the method
     * returns. No request is made here, so the transaction list and the chart series keep their
     * defaults until refreshHome or setChartData fills them.
     */
    override fun loadHomeData(completion: (HomeData) -> Unit) {
        val appData = storageRepository.load(StoredApplicationData::class)
        val accountsResponse = appData.accountsResponse
        val account = accountsResponse.jpyOrdinaryDepositsAccount
        val settingData = storageRepository.load(StoredSettingData::class)
        val balanceTrendResponse = appData.balanceTrendResponse
        val homeData = HomeData()

        // ヘッダー
        val header = HomeData.HomeHeader()
        header.customerName = account.accountKanjiName
        header.stageMark = accountsResponse.stageMark
        header.infoList = appData.informationList
        // Both change flags are set unconditionally, whether or not the lists differ from those of
        // any earlier HomeData.
        header.isChangedInfoList = true
        header.currencyOrder = settingData.currencyOrderList
        header.isChangedCurrencyList = true
        homeData.homeHeader = header

        // 円普通口座カード
        val accountNumberCard = HomeData.AccountNumberCard()
        accountNumberCard.branchName = account.branchKanjiName
        accountNumberCard.bankCode = account.bankCode
        accountNumberCard.accountType = account.accountType
        accountNumberCard.pidAccountNumber = appData.pidAccountNumber
        accountNumberCard.branchNumber = account.branchNumber
        homeData.accountNumberCard = accountNumberCard

        // 円普通口座ステータスカード
        val accountStatusCard = HomeData.AccountStatusCard()
        // When no JPY balance is stored, currentAmount keeps its default. currentAmountYen is used
        // only when currentAmount is an empty string.
        val balance = appData.balancesResponse.getBalances(CurrencyType.JPY)
        balance?.let {
            val amount = if (it.currentAmount.isNotEmpty()) it.currentAmount else it.currentAmountYen
            accountStatusCard.currentAmount = Amount(amount)
        }
        homeData.accountStatusCard = accountStatusCard

        // Both lists are filled from the same response entries and padded with the same months, so
        // index i of each refers to the same month.
        val assetMonthlyBalanceList: MutableList<HomeData.AssetTransitionCard.MonthlyBalance> = mutableListOf()
        val loanMonthlyBalanceList: MutableList<HomeData.LoanCard.MonthlyBalance> = mutableListOf()

        // 残高推移
        balanceTrendResponse.monthlyBalance.forEach {
            assetMonthlyBalanceList.add(
                HomeData.AssetTransitionCard.MonthlyBalance().apply {
                    yearMonth = it.yearMonth
                    yenCasaBalance = Amount(it.yenCasaBalance)
                    yen2wtdBalance = Amount(it.yen2wtdBalance)
                    yentdBalance = Amount(it.yentdBalance)
                    fxCasaBalance = Amount(it.fxCasaBalance)
                    fcytdBalance = Amount(it.fcytdBalance)
                    sdBalance = Amount(it.sdBalance)
                    mfBalance = Amount(it.mfBalance)
                    totalCredit = Amount(it.totalCredit)
                }
            )
            loanMonthlyBalanceList.add(
                HomeData.LoanCard.MonthlyBalance().apply {
                    yearMonth = it.yearMonth
                    odLimit = Amount(it.odLimit)
                    hlBalance = Amount(it.hlBalance)
                    ppsBalance = Amount(it.ppsBalance)
                }
            )
        }

        // Pads the history to 13 entries by walking back one month at a time from the base month
        // parsed from baseDate, inserting a blank entry at the current index for each month not
        // yet present. Example: a response with 10 contiguous months ending one month before the
        // base month gets the base month at index 0. Indexes 1 to 10 match existing entries, and
        // indexes 11 and 12 get blanks, which brings the size to 13 and stops the loop. A list
        // that already has 13 or more entries is left as is.
        if (assetMonthlyBalanceList.isNotEmpty()) {
            // 直近から13か月前まで不足分を補完
            val calendar = Calendar.getInstance()
            calendar.time = balanceTrendResponse.baseDate.toDate("yyyy/MM/dd")!!
            var index = 0

            while (assetMonthlyBalanceList.size < 13) {
                val yearMonth = calendar.time.formatDate("yyyyMM") ?: ""

                if (assetMonthlyBalanceList.isEmpty() || assetMonthlyBalanceList.none { it.yearMonth == yearMonth }) {
                    assetMonthlyBalanceList.add(
                        index,
                        HomeData.AssetTransitionCard.MonthlyBalance().apply {
                            this.yearMonth = yearMonth
                        }
                    )
                    loanMonthlyBalanceList.add(
                        index,
                        HomeData.LoanCard.MonthlyBalance().apply {
                            this.yearMonth = yearMonth
                        }
                    )
                }

                calendar.addMonths(-1)
                index++
            }
        }

        // おカネ預かりカード
        val assetsOnDepositCard = HomeData.AssetsOnDepositCard()
        assetsOnDepositCard.isUpdate = true
        assetsOnDepositCard.baseDate = balanceTrendResponse.baseDate
        // After padding, the first entry is the base month, so the card shows the blank entry if
        // the response lacked that month. values holds seven balances in the fixed order yenCasa,
        // yen2wtd, yentd, fxCasa, fcytd, sd, mf, and totalAmount is that entry's totalCredit.
        if (assetMonthlyBalanceList.isNotEmpty()) {
            val lastMonthlyBalance = assetMonthlyBalanceList.first()
            assetsOnDepositCard.monthlyData.yearMonth = lastMonthlyBalance.yearMonth
            assetsOnDepositCard.monthlyData.totalAmount = lastMonthlyBalance.totalCredit
            assetsOnDepositCard.monthlyData.values = mutableListOf<Amount>().apply {
                add(lastMonthlyBalance.yenCasaBalance)
                add(lastMonthlyBalance.yen2wtdBalance)
                add(lastMonthlyBalance.yentdBalance)
                add(lastMonthlyBalance.fxCasaBalance)
                add(lastMonthlyBalance.fcytdBalance)
                add(lastMonthlyBalance.sdBalance)
                add(lastMonthlyBalance.mfBalance)
            }
        }
        assetsOnDepositCard.hasResponse = true
        homeData.assetsOnDepositCard = assetsOnDepositCard

        // お金推移カード
        val assetTransitionCard = HomeData.AssetTransitionCard()
        assetTransitionCard.isUpdate = true
        assetTransitionCard.baseDate = balanceTrendResponse.baseDate
        // totalCredit reads the raw response's first entry, not the padded list, and becomes
        // Amount("") when the response has no months.
        assetTransitionCard.totalCredit = Amount(if (balanceTrendResponse.monthlyBalance.isNotEmpty())
            balanceTrendResponse.monthlyBalance.first().totalCredit else "")
        // Reversed, so the base month, at index 0 after padding, comes last.
        assetTransitionCard.monthlyBalance = assetMonthlyBalanceList.toList().reversed()
        assetTransitionCard.hasResponse = true
        homeData.assetTransitionCard = assetTransitionCard

        // おカネ借りるカード
        val loanCard = HomeData.LoanCard()
        loanCard.isUpdate = true
        loanCard.baseDate = balanceTrendResponse.baseDate
        // loanBalance likewise reads the raw first entry. The reversed loan list has the same
        // months in the same order as the asset list.
        loanCard.loanBalance = Amount(if (balanceTrendResponse.monthlyBalance.isNotEmpty())
            balanceTrendResponse.monthlyBalance.first().loanBalance else "")
        loanCard.monthlyBalance = loanMonthlyBalanceList.toList().reversed()
        loanCard.hasResponse = true
        homeData.loanCard = loanCard

        // レートチャートカード
        saveHomeData(homeData)
        completion(homeData)
    }

    /*
        レートチャートカードをセット
        レスポンスからrateChartCard.rate設定、dataListは未設定の状態
     */
    override fun saveHomeData(homeData: HomeData) {
        // Makes no save call to storageRepository. It copies the stored currency order into the
        // header and replaces homeData.rateChartCard with a new list, so any chart series set on
        // earlier cards is dropped.
        val appData = storageRepository.load(StoredApplicationData::class)
        val settingData = storageRepository.load(StoredSettingData::class)

        homeData.homeHeader.currencyOrder = settingData.currencyOrderList
        homeData.homeHeader.isChangedCurrencyList = true

        val rateChartList: MutableList<HomeData.RateChartCard> = mutableListOf()

        // Only the first three non-JPY currencies in the user's order get a card. refreshHome
        // makes the same selection and matches it to RATE_CHART_1 to RATE_CHART_3 by index.
        settingData.currencyOrderList
            .filter { it.currencyType != CurrencyType.JPY }
            .take(3)
            .forEach {
                HomeData.RateChartCard().apply {
                    currencyType = it.currencyType
                    // A currency with no stored rates still gets a card, with default rates and
                    // scale. Otherwise scale is the sell rate's own scale when its string form is
                    // non-empty, and 0 when it is empty.
                    appData.foreignExchangeRatesResponse.getRates(currencyType)?.let {
                        this.sellRate = it.sellRate
                        this.buyRate = it.buyRate
                        this.scale = if (sellRate.toString().isNotEmpty())
                            sellRate.scale else 0
                    }
                    rateChartList.add(this)
                }
            }

        homeData.rateChartCard = rateChartList.toList()
    }

    /**
     * Refreshes sell and buy rates on every card from the stored rates. It then copies the chart
     * time, series and scale from rateChart into each card of the same currency, and other cards
     * keep their series. Unlike setChartData, the series is used in the order given and the scale
     * is taken from rateChart as is.
     */
    override fun setRateChart(homeData: HomeData, rateChart: RateChart) {
        val appData = storageRepository.load(StoredApplicationData::class)
        homeData.rateChartCard
                .forEach { card ->
                    card.apply {
                        appData.foreignExchangeRatesResponse.getRates(currencyType)?.let {
                            this.sellRate = it.sellRate
                            this.buyRate = it.buyRate
                        }
                        if (currencyType == rateChart.currencyType) {
                            this.chartSystemDateTime = rateChart.chartSystemDateTime
                            this.chartDataList = rateChart.chartDataList
                            this.scale = rateChart.scale
                        }
                    }
                }
    }

    /**
     * Replaces the whole stored list, so the caller must pass the full menu, hidden items
     * included. Setting isCompletedMenuSetting makes later observeHomeSettings calls start from
     * NORMAL instead of FIRST_START.
     */
    override fun saveHomeMenu(homeMenuList: MutableList<StoredHomeData.HomeMenuData>) {
        val data = storageRepository.load(StoredHomeData::class)
        data.homeMenuList = homeMenuList
        data.isCompletedMenuSetting = true
        storageRepository.save(data)
    }

    /**
     * refreshHome calls this with the chart responses it fetched, keyed by currency code. A card
     * whose code has no entry still gets fresh rates but keeps its previous chart series and
     * scale.
     */
    override fun setChartData(homeData: HomeData, chartResponseMap: MutableMap<String, ChartResponse>) {
        val appData = storageRepository.load(StoredApplicationData::class)
        homeData.rateChartCard
                .forEach { card ->
                    card.apply {
                        appData.foreignExchangeRatesResponse.getRates(currencyType)?.let {
                            this.sellRate = it.sellRate
                            this.buyRate = it.buyRate
                        }
                        chartResponseMap[currencyType.code]?.let {
                            this.chartSystemDateTime = it.systemDateTime
                            // The series is reversed before use. When the sell rate's string is
                            // empty, the scale is the number of digits after the dot in the first
                            // close price of the reversed list, which is the last one received:
                            // "145.123" gives 3 and "145" gives 0.
                            this.chartDataList = it.chartDataList.reversed()
                            this.scale = if (sellRate.toString().isNotEmpty())
                                sellRate.scale
                            else chartDataList.first().closePrice.split(".").run { if (this.size > 1) this[1].length else 0 }
                        }
                    }
                }
    }

    /**
     * Returns the stored list unfiltered, whereas observeHomeSettings drops items whose homeItem
     * is not enabled.
     */
    override fun getHomeMenu(): List<StoredHomeData.HomeMenuData> {
        return storageRepository.load(StoredHomeData::class).homeMenuList
    }

    /**
     * Launches on the main dispatcher and returns at once. Requests run through
     * withContext(Dispatchers.Default), and success or error is invoked back on the main
     * dispatcher. The first non-SUCCESS classification calls error and ends the coroutine, so
     * success is not called and later requests are not made. homeData is changed in place, so
     * transactions written before a failed chart request remain on it.
     */
    override fun refreshHome(isAppSetting: Boolean, homeData: HomeData, homeMenuList: MutableList<StoredHomeData.HomeMenuData>, success: (HomeData) -> Unit, error: (ErrorType, errorResponse: ErrorResponse?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            var isAccountStatusCard = false
            // Slot i is set when a visible RATE_CHART item's code is i above RATE_CHART_1's code;
            // for example, a visible item with code RATE_CHART_1.code + 2 sets slot 2. Items that
            // are not visible are skipped, so their slots stay false.
            val isVisibleRateChart: MutableList<Boolean> = mutableListOf(false, false, false)
            homeMenuList
                    .forEach {
                        if (it.isVisible) {
                            when (it.homeItem) {
                                HomeItem.ACCOUNT_STATEMENT -> isAccountStatusCard = it.isVisible
                                HomeItem.RATE_CHART_1, HomeItem.RATE_CHART_2, HomeItem.RATE_CHART_3 ->
                                    isVisibleRateChart[it.homeItem.code - HomeItem.RATE_CHART_1.code] = it.isVisible
                                else -> {
                                }
                            }
                        }
                    }
            // 預金残高推移(円普通口座ステータス内)、レートチャートの更新処理
            if (!isAppSetting) {
                // isAppSetting only skips the transaction request; the chart requests below run
                // either way.
                if (isAccountStatusCard) {
                    val accountTransactionsResponse = withContext(Dispatchers.Default) {
                        val accountNumber = storageRepository.load(StoredApplicationData::class).accountsResponse.jpyOrdinaryDepositsAccount.internalAccountNumber
                        requestAccountTransactions(accountNumber)
                    }
                    // Any classification other than SUCCESS is passed to error with the response's
                    // errorResponse, or null when the response itself is null. The chained let
                    // then returns from the coroutine.
                    when (val errorType = CommonResponse.classify(accountTransactionsResponse)) {
                        ErrorType.SUCCESS -> {
                        }
                        else -> error(errorType, accountTransactionsResponse?.errorResponse)
                            .let { return@launch }
                    }
                    if (accountTransactionsResponse != null) {
                        val successResponse = accountTransactionsResponse.successResponse
                        if (successResponse != null) {
                            val transactionList: MutableList<HomeData.AccountStatusCard.Transaction> = mutableListOf()
                            // Only the first three transactions, in response order, are kept, and
                            // hasResponse is set only when a success body exists.
                            successResponse.transactionsList.take(3).forEach {
                                transactionList.add(
                                        HomeData.AccountStatusCard.Transaction().apply {
                                            description = it.description
                                            transactionDate = it.transactionDate
                                            withdrawalAmount = Amount(it.withdrawalAmount)
                                            depositAmount = Amount(it.depositAmount)
                                        }
                                )
                            }
                            homeData.accountStatusCard.transactions = transactionList.toList()
                            homeData.accountStatusCard.hasResponse = true
                        }
                    }
                }
            }

            // The currency selection repeats saveHomeData's filter and take(3) on the same stored
            // list, so index here is both the RATE_CHART slot and the card position built there.
            val settingData = storageRepository.load(StoredSettingData::class)
            val chartResponseMap: MutableMap<String, ChartResponse> = mutableMapOf()
            settingData.currencyOrderList
                    .filter { it.currencyType != CurrencyType.JPY }
                    .take(3)
                    .forEachIndexed { index, chartCurrencyData ->
                        if (isVisibleRateChart.isNotEmpty() && isVisibleRateChart[index]) {
                            // Charts are fetched one after another, each awaited before the next.
                            // Hidden slots make no request, and their cards keep their old series.
                            val rateChartResponse = withContext(Dispatchers.Default) {
                                requestChartData(chartCurrencyData.currencyType)
                            }
                            when (val errorType = CommonResponse.classify(rateChartResponse)) {
                                ErrorType.SUCCESS -> {
                                }
                                else -> error(errorType, rateChartResponse?.errorResponse)
                                        .let { return@launch }
                            }

                            // Only successful bodies are put in the map, keyed by currency code. A
                            // later chart failure discards the charts already fetched, because
                            // setChartData is then never reached.
                            if (rateChartResponse != null) {
                                rateChartResponse.successResponse?.let {
                                    chartResponseMap[chartCurrencyData.currencyType.code] = it
                                }
                            }
                        }
                    }
            // Reached only when every requested response classified as SUCCESS.
            setChartData(homeData, chartResponseMap)
            success(homeData)
        }
    }

    /**
     * Adds enabled HomeItem values that are missing from the stored menu and reports a status. The
     * status is FIRST_START until saveHomeMenu has run and NORMAL afterwards, unless the merge
     * added items.
     */
    override fun observeHomeSettings(completion: (HomeSettingStatus, List<StoredHomeData.HomeMenuData>) -> Unit) {
        val homeData = storageRepository.load(StoredHomeData::class)
        var homeSettingStatus = if (homeData.isCompletedMenuSetting) {
            HomeSettingStatus.NORMAL
        } else {
            HomeSettingStatus.FIRST_START
        }

        // strageには保存されないアプリが準備しているメニューリスト
        val definedHomeMenu: List<HomeItem> =
                HomeItem.values().filter { homeItem -> homeItem.isEnabled }

        val savedHomeMenu: List<HomeItem> = homeData.homeMenuList.map { homeMenu ->
            homeMenu.homeItem
        }

        // 同じ位置へ順に挿入するため逆順で保持
        val notContainsMenu: List<HomeItem> = definedHomeMenu.filter { definedMenu ->
            !savedHomeMenu.contains(definedMenu)
        }.reversed()

        // Missing items go right after HEADER, or at the top when HEADER is absent, because
        // indexOf returns -1 and adding 1 gives 0. Inserting the reversed list at one fixed
        // position restores enum order. For example, missing A then B become B, A, and inserting B
        // then A at position p leaves A at p and B at p + 1. Every added item starts visible.
        if (notContainsMenu.isNotEmpty()) {
            val startInsertCount = savedHomeMenu.indexOf(HomeItem.HEADER) + 1
            val newMenuList = homeData.homeMenuList.toMutableList()
            notContainsMenu.forEach {
                newMenuList.add(startInsertCount, StoredHomeData.HomeMenuData().apply {
                    homeItem = it
                    isVisible = true
                })
            }
            // Only the loaded object changes. This method makes no save call; in this class,
            // saveHomeMenu is the method that stores a menu list.
            homeData.homeMenuList = newMenuList.toList()

            // Any added item replaces FIRST_START or NORMAL with the first status whose
            // versionCode is 2 and whose messageId is nonzero. If none matches, the status is
            // NORMAL.
            homeSettingStatus = HomeSettingStatus.values()
                    .find { it.versionCode == 2 && it.messageId != 0 } ?: HomeSettingStatus.NORMAL
        }

        // Stored items whose homeItem is no longer enabled stay in the loaded list but are left
        // out of what completion receives.
        completion(homeSettingStatus, homeData.homeMenuList.filter {
            it.homeItem.isEnabled
        })
    }

    // 保存済みのレスポンスで既存のホームデータを更新
    override fun updateHomeData(homeData: HomeData, completion: (HomeData) -> Unit) {
        // Applies loadHomeData's steps to an existing object. It leaves the header currency order,
        // its flag and the transactions untouched, and it keeps currentAmount when no JPY balance
        // is stored. The rate chart cards are not rebuilt: only their sell and buy rates are
        // refreshed, so their series and scale stay as set before.
        val appData = storageRepository.load(StoredApplicationData::class)
        val accountsResponse = appData.accountsResponse
        val account = accountsResponse.jpyOrdinaryDepositsAccount
        val balanceTrendResponse = appData.balanceTrendResponse
        val foreignExchangeRatesResponse = appData.foreignExchangeRatesResponse

        // ヘッダー
        homeData.homeHeader.apply {
            customerName = account.accountKanjiName
            stageMark = accountsResponse.stageMark
            infoList = appData.informationList
            isChangedInfoList = true
        }

        // 円普通口座カード
        homeData.accountNumberCard.apply {
            branchName = account.branchKanjiName
            bankCode = account.bankCode
            accountType = account.accountType
            pidAccountNumber = appData.pidAccountNumber
            branchNumber = account.branchNumber
        }

        // 円普通口座ステータスカード
        homeData.accountStatusCard.apply {
            val balance = appData.balancesResponse.getBalances(CurrencyType.JPY)
            balance?.let {
                currentAmount = Amount(if (it.currentAmount.isNotEmpty()) it.currentAmount else it.currentAmountYen)
            }
        }

        val assetMonthlyBalanceList: MutableList<HomeData.AssetTransitionCard.MonthlyBalance> = mutableListOf()
        val loanMonthlyBalanceList: MutableList<HomeData.LoanCard.MonthlyBalance> = mutableListOf()

        // 残高推移
        balanceTrendResponse.monthlyBalance.forEach {
            assetMonthlyBalanceList.add(
                    HomeData.AssetTransitionCard.MonthlyBalance().apply {
                        yearMonth = it.yearMonth
                        yenCasaBalance = Amount(it.yenCasaBalance)
                        yen2wtdBalance = Amount(it.yen2wtdBalance)
                        yentdBalance = Amount(it.yentdBalance)
                        fxCasaBalance = Amount(it.fxCasaBalance)
                        fcytdBalance = Amount(it.fcytdBalance)
                        sdBalance = Amount(it.sdBalance)
                        mfBalance = Amount(it.mfBalance)
                        totalCredit = Amount(it.totalCredit)
                    }
            )
            loanMonthlyBalanceList.add(
                    HomeData.LoanCard.MonthlyBalance().apply {
                        yearMonth = it.yearMonth
                        odLimit = Amount(it.odLimit)
                        hlBalance = Amount(it.hlBalance)
                        ppsBalance = Amount(it.ppsBalance)
                    }
            )
        }

        // Padding and the card values below match loadHomeData, so a change to one has to be made
        // in both for loading and updating to give equal results.
        if (assetMonthlyBalanceList.isNotEmpty()) {
            // 直近から13か月前まで不足分を補完
            val calendar = Calendar.getInstance()
            calendar.time = balanceTrendResponse.baseDate.toDate("yyyy/MM/dd")!!
            var index = 0

            while (assetMonthlyBalanceList.size < 13) {
                val yearMonth = calendar.time.formatDate("yyyyMM") ?: ""

                if (assetMonthlyBalanceList.isEmpty() || assetMonthlyBalanceList.none { it.yearMonth == yearMonth }) {
                    assetMonthlyBalanceList.add(
                            index,
                            HomeData.AssetTransitionCard.MonthlyBalance().apply {
                                this.yearMonth = yearMonth
                            }
                    )
                    loanMonthlyBalanceList.add(
                            index,
                            HomeData.LoanCard.MonthlyBalance().apply {
                                this.yearMonth = yearMonth
                            }
                    )
                }

                calendar.addMonths(-1)
                index++
            }
        }

        // おカネ預かりカード
        homeData.assetsOnDepositCard.apply {
            isUpdate = true
            baseDate = balanceTrendResponse.baseDate
            if (assetMonthlyBalanceList.isNotEmpty()) {
                val lastMonthlyBalance = assetMonthlyBalanceList.first()
                monthlyData.yearMonth = lastMonthlyBalance.yearMonth
                monthlyData.totalAmount = lastMonthlyBalance.totalCredit
                monthlyData.values = mutableListOf<Amount>().apply {
                    add(lastMonthlyBalance.yenCasaBalance)
                    add(lastMonthlyBalance.yen2wtdBalance)
                    add(lastMonthlyBalance.yentdBalance)
                    add(lastMonthlyBalance.fxCasaBalance)
                    add(lastMonthlyBalance.fcytdBalance)
                    add(lastMonthlyBalance.sdBalance)
                    add(lastMonthlyBalance.mfBalance)
                }
            }
            hasResponse = true
        }

        // お金推移カード
        homeData.assetTransitionCard.apply {
            isUpdate = true
            baseDate = balanceTrendResponse.baseDate
            totalCredit = Amount(if (balanceTrendResponse.monthlyBalance.isNotEmpty())
                balanceTrendResponse.monthlyBalance.first().totalCredit else "")
            monthlyBalance = assetMonthlyBalanceList.toList().reversed()
            hasResponse = true
        }

        // おカネ借りるカード
        homeData.loanCard.apply {
            isUpdate = true
            baseDate = balanceTrendResponse.baseDate
            loanBalance = Amount(if (balanceTrendResponse.monthlyBalance.isNotEmpty())
                balanceTrendResponse.monthlyBalance.first().loanBalance else "")
            monthlyBalance = loanMonthlyBalanceList.toList().reversed()
            hasResponse = true
        }

        // レートチャートカード
        homeData.rateChartCard.apply {
            // A card whose currency has no stored rates keeps its previous rates.
            forEach {
                foreignExchangeRatesResponse.getRates(it.currencyType)?.let { rates ->
                    it.sellRate = rates.sellRate
                    it.buyRate = rates.buyRate
                }
            }
        }

        completion(homeData)
    }
}
