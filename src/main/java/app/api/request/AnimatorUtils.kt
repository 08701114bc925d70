/*
 * Animator direction lives in a ClampedInterpolator's reverse flag: the playForward and
 * playReverse forwarders here set it before starting, and isRunning and isAnimating read it back
 * through the Java AnimatorStateUtils.Companion. The nested object has the same name as the Java
 * class app.api.request.AnimatorStateUtils, so calls meant for that class are written fully
 * qualified, while an unqualified AnimatorStateUtils inside this interface means the nested
 * object. The companion's forwarders go through the nested object, and its resetNavigation goes
 * through Extensions. None of these objects hold state; each call acts only on the view, animator
 * or builder it is given.
 */
package app.api.request

import android.animation.Animator
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.client.android.core.common.ui.widget.support.extensions.addAnimationCallback
import app.client.android.core.common.ui.widget.support.extensions.bindScrollButtons
import app.client.android.core.common.ui.widget.support.extensions.getString
import app.client.android.core.common.ui.widget.support.extensions.playForward
import app.client.android.core.common.ui.widget.support.extensions.playReverse
import app.client.android.core.common.ui.widget.support.extensions.scrollToNext
import app.client.android.core.common.ui.widget.support.extensions.scrollToPrevious
import app.client.android.core.common.ui.widget.support.extensions.setupCardScroll
import app.main.base.core.domain.common.extension.android.startFadeIn
import app.main.base.core.domain.common.extension.android.startFadeOut
import app.presenter.screen.RateTimerContract
import app.util.widget.AutoSizeResetRunnable
import app.view.contract.ApplicationView
import jp.co.welvevik.shinsei_bank.core.android.ui.view.extension.addListener
import jp.co.welvevik.shinsei_bank.core.android.ui.view.extension.highlight
import jp.co.welvevik.shinsei_bank.core.android.ui.view.extension.playAnimation
import jp.co.welvevik.shinsei_bank.domain.api.request.extension.buildFragment
import jp.co.welvevik.shinsei_bank.domain.api.request.extension.launchIntent
import jp.co.welvevik.shinsei_bank.domain.common.util.extension.helper.bindPagerControls
import jp.co.welvevik.shinsei_bank.domain.value.data.Album
import jp.co.welvevik.shinsei_bank.domain.value.data.FragmentAnimData
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import jp.co.welvevik.shinsei_bank.util.extension.addMonths
import jp.co.welvevik.shinsei_bank.util.extension.formatDate
import jp.co.welvevik.shinsei_bank.util.extension.loadMediaBitmap
import jp.co.welvevik.shinsei_bank.util.extension.setCornerRadius
import jp.co.welvevik.shinsei_bank.util.extension.toDate
import java.io.FileDescriptor
import java.util.Calendar
import java.util.Date

/**
 * Marker of the requests sent as a query map (see RequestMapper). Its companion and nested objects
 * hold the call forms (Java statics, default-argument forms) of the screen helpers; each delegates
 * to the helper itself.
 */
interface AnimatorUtils {

    /**
     * Java callers reach these as AnimatorUtils.parseDate and so on; isRunning and resultToIntent
     * here resolve to the nested object below, not to the Java class of the same name.
     */
    companion object {
        /**
         * The unused and mask parameters are ignored; the result is whatever toDate gives for the
         * format, null included.
         */
        @JvmStatic
        fun parseDate(text: String, format: String, unused: Any?, mask: Int): Date? = text.toDate(format)

        /**
         * Same shape as parseDate: only date and format are read.
         */
        @JvmStatic
        fun formatDate(date: Date, format: String, unused: Any?, mask: Int): String? = date.formatDate(format)

        /**
         * Resolves the string through the holder's item view context, exactly as the nested
         * object's getString, resolveText and resolveTitle do.
         */
        @JvmStatic
        fun getString(holder: RecyclerView.ViewHolder, resId: Int): String = holder.getString(resId)

        /**
         * The duration is stored on the animator, so it also holds for later runs: fadeIn(a, 300)
         * followed by show(a) runs both for 300 ms.
         */
        @JvmStatic
        fun fadeIn(animator: Animator, duration: Long) = animator.playForward(duration)

        /**
         * A run already started is ended first, so its end callbacks fire before the backward run
         * starts.
         */
        @JvmStatic
        fun fadeOut(animator: Animator, duration: Long) = animator.playReverse(duration)

        /**
         * True unless the interpolator is a ClampedInterpolator with reverse set, so an animator
         * that was never played, or that has another interpolator, reports true.
         */
        @JvmStatic
        fun isRunning(animator: Animator) = AnimatorStateUtils.isRunning(animator)

        /**
         * The result is wrapped in a new Intent under FragmentResult.EXTRA_DATA.
         */
        @JvmStatic
        fun resultToIntent(result: FragmentResult): Intent = AnimatorStateUtils.createIntent(result)
    }

