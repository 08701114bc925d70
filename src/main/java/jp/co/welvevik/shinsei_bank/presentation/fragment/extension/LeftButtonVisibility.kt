/*
 * Toggles the left image button between visible and INVISIBLE, which hides it but keeps its layout
 * space.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.extension

import android.view.View
import android.widget.ImageButton

class LeftButtonVisibility(private val btnLeft: ImageButton) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        btnLeft.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
