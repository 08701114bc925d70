/*
 * Starts the stage-mark animations when the watched text changes to a new multiple of 100. The
 * caller shares lastText through a Ref, so the value that last triggered is remembered across
 * edits and the same text never restarts the animations. The image view plays the holder's
 * stageMarkAnimation, and each child of the WaveAnimationLayout plays its own freshly loaded wave
 * animation.
 */
package app.dashboard.adapter.item

import android.text.Editable
import android.text.TextWatcher
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeHeaderViewHolder
import jp.co.welvevik.shinsei_bank.presentation.parts.WaveAnimationLayout
import kotlin.jvm.internal.Ref

/**
 * ステージマークのテキスト変更監視
 *
 * 100の倍数でアニメーション開始
 */
class StageMarkTextWatcher(
    val holder: HomeHeaderViewHolder,
    val lastText: Ref.ObjectRef<String>
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        // The text must parse as a decimal Int; empty or non-numeric text makes toInt throw.
        val number = text.toInt()

        if (number % 100 == 0 && lastText.element != text) {
            lastText.element = text

            // ステージマーク画像アニメーション
            holder.itemView.findViewById<ImageView>(R.id.img_stage_mark)
                .startAnimation(holder.stageMarkAnimation)

            // テキストアニメーション
            val textView = holder.itemView.findViewById<WaveAnimationLayout>(R.id.text_stage_mark)
            val childCount = textView.childCount
            var offset = 0L

            for (i in 0 until childCount) {
                val anim = AnimationUtils.loadAnimation(textView.context, R.anim.anim_wave_text)
                // Each child starts one spacing after the previous one, so a spacing of 50 starts
                // the first three children at 0, 50 and 100 ms.
                anim.startOffset = offset
                textView.getChildAt(i).startAnimation(anim)
                offset += textView.spacing
            }
        }
    }
}