    /**
     * Every member forwards to a single extension or Android call; several differ only in name.
     */
    object AnimatorStateUtils {
        /** Builds the builder's fragment with no target. */
        @JvmStatic
        fun <T : Fragment> create(builder: FragmentBuilder<T>): T = builder.buildFragment()

        /**
         * Same as create: buildFragment is called with no target.
         */
        @JvmStatic
        fun <T : Fragment> buildFragment(builder: FragmentBuilder<T>): T = builder.buildFragment()

        /**
         * Overloaded with the view form below; this form only builds the fragment and shows
         * nothing.
         */
        @JvmStatic
        fun <T : Fragment> pushFragment(builder: FragmentBuilder<T>): T = builder.buildFragment()

        /** Shows the fragment over the view's screen, with no animation. */
        @JvmStatic
        fun pushFragment(view: ApplicationView, fragment: Fragment) = view.pushFragment(fragment, FragmentAnimData())

        /** Shows the fragment in place of the view's screen, with no animation. */
        @JvmStatic
        fun replaceFragment(view: ApplicationView, fragment: Fragment) = view.replaceFragment(fragment, FragmentAnimData())

        /** The same screen change as replaceFragment, for the login select and Home. */
        @JvmStatic
        fun showFragment(view: ApplicationView, fragment: Fragment) = view.replaceFragment(fragment, FragmentAnimData())

        /** Pops the back stack one step (message 5 with no intent). */
        @JvmStatic
        fun popBackStack(fragment: ApplicationFragment<*>, targetName: String?, mask: Int) = fragment.startActivityForResult(null, 1, 0)

        /** The progress indicator with no message. */
        @JvmStatic
        fun showLoadingIndicator(view: ApplicationView) = view.showMessage("")

        /**
         * Alias of showLoadingIndicator.
         */
        @JvmStatic
        fun showLoading(view: ApplicationView) = showLoadingIndicator(view)

        /** Ends a transfer input: the keyboard's closing without moving on. */
        @JvmStatic
        fun setInputEnabled(view: app.ui.views.transfer.TransferView) = view.onKeyboardClosed(false)

        /**
         * Hands the intent to the view's launchIntent extension; no request code is added here.
         */
        @JvmStatic
        fun startForResult(view: ApplicationView, intent: Intent) = view.launchIntent(intent)

        /**
         * Written fully qualified because the bare name inside this interface means this object.
         */
        @JvmStatic
        fun createIntent(result: FragmentResult): Intent = app.api.request.AnimatorStateUtils.FragmentExtensions.toResultIntent(result)

        /**
         * Goes through Extensions.resetRateTimer, which fetches nothing unless the contract's
         * timer is enabled and has a use case.
         */
        @JvmStatic
        fun resetNavigation(contract: RateTimerContract) = Extensions.resetRateTimer(contract)

        /**
         * A null descriptor gives null without decoding; uri is not read, and null options decode
         * with BitmapFactory's defaults.
         */
        @JvmStatic
        fun decodeFileDescriptor(fileDescriptor: FileDescriptor?, uri: Uri?, options: BitmapFactory.Options?): Bitmap? =
            fileDescriptor?.let { BitmapFactory.decodeFileDescriptor(it, null, options) }

        /** Starts the animation on the view; the callback runs when it ends. */
        @JvmStatic
        fun startAnim(view: View, animation: Animation, onEnd: ((Animation) -> Unit)?) = view.playAnimation(animation, onEnd)

        /**
         * The view is made VISIBLE before the animation starts, so the fade runs on a shown view;
         * animateIn is the same call.
         */
        @JvmStatic
        fun showAnim(view: View, animation: Animation) = view.startFadeIn(animation)

        /** The view turns invisible when the animation ends, then the callback runs. */
        @JvmStatic
        fun hideAnim(view: View, animation: Animation, onEnd: ((Animation) -> Unit)? = null) = view.startFadeOut(animation, onEnd)

        /**
         * Alias of showAnim.
         */
        @JvmStatic
        fun animateIn(view: View, animation: Animation) = view.startFadeIn(animation)

        /**
         * onEnd runs once the animation ends; the view stays VISIBLE.
         */
        @JvmStatic
        fun animateInAndThen(view: View, animation: Animation, onEnd: (Animation) -> Unit) = view.startFadeIn(animation, onEnd)

        // Hidden at once, not from an end listener: the animation may be shared with a view whose
        // listener replaces this one's (a hidden view is still drawn while its animation runs).
        @JvmStatic
        fun animateOut(view: View, animation: Animation) {
            view.startAnimation(animation)
            // From here the view counts as INVISIBLE for layout and touch, even while the
            // animation is still drawn.
            view.visibility = View.INVISIBLE
        }

