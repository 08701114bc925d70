/*
 * A slide-in numeric keypad that edits an internal text buffer and reports it to a
 * NumericalInputListener. show() focuses the target TextView and loads the initial text and
 * settings, trimming the text to those settings. It then switches between the "00" and "." keys
 * and starts the slide animator. Each key goes through appendInput or the delete branch, which
 * keep the text within the limits and send onInputChanged. OK derives a zero-suppressed result,
 * checks the length limits, sends onInputResult and calls hide(500).
 */
package jp.co.welvevik.shinsei_bank.presentation.parts

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.api.request.AnimatorUtils
import app.util.widget.ClampedInterpolator
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.data.NumericInputSettingData

class NumericalInputPanelView(context: Context, attrs: AttributeSet) : SlidingLayout(context, attrs) {

    /**
     * The OK handler chooses among SUCCESS, ERROR_UNDER_LIMIT_MIN and ERROR_INPUT_INVALID.
     */
    enum class ResultType{
                   ERROR_INPUT_NOTHING,
                   ERROR_INPUT_INVALID,
                   ERROR_UNDER_LIMIT_MIN,
                   SUCCESS,

    }
    @JvmField var numericalInputListener: NumericalInputListener? = null

    fun setNumericalInputListener(listener: NumericalInputListener?) {
        numericalInputListener = listener
    }

    private val slideAnimator: Animator
    /**
     * Undoes show's focus-in-touch-mode change on its target; show runs the previous one before
     * replacing it, and hide runs and clears it.
     */
    private var dismissCallback : (()->Unit)? = null
    /**
     * Runs before inputText and settingData below are initialised, so it only registers listeners;
     * the handlers read those fields later, at click time.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_numerical_input_panel, this)
        // アニメーター読み込み
        slideAnimator = AnimatorInflater.loadAnimator(context, R.animator.common_input_parts_slide_in_from_bottom).apply {
            setTarget(this@NumericalInputPanelView) // アニメーションの対象をこのカスタムViewに設定
            interpolator = ClampedInterpolator(true)
        }.also{
            // 表示状態に合わせてVisibilityを切り替える
            AnimatorUtils.AnimatorStateUtils.addVisibilityCallback(it, onChange = { visible ->
                this@NumericalInputPanelView.visibility = if (visible) View.VISIBLE else View.GONE
            })
        }


        // Each key maps to the text it appends; "delete" is a marker handled separately.
        val btnInputs = listOf(Pair(findViewById<Button>(R.id.btn_one), "1"),
                               Pair(findViewById<Button>(R.id.btn_two), "2"),
                               Pair(findViewById<Button>(R.id.btn_three), "3"),
                               Pair(findViewById<Button>(R.id.btn_four), "4"),
                               Pair(findViewById<Button>(R.id.btn_five), "5"),
                               Pair(findViewById<Button>(R.id.btn_six), "6"),
                               Pair(findViewById<Button>(R.id.btn_seven), "7"),
                               Pair(findViewById<Button>(R.id.btn_eight), "8"),
                               Pair(findViewById<Button>(R.id.btn_nine), "9"),
                               Pair(findViewById<Button>(R.id.btn_zero), "0"),
                               Pair(findViewById<Button>(R.id.btn_double_zero), "00"),
                               Pair(findViewById<Button>(R.id.btn_dot), "."),
                               Pair(findViewById<Button>(R.id.btn_delete), "delete"))

        btnInputs.forEach { (button, number) ->
            button.setOnClickListener {
                button.background.setHotspot((button.width / 2).toFloat(), (button.height / 2).toFloat())

                if(number != "delete"){
                    appendInput(number)

                }else{
                    // 削除処理
                    if (inputText.isNotEmpty()) {
                        // Drops the last character, e.g. "12.5" becomes "12."; on empty text
                        // nothing changes and no event is sent.
                        inputText = inputText.substring(0, inputText.length - 1)
                        // With doZeroCorrectAtOneDigit, deleting the only digit leaves "0", e.g.
                        // "7" becomes "0".
                        if (settingData.doZeroCorrectAtOneDigit && inputText.isEmpty()) {
                            inputText = "0"
                        }
                        numericalInputListener?.onInputChanged(inputText)
                    }
                }
            }
        }

        findViewById<Button>(R.id.btn_numerical_panel_ok).setOnClickListener{
            // Zero suppression: in decimal mode, blank or "." becomes "0" and anything else is
            // kept as typed ("12." stays "12."). In integer mode, "007" becomes "7", and text that
            // does not parse as a Long becomes "0". Without suppression, empty input is reported
            // as empty text.
            val finalInput = if (settingData.isEnableZeroSuppress) {
                if (settingData.isDecimalNumberMode) {
                    if (inputText.isBlank() || inputText == ".") "0" else inputText

                } else {

                    inputText.toLongOrNull()?.toString() ?: "0"
                }
            } else {
                inputText
            }
                // Checks use the raw inputText, not finalInput. minLength counts every character,
                // the point included, while maxLength counts only digits before the point. With
                // min 2 and max 3, "1234.5" passes min (6) but fails max (4), giving
                // ERROR_INPUT_INVALID, and "5" gives ERROR_UNDER_LIMIT_MIN. A null limit skips its
                // check.
                val minLength = settingData.minLength
            val maxLength = settingData.maxLength
            val ret = if (minLength == null || inputText.length >= minLength) {
                // 整数部分の長さチェック (maxLength)

                if (maxLength == null || inputText.substringBefore(".").length <= maxLength) {
                    ResultType.SUCCESS

                } else {
                    ResultType.ERROR_INPUT_INVALID

                }
            } else {
                ResultType.ERROR_UNDER_LIMIT_MIN
            }
            // Reported for errors too; hide(500) follows in every case.
            numericalInputListener?.onInputResult(ret, finalInput)

            hide(500)

        }

    }

    /**
     * Public JVM field; assigning it directly skips trimming and sends no onInputChanged.
     */
    @JvmField var inputText: String = ""

