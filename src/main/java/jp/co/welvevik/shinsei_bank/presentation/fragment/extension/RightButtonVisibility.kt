/*
 * Toggles the right image button between visible and INVISIBLE, which hides it but keeps its
 * layout space.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.extension

import android.view.View
import android.widget.ImageButton

class RightButtonVisibility(private val btnRight: ImageButton) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        btnRight.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