        /**
         * Unlike animateOut, the view turns INVISIBLE only when the end listener runs, and onEnd
         * is called after that.
         */
        @JvmStatic
        fun animateOutAndThen(view: View, animation: Animation, onEnd: (Animation) -> Unit) = view.startFadeOut(animation, onEnd)

        /**
         * The listener goes on the Animation itself through the addListener extension, not on a
         * view.
         */
        @JvmStatic
        fun setOnAnimationEnd(animation: Animation, onEnd: (Animation) -> Unit) = animation.addListener(onEnd)

        @JvmStatic
        fun blink(view: View) = view.highlight()

        /**
         * Each call adds one more listener, so registering twice on one animator reports each
         * change twice; the next three forms are the same call.
         */
        @JvmStatic
        fun observeState(animator: Animator, onStateChanged: (Boolean) -> Unit) = animator.addAnimationCallback(onStateChanged)

        @JvmStatic
        fun onVisibilityChanged(animator: Animator, onStateChanged: (Boolean) -> Unit) = animator.addAnimationCallback(onStateChanged)

        @JvmStatic
        fun addVisibilityCallback(animator: Animator, onChange: (Boolean) -> Unit) = animator.addAnimationCallback(onChange)

        @JvmStatic
        fun addOnStateChangedListener(animator: Animator, onStateChanged: (Boolean) -> Unit) = animator.addAnimationCallback(onStateChanged)

        /**
         * With a null duration the animator keeps the duration it last had, for example one set by
         * an earlier fadeIn.
         */
        @JvmStatic
        fun startAnimation(animator: Animator, duration: Long? = null) = animator.playForward(duration)

        /**
         * Same as startAnimation.
         */
        @JvmStatic
        fun playForward(animator: Animator, duration: Long? = null) = animator.playForward(duration)

        /**
         * No duration is passed, so the animator's current duration is used; show is the same
         * call.
         */
        @JvmStatic
        fun slideIn(animator: Animator) = animator.playForward()

        @JvmStatic
        fun show(animator: Animator) = animator.playForward()

        /**
         * Plays toward the hidden state; playReverse, reverseWithDelay and hide are the same call.
         */
        @JvmStatic
        fun reverseAnimation(animator: Animator, duration: Long? = null) = animator.playReverse(duration)

        @JvmStatic
        fun playReverse(animator: Animator, duration: Long? = null) = animator.playReverse(duration)

        @JvmStatic
        fun reverseWithDelay(animator: Animator, duration: Long?) = animator.playReverse(duration)

        /**
         * Reverse run with the animator's current duration.
         */
        @JvmStatic
        fun slideOut(animator: Animator) = animator.playReverse()

        @JvmStatic
        fun hide(animator: Animator, duration: Long? = null) = animator.playReverse(duration)

        /** True while the animator is in its shown (forward) state. */
        @JvmStatic
        fun isRunning(animator: Animator) = app.api.request.AnimatorStateUtils.Companion.isForwardAnimation(animator)

        /**
         * Alias of isRunning: it reads the direction flag rather than Animator.isRunning, so a
         * forward run that has finished still gives true.
         */
        @JvmStatic
        fun isAnimating(animator: Animator) = isRunning(animator)

        /** Lets the text view fit its text again with its auto-size presets; the callback gets a new size. */
        @JvmStatic
        fun onTextSizeChanged(textView: TextView, onTextSizeChanged: ((Float) -> Unit)?) {
            // The preset sizes are read before auto-size is turned off below.
            val presetSizes = TextViewCompat.getAutoSizeTextAvailableSizes(textView)
            // Auto-size is switched off now, so the text size stays fixed until the posted
            // runnable runs on the view's message queue.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            // The runnable gets the presets read above and the current size in pixels, which is
            // what textSize reports.
            textView.post(AutoSizeResetRunnable(textView, presetSizes, textView.textSize, onTextSizeChanged))
        }

        /**
         * A layout manager that scrolls horizontally gets a horizontal helper; any other,
         * including one that scrolls neither way, gets a vertical one.
         */
        @JvmStatic
        fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
            if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
            else OrientationHelper.createVerticalHelper(layoutManager)

        /**
         * Attaches a CenterSnapHelper; scrollToNext and scrollToPrevious look it up as the list's
         * fling listener, and without it they do nothing.
         */
        @JvmStatic
        fun attachSnapHelper(recyclerView: RecyclerView) = recyclerView.setupCardScroll()

        /**
         * The arrows are updated only on scroll events, so their state before the first scroll is
         * left as it is.
         */
        @JvmStatic
        fun bindScrollButtons(recyclerView: RecyclerView, left: ImageButton, right: ImageButton) =
            recyclerView.bindScrollButtons(left, right)

