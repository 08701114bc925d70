/*
 * Detects the soft keyboard opening or closing on the transfer condition screen, using the same
 * height-difference check on each global layout, and reports only changes. Besides the open state,
 * the callback receives the fragment's textEdited flag, and that flag is cleared after each
 * report.
 */
package app.ui.listener.transfer

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferConditionFragment
import kotlin.jvm.internal.Ref

/**
 * 振込条件画面用キーボードリスナー
 */
class TransferKeyboardListener(
    val contentView: View,
    val visibleFrame: Rect,
    val minKeyboardHeight: Int,
    val wasOpen: Ref.BooleanRef,
    val fragment: TransferConditionFragment,
    val callback: (Boolean, Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // 可視領域の取得
        contentView.getWindowVisibleDisplayFrame(visibleFrame)

        // キーボード表示判定
        val heightDiff = contentView.rootView.height - visibleFrame.height()
        val isOpen = heightDiff > minKeyboardHeight

        // 状態変化時のみ処理
        if (isOpen == wasOpen.element) return
        wasOpen.element = isOpen

        // コールバック実行（textEdited フラグをリセット）
        callback(isOpen, fragment.textEdited)
        // The flag is cleared only after the callback has read it, so each edit is reported with
        // exactly the next keyboard change.
        fragment.textEdited = false
    }
}
