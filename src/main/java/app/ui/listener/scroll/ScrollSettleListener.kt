/*
 * Once scrolling comes to rest, detaches the pending layout-change listener held in a shared Ref
 * and then passes the anchor, the target and the offset to adjustScrollPosition.
 */
package app.ui.listener.scroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.request.AnimatorUtils
import kotlin.jvm.internal.Ref

/**
 * スクロール後の位置調整リスナー
 */
class ScrollSettleListener(
    val recyclerView: RecyclerView,
    val listenerRef: Ref.ObjectRef<View.OnLayoutChangeListener?>,
    val anchorView: View,
    val targetView: View,
    val offset: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return

        // レイアウト変更リスナーの解除
        listenerRef.element?.let {
            this.recyclerView.removeOnLayoutChangeListener(it)
            // Clearing the Ref makes later idle states skip the removal, while the position
            // adjustment still runs on every idle state.
            listenerRef.element = null
        }

        // 位置調整実行
        AnimatorUtils.AnimatorStateUtils.adjustScrollPosition(this.recyclerView, anchorView, targetView, offset)
    }
}
