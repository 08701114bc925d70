/*
 * Provides the footer row of the home menu list, with its app settings, logout and privacy policy
 * buttons. Each holder inflates its own animator at construction and targets its root view. It
 * also watches the animator's state so that the three buttons are enabled or disabled and dimmed
 * together. On bind, taps are forwarded to the adapter unless the adapter is in edit mode, and
 * animateChart drives the same animator forward or in reverse.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home

import android.animation.Animator
import android.animation.AnimatorInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import com.shinseibank.powerdirect.R
import app.api.request.AnimatorUtils
import app.dashboard.adapter.item.BaseHomeViewHolder
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeRecyclerViewType
import app.util.widget.ClampedInterpolator

/**
 * メニュー画面フッター[ViewHolder]クラス<br/>
 * */
class HomeFooterViewHolder(view: View) : BaseHomeViewHolder(view) {

    /** フッターの表示切替アニメーション */
    private val outHomeMenuFooterLayoutAnim: Animator

    init {
        // The animator is loaded once per holder, so each holder has its own instance rather than
        // sharing one across rows.
        outHomeMenuFooterLayoutAnim = AnimatorInflater.loadAnimator(
            view.context, R.animator.out_layout_home_menu_footer
        )
        // The target is the holder's root view, which stays the same across rebinds, so the
        // animation keeps acting on this row.
        outHomeMenuFooterLayoutAnim.setTarget(view)
        outHomeMenuFooterLayoutAnim.interpolator = ClampedInterpolator(false)
        // The callback receives a single flag that sets both the enabled state and the opacity of
        // all three buttons, keeping them in step.
        AnimatorUtils.AnimatorStateUtils.observeState(outHomeMenuFooterLayoutAnim) { isEnabled: Boolean ->
            val appSettingsButton = itemView.findViewById<ImageButton>(R.id.btn_app_settings)
            appSettingsButton.isEnabled = isEnabled
            val logoutButton = itemView.findViewById<Button>(R.id.btn_logout)
            logoutButton.isEnabled = isEnabled
            val privacyPolicyButton = itemView.findViewById<Button>(R.id.btn_privacy_policy)
            privacyPolicyButton.isEnabled = isEnabled
            // For example, false gives 0.5, so disabled buttons show at half opacity.
            val alpha: Float = if (isEnabled) { 1f } else { .5f }
            appSettingsButton.alpha = alpha
            logoutButton.alpha = alpha
            privacyPolicyButton.alpha = alpha
        }
    }

    /**
     * Listeners are replaced on every bind, so they always refer to the adapter passed in most
     * recently.
     */
    override fun onBindRecyclerViewType(
        adapter: HomeAdapter, recyclerViewType: HomeRecyclerViewType
    ) {
        // 編集モード中はタップを無視する
        itemView.findViewById<View>(R.id.btn_app_settings).setOnClickListener {
            // Edit mode is checked when the button is tapped, not when it is bound, so a mode
            // change needs no rebind.
            if (!adapter.isEditMode) {
                adapter.bindHeader(it)
            }
        }
        itemView.findViewById<View>(R.id.btn_logout).setOnClickListener {
            if (!adapter.isEditMode) {
                adapter.bindFooter(it)
            }
        }
        itemView.findViewById<View>(R.id.btn_privacy_policy).setOnClickListener {
            if (!adapter.isEditMode) {
                adapter.bindBody(it)
            }
        }
        // The base bind runs only after the listeners are installed.
        super.onBindRecyclerViewType(adapter, recyclerViewType)
    }

    /**
     * Edit mode (true) reverses the animator, fading the footer out and disabling its buttons; false
     * plays it forward. duration is passed through unchanged and may be null.
     */
    override fun animateChart(animate: Boolean, duration: Long?) {
        if (!animate) AnimatorUtils.AnimatorStateUtils.startAnimation(outHomeMenuFooterLayoutAnim, duration) else AnimatorUtils.AnimatorStateUtils.reverseAnimation(
            outHomeMenuFooterLayoutAnim, duration
        )
    }
}
