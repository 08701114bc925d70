package app.client.android.core.common.ui.widget.support.extensions

import android.animation.Animator
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.listener.scroll.CenterSnapHelper
import app.util.widget.AnimatorCallbackListener
import app.util.widget.ClampedInterpolator
import jp.co.welvevik.shinsei_bank.presentation.fragment.extension.LeftButtonVisibility
import jp.co.welvevik.shinsei_bank.presentation.fragment.extension.RightButtonVisibility

/** Runs the animator forwards, towards its shown state; [duration] (ms) replaces its own when given. */
fun Animator.playForward(duration: Long? = null) = play(false, duration)

/** Runs the animator backwards, towards its hidden state; [duration] (ms) replaces its own when given. */
fun Animator.playReverse(duration: Long? = null) = play(true, duration)

private fun Animator.play(reverse: Boolean, duration: Long?) {
    (interpolator as? ClampedInterpolator)?.reverse = reverse
    duration?.let { this.duration = it }
    start()
}

/** [onStateChanged] gets true when a forward run starts and false when a backward run ends. */
fun Animator.addAnimationCallback(onStateChanged: (Boolean) -> Unit) = addAnimationCallbacks(onStateChanged, null)

/** As [addAnimationCallback]; [onEnd] also gets the direction of every run that ends (true = forward). */
fun Animator.addAnimationCallbacks(onStateChanged: (Boolean) -> Unit, onEnd: ((Boolean) -> Unit)?) =
    addListener(AnimatorCallbackListener(this, onStateChanged, onEnd))

/** The string [resId] of the holder's context, formatted with [formatArgs]. */
fun RecyclerView.ViewHolder.getString(resId: Int, vararg formatArgs: Any?): String =
    itemView.context.getString(resId, *formatArgs)

/** Snaps the list's items to its start (the last item to its end). */
fun RecyclerView.setupCardScroll() = CenterSnapHelper().attachToRecyclerView(this)

/** Shows each arrow only while the list can still scroll that way. */
fun RecyclerView.bindScrollButtons(left: ImageButton, right: ImageButton) {
    val leftVisibility = LeftButtonVisibility(left)
    val rightVisibility = RightButtonVisibility(right)
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            leftVisibility(recyclerView.canScrollHorizontally(-1))
            rightVisibility(recyclerView.canScrollHorizontally(1))
        }
    })
}

/** Smoothly scrolls to the item after the snapped one. */
fun RecyclerView.scrollToNext() = scrollFromSnapped(1)

/** Smoothly scrolls to the item before the snapped one; nothing happens on the first item. */
fun RecyclerView.scrollToPrevious() = scrollFromSnapped(-1)

private fun RecyclerView.scrollFromSnapped(step: Int) {
    val layoutManager = layoutManager ?: return
    // setupCardScroll's snap helper is the list's fling listener.
    val snapHelper = onFlingListener as? CenterSnapHelper ?: return
    val snapped = snapHelper.findSnapView(layoutManager) ?: return
    snapHelper.scrollToPositionSmoothly(layoutManager, layoutManager.getPosition(snapped) + step)
}
