package jp.co.welvevik.shinsei_bank.domain.common.util.extension.helper

import android.content.Context
import android.content.Intent
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import app.api.request.AnimatorStateUtils
import app.core.base.main.common.ext.ui.view.startAutoScroll
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import jp.co.welvevik.shinsei_bank.presentation.fragment.extension.PagerPageListenerSetup
import unnamed.ViewPagerPageClickListener

/**
 * One page per item of [items]: the arrows turn the pager one page back or on, fade out at either
 * end and blink; [onPageChanged] gets the page shown, [start] first.
 */
fun Context?.bindPagerControls(
    left: ImageButton,
    right: ImageButton,
    viewPager: ViewPager,
    items: List<*>,
    start: Int,
    onPageChanged: (Int) -> Unit
) {
    left.setOnClickListener(ViewPagerPageClickListener(0, items.lastIndex, viewPager))
    right.setOnClickListener(ViewPagerPageClickListener(1, items.lastIndex, viewPager))
    this?.startAutoScroll(left, right, items.lastIndex, start, PagerPageListenerSetup(viewPager, onPageChanged))
    onPageChanged(start)
}

/** The Intent that carries [result] back (FragmentResult's default toIntent). */
fun buildResultIntent(result: FragmentResult): Intent = AnimatorStateUtils.FragmentExtensions.toResultIntent(result)
