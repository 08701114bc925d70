/*
 * Builds and fills foreign-currency transaction data for deposit and withdrawal screens, and talks
 * to the balance, exchange-charge and exchange-application APIs. The three network methods share
 * one pattern: they launch a coroutine on the main dispatcher, run the request on the IO
 * dispatcher, classify the response, then call either the error or the completion callback on the
 * main thread. fetchConversion and fetchTransactionDetail write their results into the
 * ForeignTransactionData they are given and pass that same object to completion. The local methods
 * read accounts and stored exchange rates through storageRepository, and calculateTotal is the
 * only method that returns a new object rather than the one passed in.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import android.content.Context
import app.domain.service.ForeignTransactionService
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalancesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeChargeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.data.Rate
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 外貨建て取引-入金出金サービス実装.
 */
class ForeignDepositUseCaseImpl(context: Context) : PublicApiUseCaseImpl(context), ForeignTransactionService {

    /**
     * ネットワーク通信.
     * 両替先通貨種別を元に両替先口座の残高を取得し、
     * 両替先通貨種別、両替先口座番号、両替先口座の残高を取引データに設定する.
     */
    override fun fetchConversion(transactionData: ForeignTransactionData,
                                           destinationCurrencyType: CurrencyType,
                                           completion: (ForeignTransactionData) -> Unit,
                                           error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit)
            : Unit {

        GlobalScope.launch(Dispatchers.Main) {
            // Storage is read on the main dispatcher before any IO switch, and if no account
            // exists for the destination currency, a default-constructed AccountNumberFormat is
            // still used for the request and later stored.
            val storedData = storageRepository.load(StoredApplicationData::class)

            //　指定された両替先の通貨を元に口座番号を取得
            val destinationAccountNumber =
                storedData.accountsResponse.getAccount(destinationCurrencyType)?.internalAccountNumber
                    ?: AccountNumberFormat()

            //　口座番号を元に残高を取得
            val balancesResponse: CommonResponse<BalancesResponse>? = withContext(Dispatchers.IO) {
                // withContext suspends this coroutine while the request runs on IO, then resumes
                // on Main, so the callbacks below never run on the IO thread.
                requestBalances(destinationAccountNumber)
            }

            //　レスポンスのエラー確認
            val errorType = CommonResponse.classify(balancesResponse)
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                // errorResponse may be null here, for example when classify was handed a null
                // response, so the error callback must accept a null second argument.
                error(errorType, balancesResponse?.errorResponse)
                return@launch
            }

            // 各種データの設定
            if (balancesResponse == null
                || balancesResponse.successResponse == null) return@launch

            // The guard above ensures successResponse is non-null at this point, which is what the
            // !! below depends on.
            val response = balancesResponse.successResponse
            with(transactionData) {
                secondCurrency = destinationCurrencyType
                secondAccountNumber = destinationAccountNumber
                // If the response has no balance entry for the destination currency,
                // secondCurrencyBalance keeps whatever value it already had, while the currency
                // and account number are still overwritten.
                response!!.getBalances(destinationCurrencyType)?.let {
                    secondCurrencyBalance = Amount(it.currentAmount)
                }
            }
            // The caller receives the same instance it passed in, now mutated.
            completion(transactionData)
        }
    }

    /**
     * ネットワーク通信.
     * 取引データを元に外国為替両替を申請し、成功すると完了を通知する.
     *
     * @param transactionData 取引データ
     * @param completion 完了時に処理するクロージャ
     * @param error エラー時に処理するクロージャ
     */
    override fun submitTransaction(transactionData: ForeignTransactionData,
                                    completion: () -> Unit,
                                    error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit)
            : Unit {
        GlobalScope.launch(Dispatchers.Main) {
            val applicationResponse: CommonResponse<ExchangeResponse>? = withContext(Dispatchers.IO) {
                // The exchange request runs on the IO dispatcher, and the result is classified
                // back on Main.
                requestExchange(transactionData)
            }

            // レスポンスエラー確認
            val errorType = CommonResponse.classify(applicationResponse, true)
            // The error type is derived with trading = true here, unlike the balance and
            // charge lookups; completion takes no payload, so only the error type decides success.
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                error(errorType, applicationResponse?.errorResponse)
                return@launch

            }
            // No data is returned on success, so the caller keeps using its own transactionData.
            completion()
        }
    }

    /**
     * ネットワーク通信.
     * 両替手数料取得APIのレスポンスを取引データに設定する.
     */
    override fun fetchTransactionDetail(transactionData: ForeignTransactionData,
                                           completion: (ForeignTransactionData) -> Unit,
                                           error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit)
            : Unit {
        GlobalScope.launch(Dispatchers.Main) {
            val exChargeResponse: CommonResponse<ExchangeChargeResponse>? = withContext(Dispatchers.IO) {
                // Same Main/IO split as the other requests; the charge request is built from the
                // current transactionData.
                requestExchangeCharge(transactionData)
            }
            // レスポンスエラー確認
            val errorType = CommonResponse.classify(exChargeResponse)
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                error(errorType, exChargeResponse?.errorResponse)
                return@launch
            }

            if (exChargeResponse == null
                || exChargeResponse.successResponse == null) return@launch

            val successResponse = exChargeResponse.successResponse
            with(transactionData) {
                // The whole charge response is kept on the transaction alongside the derived
                // converted amount and display rate, so later steps can read fields not copied out
                // here.
                convertedAmount = Amount(successResponse!!.convertedAmount)
                this.exchangeChargeResponse = successResponse
                appliedRateForDisplay = Rate(successResponse.displayExchangeRate)
            }
            completion(transactionData)
        }
    }

    /**
     * 計算処理.
     * 入力値から数字と小数点以外を取り除き、取引金額に設定する.
     */
    override fun convert(transactionData: ForeignTransactionData,
                         transactionAmount: String): ForeignTransactionData {
        // Strips everything but digits and dots before wrapping the value in Amount, so input such
        // as "1,234.50 USD" becomes "1234.50".
        val formatedFieldArray = transactionAmount.replace("[^0-9.]".toRegex(), "")
        // also mutates the given object and returns that same instance, not a copy.
        return transactionData.also {
            it.transactionAmount = Amount(formatedFieldArray)
        }
    }

    /**
     * 取引データの基本項目を複製し、保存済みの外国為替レートを設定する.
     */
    override fun calculateTotal(transactionData: ForeignTransactionData): ForeignTransactionData {
        // Storage is loaded synchronously on the caller's thread.
        val storedData = storageRepository.load(StoredApplicationData::class)

        // Only the transaction type and first-currency fields are copied, so the amounts and
        // second-currency fields start at ForeignTransactionData defaults.
        val calcData = ForeignTransactionData().apply {
            transactionType = transactionData.transactionType
            firstCurrency = transactionData.firstCurrency
            firstAccountNumber = transactionData.firstAccountNumber
            firstCurrencyBalance = transactionData.firstCurrencyBalance
            // This reads calcData's own transactionType and firstCurrency, so it must stay after
            // the assignments above. SELL takes sellRate and every other type takes buyRate; if
            // there are no stored rates for the currency, the default rate remains.
            storedData.foreignExchangeRatesResponse.getRates(firstCurrency)?.let {
                appliedRateForDisplay = if (transactionType == TransactionType.SELL) it.sellRate else it.buyRate
            }
        }
        return calcData
    }

    /**
     * 選択口座と取引種別を元に取引データを作成する.
     */
    override fun createTransaction(selectedAccount: AccountData, transactionType: TransactionType)
            : ForeignTransactionData {
        val data = ForeignTransactionData().apply {
            this.transactionType = transactionType
            firstCurrency = selectedAccount.currencyType
            firstAccountNumber = selectedAccount.internalAccountNumber
            firstCurrencyBalance = selectedAccount.accountBalance
            // Same rule as calculateTotal: SELL uses the account's sellRate and any other type
            // uses its buyRate.
            appliedRateForDisplay = if (this.transactionType == TransactionType.SELL)
                selectedAccount.sellRate else selectedAccount.buyRate
        }

        // The stored-rate fallback runs only when the account supplied an empty rate value.
        if (data.appliedRateForDisplay.value.isEmpty()) {
            //　口座のレートが存在しない場合、保存済みの外国為替レート一覧のレートを使用する
            val storedData = storageRepository.load(StoredApplicationData::class)
            // If the stored list has no entry for this currency either, the empty rate from the
            // account stays in place.
            storedData.foreignExchangeRatesResponse.getRates(data.firstCurrency)?.let {
                data.appliedRateForDisplay = if (data.transactionType == TransactionType.SELL) it.sellRate else it.buyRate
            }
        }
        return data
    }
}
