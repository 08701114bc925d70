/*
 * Shows a scrollable list of foreign-currency entries inside a SlidingLayout and passes the tapped
 * currency to a CurrencyTypeListener. The constructor inflates the layout and sets up a slide
 * animator that turns the view GONE once it reports hidden. It also posts AccountSelectorBlinker
 * to the main-looper handler 10 000 ms after construction. Callers then set a title and pass the
 * currency list. setCurrencyOrderedList builds the adapter and wires the left and right buttons to
 * scroll the RecyclerView.
 */
package jp.co.welvevik.shinsei_bank.presentation.parts

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.api.request.AnimatorUtils
import app.dashboard.adapter.item.AccountSelectAdapter
import app.ui.decoration.AccountSelectorBlinker
import app.util.widget.ClampedInterpolator
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

class AccountSelectorView(context: Context, attrs: AttributeSet) : SlidingLayout(context, attrs) {

    /**
     * Public JVM field on the main thread's queue; the init block posts autoHideTask to it.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    private val autoHideTask = AccountSelectorBlinker(this)

    /**
     * The adapter callback reads this when a row is tapped, not when the adapter is built, so a
     * listener set after setCurrencyOrderedList still receives selections; while null, taps are
     * dropped.
     */
    var selectCurrencyTypeListener: CurrencyTypeListener? = null

    @JvmName("assignSelectCurrencyTypeListener") fun setSelectCurrencyTypeListener(listener: CurrencyTypeListener) { selectCurrencyTypeListener = listener }

    val slideAnimator: Animator
    // 点滅アニメーション
    @JvmField
    val blinkAnimation: Animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.anim_blink)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_account_selector, this)
        // アニメーター読み込み
        slideAnimator = AnimatorInflater.loadAnimator(context, R.animator.common_input_parts_slide_in_from_bottom).apply {
            setTarget(this@AccountSelectorView) // アニメーションの対象をこのカスタムViewに設定
            interpolator = ClampedInterpolator(true)
        }.also{
            // 非表示になったらVisibilityをGONEにする
            AnimatorUtils.AnimatorStateUtils.addVisibilityCallback(it, onChange = { visible -> if (!visible) visibility = View.GONE })
        }

        // Scheduled once per instance, on the main thread, 10 000 ms after construction.
        handler.postDelayed(autoHideTask, 10_000)
    }

    fun setTitle(@StringRes titleResId: Int) {
        findViewById<TextView>(R.id.text_account_selection).setText(context.getString(titleResId))
    }

    /**
     * Each call creates a new adapter for the given order and repeats the snap-helper and button
     * wiring on the same RecyclerView.
     */
    fun setCurrencyOrderedList(currencyOrderedList: List<StoredSettingData.ForeignCurrencyData>) {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_select_account)
        recyclerView.adapter = AccountSelectAdapter(currencyOrderedList,
            { selectCurrencyTypeListener?.onSelected(it) }
        )

        AnimatorUtils.AnimatorStateUtils.attachSnapHelper(recyclerView)

        val btnLeft = findViewById<ImageButton>(R.id.btn_left)
        val btnRight = findViewById<ImageButton>(R.id.btn_right)
        AnimatorUtils.AnimatorStateUtils.bindScrollButtons(recyclerView, btnLeft, btnRight)

        // ボタンのクリックリスナー登録
        findViewById<ImageButton>(R.id.btn_left).setOnClickListener { AnimatorUtils.AnimatorStateUtils.scrollToPrevious(recyclerView) }
        findViewById<ImageButton>(R.id.btn_right).setOnClickListener { AnimatorUtils.AnimatorStateUtils.scrollToNext(recyclerView) }

    }

    interface CurrencyTypeListener{
        fun onSelected(currencyType: CurrencyType)
    }

}
