/*
 * Shared base for home body rows that switch between a normal card view and a settings view where
 * each card's visibility is toggled. Animators built at construction move the visibility switch,
 * the menu header and the settings card. Their callbacks change the switch's state and visibility,
 * and the header callback also calls the overridable setRecyclerLayoutSuppressed hook. bind labels
 * the row, attaches click listeners and collapses rows that are hidden outside edit mode, while
 * animateChart plays the animators one way or the other as edit mode starts or ends.
 * MenuClickListener routes switch taps and card taps back to the HomeAdapter.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeItem
import app.client.android.core.common.ui.widget.support.extensions.addAnimationCallback
import app.client.android.core.common.ui.widget.support.extensions.addAnimationCallbacks
import app.client.android.core.common.ui.widget.support.extensions.getString
import app.client.android.core.common.ui.widget.support.extensions.playForward
import app.client.android.core.common.ui.widget.support.extensions.playReverse
import app.dashboard.adapter.item.BaseHomeViewHolder
import app.client.android.core.util.animation.createAnimator

abstract class HomeBodyViewHolder(view: View) : BaseHomeViewHolder(view) {

    // ホームメニュー or 設定モードの切り替え
    val switchHomeMenu = view.findViewById<Button>(R.id.switch_home_item_visibility)

    // ホーム画面メニュー
    val layoutAnimBase = view.findViewById<View>(R.id.layout_anim_base)

    // 設定モードレイアウト
    val layoutSetting = view.findViewById<View>(R.id.layout_setting)
    val layoutSettingAnimBase = view.findViewById<View>(R.id.layout_setting_anim_base)

    // 通常モードレイアウト
    val layoutNormal = view.findViewById<View>(R.id.layout_normal)
    // 各アニメーター
    val buttonAnimator = view.context.createAnimator(true, R.animator.rotate_button, switchHomeMenu).apply {
        // The second callback sets the switch's selected state to the inverse of the flag it
        // receives.
        addAnimationCallbacks({ _ -> }) {
            switchHomeMenu.isSelected = !it
        }
    }
    val inHomeSettingSwitchLayoutAnimator = view.context.createAnimator(true, R.animator.in_layout_home_setting_switch, switchHomeMenu).apply {
        addAnimationCallback {
            switchHomeMenu.visibility = if (it) View.VISIBLE else View.GONE
        }
    }
    val outHomeMenuHeaderLayoutAnimator = view.context.createAnimator(false, R.animator.out_layout_home_menu, layoutAnimBase).apply {
        // settingModeAnimator is declared below this property, and the callback reads it only when
        // it fires. A true flag ends the settings-card animation and false starts it, and the same
        // flag is passed to setRecyclerLayoutSuppressed.
        addAnimationCallback { flag ->
            if (flag) settingModeAnimator.end() else settingModeAnimator.start()
            setRecyclerLayoutSuppressed(flag)
        }
    }
    val settingModeAnimator = view.context.createAnimator(null, R.animator.home_setting_mode_card, layoutSettingAnimBase)

    /**
     * アダプターから呼ばれるバインド
     *
     * @param adapter HomeAdapter
     * @param data Cardリストのアイテム情報
     */
    override fun bind(adapter: HomeAdapter, data: HomeAdapter.HomeItemData) {
        // 表示非表示
        switchHomeMenu.isSelected = data.isVisible
        switchHomeMenu.setOnClickListener(MenuClickListener(0, adapter, this, data, adapter))

        // 通貨通貨コードの取得
        val currencyType = when (data.homeItem) {
            // 外貨為替チャートカード
            HomeItem.RATE_CHART_1 -> adapter.homeData.rateChartCard[0].currencyType
            // 外貨為替チャートカード
            HomeItem.RATE_CHART_2 -> adapter.homeData.rateChartCard[1].currencyType
            // 外貨為替チャートカード
            HomeItem.RATE_CHART_3 -> adapter.homeData.rateChartCard[2].currencyType
            else -> CurrencyType.NONE
        }

        // For RATE_CHART_2 the label is the currency code string of rateChartCard[1] followed by
        // the card name string; every other card shows only its name.
        itemView.findViewById<TextView>(R.id.text_home_setting_card_name).text =
            // 特定通貨以外は通貨コードを付加
            if (currencyType != CurrencyType.NONE) getString(currencyType.currencyCode) + getString(data.homeItem.cardNameId)
            else getString(data.homeItem.cardNameId)

        itemView.findViewById<TextView>(R.id.text_home_setting_card_name_en).text =
            // 特定通貨以外は通貨コードを付加
            if (currencyType != CurrencyType.NONE) getString(currencyType.currencyCode) + getString(data.homeItem.cardNameEnId)
            else getString(data.homeItem.cardNameEnId)


        // Both listeners are recreated on each bind so that they capture the current data item.
        layoutNormal?.setOnClickListener(MenuClickListener(1, adapter, this, data, adapter))

        // 非表示時
        if (!adapter.editMode && !data.isVisible) {
            itemView.layoutParams.height = 0
            (itemView.layoutParams as RecyclerView.LayoutParams).setMargins(0, 0, 0, 0)
            itemView.visibility = View.GONE

        // 表示時
        }else {
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            (itemView.layoutParams as RecyclerView.LayoutParams).setMargins(0, itemView.resources.getDimensionPixelSize(R.dimen.home_menu_top_margin), 0, 0)
            itemView.visibility = View.VISIBLE
        }


        super.bind(adapter, data)
    }

    /**
     * Called from the header animator callback; subclasses with an inner list override it.
     */
    open fun setRecyclerLayoutSuppressed(flag: Boolean){
        // do nothing
    }
    override fun animateChart(
        isEditEntered: Boolean,
        duration: Long?

    ) {
        // Entering edit mode plays the switch in and the header in reverse, and leaving does the
        // opposite. The two layouts below swap visibility at once rather than after the animations
        // finish.
        inHomeSettingSwitchLayoutAnimator.apply {
            if (isEditEntered) {
                playForward(duration)
                outHomeMenuHeaderLayoutAnimator.playReverse(duration)
            }
            else {
                playReverse(duration)
                outHomeMenuHeaderLayoutAnimator.playForward(duration)
            }
        }
        layoutSetting.visibility = if (isEditEntered) View.VISIBLE else View.GONE
        layoutNormal.visibility = if (isEditEntered) View.GONE else View.VISIBLE
    }
    class MenuClickListener(
        private val which: Int,
        private val adapter: HomeAdapter,
        private val holder: HomeBodyViewHolder,
        private val data: HomeAdapter.HomeItemData,
        private val itemAdapter: HomeAdapter
        ) : View.OnClickListener {
        override fun onClick(v: View) {
            // bind passes 0 for the visibility switch and 1 for the card body; any other value
            // throws.
            when (which) {
                // 表示、非表示のボタン
                0 -> {
                    // Only acts in edit mode. isVisible takes the inverse of the switch's current
                    // selected state, and the rotation plays in the matching direction; the
                    // selected state itself changes through buttonAnimator's callback.
                    if (adapter.editMode) {
                        data.isVisible = !holder.switchHomeMenu.isSelected
                        if (!holder.switchHomeMenu.isSelected) holder.buttonAnimator.playReverse() else holder.buttonAnimator.playForward()
                    }
                }
                // カードのタップ
                1 -> if (!adapter.editMode && data.isVisible) {
                    // A card opens only outside edit mode and only when it is visible.
                    itemAdapter.bindItem(
                        data.homeItem,
                        // shared element
                        when (data.homeItem) {
                            // The cards from the account statement to the account information use
                            // the inner shared-element view as the transition source. Other cards
                            // use the tapped view.
                            HomeItem.ACCOUNT_STATEMENT, HomeItem.RATE_CHART_1, HomeItem.RATE_CHART_2,
                            HomeItem.RATE_CHART_3, HomeItem.ASSETS_ON_DEPOSIT, HomeItem.ASSET_TRANSITION,
                            HomeItem.LOAN, HomeItem.ACCOUNT_INFORMATION -> v.findViewById<View>(R.id.layout_shared_element_base)
                            else -> v
                        }
                    )
                }
                else -> throw NullPointerException()
            }
        }
    }
}
