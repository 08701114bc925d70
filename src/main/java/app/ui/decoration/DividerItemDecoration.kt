/*
 * Draws one divider drawable across the RecyclerView's padded width, just below the third child
 * view that is currently attached (not adapter position 2). With fewer than three attached
 * children, nothing is drawn.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context, resId: Int) : RecyclerView.ItemDecoration() {

    companion object {
        var ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    var divider: Drawable?

    init {
        val ta = context.obtainStyledAttributes(ATTRS)
        divider = ta.getDrawable(0)
        ta.recycle()
        // This drawable replaces the theme's listDivider read just above, so resId decides what is
        // drawn.
        divider = context.getDrawable(resId)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // 3番目の子ビューの下にのみ区切り線を描画
        val child = parent.getChildAt(2) ?: return

        val params = child.layoutParams as RecyclerView.LayoutParams

        // Example: a child bottom of 300 px, a bottom margin of 8 and a drawable height of 2 give
        // bounds from 308 to 310.
        val top = child.bottom + params.bottomMargin
        val bottom = top + divider!!.intrinsicHeight

        divider?.setBounds(left, top, right, bottom)
        divider?.draw(canvas)
    }
}