    // 桁数・設定チェック用
    @JvmField var settingData: NumericInputSettingData = NumericInputSettingData()

    /**
     * initNumber is stored before setSettingData, which trims inputText in place to the new
     * limits.
     */
    fun show(targetTextView: TextView, inputSetting: NumericInputSettingData, initNumber: String) {
        dismissCallback?.invoke()

        targetTextView.isFocusableInTouchMode = true
        targetTextView.requestFocus()
        dismissCallback = {targetTextView.isFocusableInTouchMode = false}

        this.inputText = initNumber

        // 初期状態のトリム
        setSettingData(inputSetting)

        // 10進数か整数かでボタンの表示を切り替え
        if (settingData.isDecimalNumberMode) {
            findViewById<Button>(R.id.btn_double_zero).visibility = View.GONE
            findViewById<Button>(R.id.btn_dot).visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.btn_double_zero).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_dot).visibility = View.GONE
        }

        // 表示状態になっていなければ Forward 開始
        val isR = AnimatorUtils.AnimatorStateUtils.isRunning(slideAnimator)
        // Forward play starts only when isRunning reports false; otherwise only target, text,
        // settings and key visibility change.
        if (isR.not()) {
            AnimatorUtils.AnimatorStateUtils.playForward(slideAnimator)
        }
    }


    /**
     * The focus change is undone at once, even when the animator is not reversed; the no-argument
     * overload passes null as the delay.
     */
    fun hide(delayMs: Long?){
        this.dismissCallback?.invoke()
        this.dismissCallback = null

        if (AnimatorUtils.AnimatorStateUtils.isRunning(slideAnimator)) {
            AnimatorUtils.AnimatorStateUtils.reverseWithDelay(slideAnimator, delayMs)
        }
    }

    fun hide() = hide(null)



    private fun setSettingData(inputSetting: NumericInputSettingData) {
        this.settingData = inputSetting

        // Decimal mode trims both the integer part and the decimals; integer mode applies
        // maxLength to the whole text.
        if (inputSetting.isDecimalNumberMode) trimToLimits() else trimToMaxLength()

        if ((inputSetting.isEnableOnlyZero || !isZeroValue()) && inputSetting.isDecimalNumberMode) {
            val integralPart = inputText.substringBefore(".")
            val decimalPartLength = inputText.length - integralPart.length - 1
            val minIntegralDigits = inputSetting.minLength ?:0
            val maxIntegralDigits = inputSetting.maxLength ?: (Int.MAX_VALUE - 1)

            // 判定結果は使用していない
            val isWithinLimits = integralPart.length in minIntegralDigits..maxIntegralDigits &&
                decimalPartLength <= inputSetting.numberOfDecimalPlaces
        }
    }

    // --- 入力制御ロジック ---

    fun appendInput(char: String) {

            // A second "." is ignored and sends no onInputChanged. Digits typed before the point
            // are normalised through BigInteger, e.g. "0" then "5" gives "5". A "." on empty input
            // gives "0.".
            if(settingData.isDecimalNumberMode){
                // Set only for a second "."; that key returns below without trimming or notifying.
                var isIgnored = false
                val containsPt = inputText.contains(".")
                if(containsPt){
                    if(char != ".") {
                        // Digits after the point are appended raw; trimToLimits then drops those
                        // beyond numberOfDecimalPlaces.
                        inputText = inputText + char

                    }else
                        isIgnored = true
                }else{

                    inputText = if(char != ".") {
                            (inputText + char).toBigInteger().toString()
                    }else
                        if(inputText.isEmpty()) "0." else inputText + char

                }
                if(isIgnored) return

                trimToLimits()

            }else{
                inputText = inputText + char
                if(settingData.isEnableZeroSuppress)
                    // Strips leading zeros: "0" plus "00" gives "0", "12" plus "00" gives "1200";
                    // without suppression "00" stays.
                    inputText = inputText.toBigInteger().toString()

                // Cut after normalising, so with maxLength 3 "1200" becomes "120".
                trimToMaxLength()
            }

        this.numericalInputListener?.onInputChanged(inputText)
    }

                   // ex.12.345 > 12.34 or 12.678 > 12.67

    fun trimToLimits(){
        val integer = inputText.substringBefore(".")

        // fraction keeps the point, e.g. ".345" for "12.345", and is empty when there is no point.
        val fraction = inputText.substring(integer.length)

        // Keeps the leading maxLength digits and re-attaches the fraction: with maxLength 2,
        // "123.45" becomes "12.45".
        if (settingData.maxLength != null && settingData.maxLength!! < integer.length) {
            inputText = integer.substring(0, settingData.maxLength!!)
            if(fraction.isNotEmpty()) inputText = inputText + fraction

        }

        // shrinkDigits counts the point too, and the inclusive range end makes up for it. With 2
        // places, ".345" gives 4-2=2, and "12.345" (length 6) keeps indices 0..4, which is
        // "12.34". With no point, the value is at most 0 and nothing is cut.
        val shrinkDigits = (fraction.length - settingData.numberOfDecimalPlaces)
        if(shrinkDigits > 0)
            inputText = inputText.substring(0..inputText.length - shrinkDigits)

    }

    fun trimToMaxLength(){
        // Keeps the first maxLength characters, e.g. "12345" with maxLength 3 becomes "123".
        if (settingData.maxLength != null && settingData.maxLength!! < inputText.length) {

            inputText = inputText.substring(0, settingData.maxLength!!)

        }
    }

    /**
     * Decimal mode compares the parsed value, so "0", "0." and "0.00" are all zero; integer mode
     * needs exactly "0", so "00" is not.
     */
    fun isZeroValue(): Boolean {
        return try {
            if(settingData.isDecimalNumberMode)
                inputText.toDouble() == 0.0
            else
                inputText == "0"

        } catch (e: NumberFormatException) {
            // Unparseable text, such as empty text in decimal mode, counts as non-zero.
            false
        }
    }

    interface NumericalInputListener {
        /**
         * Sent after each accepted key press or delete, with the whole current text.
         */
        fun onInputChanged(newInput: String)

        /**
         * finalInput is the typed text, even empty, when zero suppression is off.
         */
        fun onInputResult(resultType: ResultType, finalInput:String)
    }

    companion object{
        const val DEFAULT_MODE= 0
    }
}