        /**
         * Moves one item past the snapped view; with no layout manager or snapped view it returns
         * without scrolling.
         */
        @JvmStatic
        fun scrollToNext(recyclerView: RecyclerView) = recyclerView.scrollToNext()

        /**
         * Moves one item back from the snapped view.
         */
        @JvmStatic
        fun scrollToPrevious(recyclerView: RecyclerView) = recyclerView.scrollToPrevious()

        /** After the list's layout changes, scrolls item [index] back into view. */
        @JvmStatic
        fun onRecyclerViewLayoutChanged(recyclerView: RecyclerView, view: View, anchorView: View, index: Int) =
            recyclerView.smoothScrollToPosition(index)

        /** Scrolls the list so that [targetView] stands [offset] px below [anchorView]. */
        @JvmStatic
        fun adjustScrollPosition(recyclerView: RecyclerView, anchorView: View, targetView: View, offset: Int) {
            // Window coordinates put both views in one frame, so their difference does not depend
            // on their parents.
            val anchor = IntArray(2).also { anchorView.getLocationInWindow(it) }
            val target = IntArray(2).also { targetView.getLocationInWindow(it) }
            // Vertical only: with the target at y 900, the anchor outside the list at y 300 and an
            // offset of 100, the list scrolls by 500 px, which leaves the target 100 px below the
            // anchor.
            recyclerView.smoothScrollBy(0, target[1] - anchor[1] - offset)
        }

        /**
         * Resolves the string the same way as getString; resolveTitle below does too.
         */
        @JvmStatic
        fun resolveText(holder: RecyclerView.ViewHolder, resId: Int): String = holder.getString(resId)

        @JvmStatic
        fun resolveTitle(holder: RecyclerView.ViewHolder, resId: Int): String = holder.getString(resId)

        @JvmStatic
        fun getString(holder: RecyclerView.ViewHolder, resId: Int): String = holder.getString(resId)

        /**
         * Delegates to loadMediaBitmap; the result may be null.
         */
        @JvmStatic
        fun loadBitmap(contentResolver: ContentResolver, image: Album.MediaStoreImage): Bitmap? = contentResolver.loadMediaBitmap(image)

        @JvmStatic
        fun setCornerRadius(view: View, radius: Float) = view.setCornerRadius(radius)

        /**
         * The two-argument form of the companion's formatDate.
         */
        @JvmStatic
        fun formatDate(date: Date, format: String): String? = date.formatDate(format)

        @JvmStatic
        fun addMonths(calendar: Calendar, months: Int) = calendar.addMonths(months)

        @JvmStatic
        fun getYear(calendar: Calendar) = calendar.get(Calendar.YEAR)

        /**
         * Calendar.MONTH is zero-based, so January gives 0.
         */
        @JvmStatic
        fun getMonth(calendar: Calendar) = calendar.get(Calendar.MONTH)

        /**
         * context may be null; it is the receiver of bindPagerControls, which gets start as the
         * first page and onPageChanged for page changes.
         */
        @JvmStatic
        fun setupPagerNavigation(
            context: Context?,
            left: ImageButton,
            right: ImageButton,
            viewPager: ViewPager,
            items: List<*>,
            start: Int,
            onPageChanged: (Int) -> Unit
        ) = context.bindPagerControls(left, right, viewPager, items, start, onPageChanged)
    }

    /**
     * These forms take the default-argument mask and marker; both are ignored.
     */
    object Extensions {
        /** FragmentBuilder.build with its default (no target) argument. */
        @JvmStatic
        fun <T : Fragment> build(builder: FragmentBuilder<T>, targetFragment: Fragment?, mask: Int, marker: Any?): T =
            builder.build(targetFragment)

        /** ApplicationView.replaceFragment with its default (no animation) argument. */
        @JvmStatic
        fun replaceFragment(view: ApplicationView, fragment: Fragment, fragmentAnimData: FragmentAnimData?, mask: Int, marker: Any?) =
            view.replaceFragment(fragment, fragmentAnimData ?: FragmentAnimData())

        /** While the timer is enabled, fetches the charts and hands them to the presenter. */
        @JvmStatic
        fun resetRateTimer(contract: RateTimerContract) {
            // The use case is read once into a local, so the null check and the call use the same
            // value.
            val rateTimerUseCase = contract.rateTimerUseCase
            if (contract.isRateTimerEnabled && rateTimerUseCase != null) {
                // Loaded charts go to onChartsLoaded; the error callback ignores both of its
                // arguments, so a failed fetch leaves the presenter as it was.
                rateTimerUseCase.fetchChartMap({ contract.onChartsLoaded(it) }, { _, _ -> })
            }
        }
    }
}
