/*
 * Decides on each global layout whether the soft keyboard is showing by comparing the root view
 * height with the visible window frame. The open state lives in a shared BooleanRef, so callback
 * fires only on a change, and its first call depends on that Ref's starting value.
 */
package app.ui.listener

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import jp.co.welvevik.shinsei_bank.presentation.fragment.InformationFragment
import kotlin.jvm.internal.Ref

/**
 * ソフトキーボード表示状態変化リスナー
 *
 * キーボードの表示/非表示を検知
 * 状態変化時のみコールバックを呼び出す
 */
class SoftKeyboardListener(
    val contentView: View,
    val visibleFrame: Rect,
    val minKeyboardHeight: Int,
    val wasOpen: Ref.BooleanRef,
    fragment: InformationFragment,
    val callback: (Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // 可視領域の取得
        contentView.getWindowVisibleDisplayFrame(visibleFrame)

        // キーボード表示判定
        val heightDiff = contentView.rootView.height - visibleFrame.height()
        // Example: a 2000 px root and a 1200 px visible frame give 800, which counts as open when
        // minKeyboardHeight is 300.
        val isOpen = heightDiff > minKeyboardHeight

        // 状態変化時のみ処理
        if (isOpen == wasOpen.element) return
        wasOpen.element = isOpen

        callback(isOpen)
    }
}
