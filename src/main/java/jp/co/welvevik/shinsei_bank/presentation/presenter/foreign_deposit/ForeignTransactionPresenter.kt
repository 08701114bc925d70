/*
 * Drives the foreign-currency transaction screen through these steps: show the source currency,
 * offer counter currencies from the settings, fetch a conversion for the chosen account, take the
 * amount from the numeric panel, price it and submit it. Each service call gets a success callback
 * and a failure callback; these write back into transactionData or errorState and update
 * targetView. A failure records its step in errorState. applyInputState later reopens that step
 * and clears the state.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.foreign_deposit

import app.api.request.AnimatorUtils
import app.domain.service.BackgroundSettingService
import app.domain.service.ForeignTransactionService
import app.presenter.screen.ScreenView
import app.ui.views.foreign.ForeignTransactionView
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.data.NumericInputSettingData
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.parts.NumericalInputPanelView
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter
import com.shinseibank.powerdirect.R

class ForeignTransactionPresenter
	: ApplicationPresenter<ForeignTransactionView>(), ScreenView {

	// These fields, together with transactionData and inputSetting below, must be assigned before
	// onCreate or any handler runs. Reading one earlier throws
	// UninitializedPropertyAccessException.
	internal lateinit var foreignDepositUseCase: ForeignTransactionService
	internal lateinit var settingsUseCase: BackgroundSettingService
	internal lateinit var transactionData: ForeignTransactionData
	internal lateinit var inputSetting: NumericInputSettingData
	// Holds the raw panel value, not comma formatted. It is handed back whenever the panel
	// reopens, and executeTransaction resets it to "0".
	internal var inputAmount = "0"

	// Set by the account, amount and rate-change error callbacks. applyInputState reads it once
	// and puts it back to NONE.
	internal var errorState = ErrorState.NONE

	/**
	 * Sets the views up, shows the source account and fills the account selector in the user's
	 * currency order.
	 */
	fun onCreate() {
		targetView.showLoadingIndicator()
		targetView.showFirstCurrency(transactionData)
		// ForeignSettingsLoadedCallback filters against transactionData.firstCurrency, so
		// transactionData must already hold the source account.
		settingsUseCase.loadSettings(ForeignSettingsLoadedCallback(this))
	}

	/** Fetches the balance of the account picked as the other side. */
	fun onClickedTargetAccount(currencyType: CurrencyType) {
		AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
		// The chosen currency goes with the success callback, so the rate is shown only for yen. A
		// failure marks ErrorState.ACCOUNT.
		foreignDepositUseCase.fetchConversion(transactionData, currencyType,
			ForeignTargetAccountCallback(this, currencyType), ForeignTargetAccountErrorCallback(this))
	}

	fun clickedTransactionAmount() {
		targetView.setAmountInput(inputSetting, inputAmount)
	}

	fun inputTransactionAmount(value: String) {
		inputAmount = value
		// The view receives only the string formatted by Amount, while inputAmount keeps the raw
		// value.
		targetView.setAmount(Amount(value).toInputCommaString())
	}

	/** A valid amount asks for the exchange charge; an invalid one shows the input error. */
	fun onAfterInputTransactionAmount(result: NumericalInputPanelView.ResultType, value: String) {
		when (result) {
			NumericalInputPanelView.ResultType.SUCCESS -> {
				inputAmount = value
				// transactionData is replaced by the converted result before the fetch. The detail
				// request and a later onClickedDecision therefore use the new amount.
				transactionData = foreignDepositUseCase.convert(transactionData, inputAmount)
				AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
				foreignDepositUseCase.fetchTransactionDetail(transactionData,
					ForeignAmountInputCallback(this), ForeignAmountErrorCallback(this))
			}
			NumericalInputPanelView.ResultType.ERROR_INPUT_NOTHING -> targetView.showInputError(R.string.foreign_input_amount_error_nothing)
			NumericalInputPanelView.ResultType.ERROR_UNDER_LIMIT_MIN -> targetView.showInputError(R.string.foreign_input_amount_error_min)
			NumericalInputPanelView.ResultType.ERROR_INPUT_INVALID -> targetView.showInputError(R.string.foreign_input_amount_error_max)
		}
	}

	/** Opens the numeric panel again after the input error dialog. */
	fun afterInputTransactionAmountError() {
		targetView.setAmountInput(inputSetting, inputAmount)
	}

	fun onClickedDecision() {
		AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
		// A rate-change failure marks RATE_CHANGE, so applyInputState clears the errors and
		// reopens the panel with the last amount.
		foreignDepositUseCase.submitTransaction(transactionData,
			ForeignDecisionCompleteCallback(this), ForeignDecisionErrorCallback(this))
	}

	/** One step back, to the screen that opened this one. */
	fun clickedBack() {
		// The view must be an ApplicationFragment, or this cast throws ClassCastException.
		AnimatorUtils.AnimatorStateUtils.popBackStack(targetView as ApplicationFragment<*>, null, 1)
	}

	/**
	 * 処理を実行する
	 */
	fun executeTransaction() {
		// 各種の表示を初期化する
		targetView.clearErrors()
		AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
		targetView.clearInputs()

		// 情報を更新する
		transactionData = foreignDepositUseCase.calculateTotal(transactionData)

		targetView.resetAccountSelection()
		targetView.resetAmountInput()
		// Reset together with the view's amount input, so a reopened panel starts from "0" like
		// the cleared screen.
		inputAmount = "0"
		targetView.hideLoadingIndicator()
	}

	/**
	 * 入力状態を更新する
	 */
	fun applyInputState() {
		// 前段の情報に戻す
		when (errorState) {
			ErrorState.ACCOUNT -> {
				targetView.resetAccountSelection()
			}

			ErrorState.AMOUNT -> {
				targetView.setAmountInput(inputSetting, inputAmount)
			}

			ErrorState.RATE_CHANGE -> {
				targetView.clearErrors()
				targetView.setAmountInput(inputSetting, inputAmount)
			}

			ErrorState.NONE -> {
			}
		}

		// エラー対応完了
		errorState = ErrorState.NONE
	}

	override fun onSessionExpired() {
		// Input for the failed step is restored and errorState cleared before the base class
		// handles the event; onNetworkError keeps the same order.
		applyInputState()
		super.onSessionExpired()
	}

	override fun onNetworkError(response: ErrorResponse?) {
		applyInputState()
		super.onNetworkError(response)
	}

	/**
	 * 処理内で発生するエラーの種別
	 */
	enum class ErrorState {
		/** 入出金口座を読み込めなかった場合 */
		ACCOUNT,
		/** 外貨入力に問題があった場合、取得できなかった場合 */
		AMOUNT,
		/** レートが変動したことで取引が出来なかった場合 */
		RATE_CHANGE,
		/** エラーなし */
		NONE
	}
}
