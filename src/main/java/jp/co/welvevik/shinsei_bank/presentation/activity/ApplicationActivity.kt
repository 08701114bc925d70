/*
 * Hosts the app's screens as fragments in one container and passes activity events (keys, back,
 * permission results, configuration changes) to whichever ApplicationFragment currently sits
 * there. Screens change through replaceContent or launchHome, which push back-stack entries named
 * after the fragment class, and popBackStackTo pops to such a name. Pause and resume share the
 * application's suspended flag with a delayed reset task, and skipAppLifecycle lets one
 * pause/resume pass leave the presenter alone. Shared-element transitions raise a flag on the
 * intercept layout until their end listeners lower it, and soft-input mode changes are reapplied
 * by a repeating handler task.
 */
package jp.co.welvevik.shinsei_bank.presentation.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter
import com.shinseibank.powerdirect.R
import java.util.Timer
import jp.co.welvevik.shinsei_bank.UserApplication
import jp.co.welvevik.shinsei_bank.domain.value.data.BackgroundAnimData
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment
import app.core.common.base.navigation.fragment.builder.factory.FragmentFactory
import app.ui.listener.MarkerInterface
import app.ui.listener.RangeListener
import jp.co.welvevik.shinsei_bank.util.extension.getColorFilteredImage
import kotlinx.android.synthetic.main.activity_main.*

public class ApplicationActivity : AppCompatActivity(), FragmentManager.OnBackStackChangedListener, MarkerInterface {
    // When true, the next pause and resume leave the current screen's presenter alone; onResume
    // sets it back to false, but only on a resume that follows a suspending pause.
    var skipAppLifecycle = false

    var timer = Timer()
    var lastTimestamp: Long? = null

    var originalSoftInputMode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this.applicationContext

        // The secure flag makes the system block screenshots of this window and hide its content
        // in the recent-apps view.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_main)
        supportFragmentManager.removeOnBackStackChangedListener(this)

        this.originalSoftInputMode = window.attributes.softInputMode

        //アプリ状態リセット
        UserApplication.instance.suspended = false

        // Only a fresh start builds the first screen; after recreation savedInstanceState is
        // non-null and the fragment manager restores the earlier screens itself.
        savedInstanceState ?: LoginSelectFragment
            .Builder()
            .apply { isBoot = true }
            .let { FragmentFactory.build(it) }//アプリ起動初回の画面設定
            .let(this::replaceContent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Menu and search keys are consumed by returning true, so they do nothing; every other key
        // gets the default handling.
        return when (keyCode) {
            KeyEvent.KEYCODE_MENU -> true
            KeyEvent.KEYCODE_SEARCH -> true
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwarded only if the container holds an ApplicationFragment; otherwise the result stops
        // here.
        currentFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onPause() {
        val app = UserApplication.instance

        // Acts only while the app is not already suspended, so a second pause before the reset
        // task has run does not clear the presenter data again.
        if (!app.suspended) {
            app.suspended = true

            // Unless skipped, the presenter data is reset on the way out; the matching
            // presenter.onResume call happens in onResume.
            if (!skipAppLifecycle) {
                (supportFragmentManager.findFragmentById(R.id.container) as? ApplicationFragment<*>)?.initPresenterData()
            }
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        val app = UserApplication.instance

        // Runs only after a pause that set suspended, so a resume with no such pause does not call
        // the presenter (onCreate clears the flag on start).
        if (app.suspended) {

            if (!skipAppLifecycle) {
                (supportFragmentManager.findFragmentById(R.id.container) as? ApplicationFragment<*>)?.presenter?.onResume()
            }

            skipAppLifecycle = false

            // 500ms後にsuspendedを解除する
            Handler(Looper.getMainLooper()).postDelayed(ResetNavigationTask, 500)
        }
    }

    override fun onDestroy() {
        // Stops the timer's background thread; a cancelled Timer cannot be scheduled again.
        timer.cancel()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        currentFragment?.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        val layout = layout_intercept

        // While the intercept layout blocks input, back presses are ignored. The current fragment
        // then gets the number of fragments the activity holds and can consume the press.
        if (layout?.isPrevented == true) {
            return
        }

        // A missing screen counts as false, so the press then falls through to the default
        // handling, which pops the back stack or finishes the activity.
        val handleResult = currentFragment?.handleBackPressed(supportFragmentManager.fragments.size) ?: false
        if (handleResult) {
            return
        }

        super.onBackPressed()
    }

    fun refreshFragments() {
        //RangeListenerを実装した表示中のfragmentのみリセットする
        (currentFragment as? RangeListener)?.onReset()
        // Also resets the current screen's attached child fragments that implement RangeListener;
        // deeper nested fragments are not visited.
        currentFragment?.childFragmentManager
            ?.fragments
            ?.filter { it.isAdded }
            ?.forEach { (it as? RangeListener)?.onReset() }
    }

    // Registered only by popBackStackTo, so it reacts to that pop: it clears the background
    // animation of the screen now on top, then unregisters so later stack changes leave the
    // background alone.
    override fun onBackStackChanged() {
        currentFragment?.clearBackgroundAnimation()
        supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    fun popBackStackTo(toFragmentTag: String) {
        // Has the current screen's shared-element name holder update the transition names on that
        // screen before it is popped.
        currentFragment?.sharedElementNameHolder?.updateTransitionName(currentFragment)

        (currentFragment?.sharedElementReturnTransition as? Transition)?.let {
            val layout = layout_intercept
            if (layout != null) {
                layout.isPreventedWithSharedTransition = true
            }
            it.addListener(SharedExitListener(it, this))
        }

        // The activity is removed from the listeners again in onCreate, onBackStackChanged,
        // replaceContent and launchHome.
        supportFragmentManager.addOnBackStackChangedListener(this)
        // Flag 0 pops down to the entry named toFragmentTag and keeps it on top; entries carry the
        // fragment's simple class name, so that is the name to pass.
        supportFragmentManager.popBackStack(toFragmentTag, 0)
    }

    // Callback passed to getColorFilteredImage that puts a ready drawable on the background view;
    // a layout without that view is skipped.
    inner class BackgroundDrawableListener(private val activity: ApplicationActivity) : Function1<Drawable, Unit> {
        override fun invoke(drawable: Drawable) {
            activity.img_background_animation?.setImageDrawable(drawable)
        }
    }

    // Counterpart of BackgroundDrawableListener for an image given as a resource id.
    inner class BackgroundImageResourceListener(private val activity: ApplicationActivity) : Function1<Int, Unit> {
        override fun invoke(resId: Int) {
            activity.img_background_animation?.setImageResource(resId)
        }
    }

    /**
     * Shows the screen's background in the activity's layer under the screens. A background wider
     * than the screen pans from side to side over the given duration.
     */
    fun startBackgroundAnimation(data: BackgroundAnimData) {
        // Nothing happens when the layout has no background view.
        val image = img_background_animation ?: return
        image.visibility = View.VISIBLE
        // Both listener kinds are supplied, so the image can reach the view either as a resource
        // id or as a drawable.
        getColorFilteredImage(
            this,
            data.colorFilterData,
            data.backgroundImageWidth,
            data.backgroundImageHeight,
            BackgroundImageResourceListener(this),
            BackgroundDrawableListener(this)
        )
        if (data.hasWidthForAnimation) {
            // Pans from x=0 to animationWidth and back without end; with width 200 and duration
            // 10000 the image moves 200px right over 10s, then back over 10s.
            image.startAnimation(TranslateAnimation(0f, data.animationWidth, 0f, 0f).apply {
                duration = data.duration
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            })
        }
    }

    fun findCachedView(id: Int): View? = findViewById(id)

    var isRequestingPermission = false

    // Returns null for an empty map, so a transition exists only when there are shared elements;
    // it is then fixed at 300ms and input stays blocked until SharedEnterListener lowers the flag.
    fun createSharedElementTransition(sharedElements: Map<String?, View>): Transition? {
        var fragmentEnterTransition: Transition? = null
        if (!sharedElements.isEmpty()) {
            val transitionInflater = TransitionInflater.from(this)
            fragmentEnterTransition = transitionInflater.inflateTransition(R.transition.shared_element_enter_transition)
            fragmentEnterTransition?.let {
                it.setDuration(300L)
                layout_intercept?.isPreventedWithSharedTransition = true

                it.addListener(SharedEnterListener(it, this))
            }
        }

        return fragmentEnterTransition
    }

    // Reordering is turned on only when shared elements exist, since fragment shared-element
    // transitions need reordered transactions; each key becomes the target transition name and a
    // null key throws at the !!.
    fun addSharedElements(fragmentTransaction: FragmentTransaction, sharedElements: Map<String?, View>): FragmentTransaction {
        if (!sharedElements.isEmpty()) {
            fragmentTransaction.setReorderingAllowed(true)

            sharedElements.forEach fe@{
                val keyName = it.key
                val value = it.value
                fragmentTransaction.addSharedElement(value, keyName!!)
            }
        }

        return fragmentTransaction
    }

    fun replaceContent(fragment: Fragment) {
        // Unregistering first means this navigation never clears the background animation; the
        // class simple name serves as both tag and back-stack name, which popBackStackTo looks up.
        supportFragmentManager.removeOnBackStackChangedListener(this)
        supportFragmentManager.let {
            val transaction = it.beginTransaction()
            transaction.replace(R.id.container, fragment, fragment.javaClass.simpleName)
            transaction.addToBackStack(fragment.javaClass.simpleName)
            transaction.commit()
        }
    }

    fun launchHome(fragment: Fragment) {
        // Unlike replaceContent, adds the fragment above the container's current one, so the
        // previous screen stays attached underneath, and gives it no tag; the back-stack entry is
        // still named by class.
        supportFragmentManager.removeOnBackStackChangedListener(this)
        supportFragmentManager.let {
            val transaction = it.beginTransaction()

            transaction.add(R.id.container, fragment)
            transaction.addToBackStack(fragment.javaClass.simpleName)
            transaction.commit()
        }
    }

    // Returns false instead of throwing when no app can handle the URL; NEW_TASK starts the viewer
    // in a task of its own.
    fun openUrl(url: String): Boolean {
        return try {
            //Android端末で開けるアプリが存在する
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            //Android端末で開けるアプリが存在しない場合
            false
        }
    }

    fun openStoreListing(launchApplicationId: String): Boolean {
        // An empty id opens the store's general app page in the browser; otherwise the market
        // scheme is tried in a store app first, falling back to the store web page for the id.
        return if (launchApplicationId.isEmpty()) {
            openUrl("https://play.google.com/store/apps")
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$launchApplicationId"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                true
            } catch (anfe: ActivityNotFoundException) {
                openUrl("https://play.google.com/store/apps/details?id=$launchApplicationId")
            }
        }
    }

    // Starts the installed app through its launcher intent; when the package has none, or starting
    // fails with ActivityNotFoundException, the store listing for that package opens instead.
    fun launchApp(packageName: String): Boolean {
        return try {
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                // Android端末にアプリが存在する
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(launchIntent)
                true
            } else {
                // Android端末にアプリが存在しない
                openStoreListing(packageName)
            }
        } catch (e: ActivityNotFoundException) {
            Log.getStackTraceString(e)
            openStoreListing(packageName)
        }
    }

    // Posted 500ms after a suspending resume; once it clears the flag, the next onPause resets
    // presenter data again.
    object ResetNavigationTask : Runnable {
        override fun run() {
            UserApplication.instance.suspended = false
        }
    }

    //SoftInputの状態を設定した回数
    var softInputRetries: Int = 0

    //次に変更するSoftInputの状態
    var pendingSoftInputMode: Int = 0

    // Null when the container is empty or holds another fragment type, so each forward through it
    // then does nothing.
    val currentFragment: ApplicationFragment<*>?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? ApplicationFragment<*>

    // Walks the view tree depth-first and schedules a redraw of every descendant on the next
    // animation frame; the root itself is not invalidated.
    fun invalidateAllViews(root: ViewGroup) {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)

            child.postInvalidateOnAnimation()

            if (child is ViewGroup) {
                invalidateAllViews(child)
            }
        }
    }

    val mainHandler = Handler(Looper.getMainLooper())
    // A single runnable instance, so removeCallbacks in setSoftInputMode can cancel a retry loop
    // still in progress.
    val softInputRunnable = SoftInputRetryTask()

    /** The mode is set on the window again and again for a second, as the window may reset it. */
    fun setSoftInputMode(mode: Int) {
        // Resetting the counter and removing pending runs replaces any earlier loop, so only the
        // latest mode keeps being applied.
        pendingSoftInputMode = mode
        softInputRetries = 0
        mainHandler.removeCallbacks(softInputRunnable)
        mainHandler.post(softInputRunnable)
    }

    // 100ms間隔で最大10回、SoftInputの状態をWindowに設定する
    inner class SoftInputRetryTask : Runnable {
        override fun run() {
            val pMax = 10
            val delay = 100L
            // The mode is read on each run, so a newer pending mode takes effect on the next
            // retry.
            val ptrn = pendingSoftInputMode

            // With pMax 10 and delay 100, runs at about 0, 100, … 900ms set the mode; the tenth
            // run still posts an eleventh, which finds the count at 10 and stops.
            if (softInputRetries < pMax) {
                softInputRetries++

                window?.setSoftInputMode(ptrn)

                mainHandler.postDelayed(this, delay)
            }
        }
    }

    // Removes itself so it fires once, redraws the whole content tree after the shared elements
    // land, then lowers the flag raised by createSharedElementTransition.
    class SharedEnterListener(private val sharedTransition: Transition, private val activity: ApplicationActivity): TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
            sharedTransition.removeListener(this)

            activity.invalidateAllViews(activity.findViewById<View>(android.R.id.content) as ViewGroup)

            val layout = activity.layout_intercept
            if (layout != null) {
                layout.isPreventedWithSharedTransition = false
            }

        }
    }

    // Same steps as SharedEnterListener, for the return transition popBackStackTo attaches it to.
    class SharedExitListener(private val sharedTransition: Transition, private val activity: ApplicationActivity): TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
            sharedTransition.removeListener(this)

            activity.invalidateAllViews(activity.findViewById<View>(android.R.id.content) as ViewGroup)

            val layout = activity.layout_intercept
            if (layout != null) {
                layout.isPreventedWithSharedTransition = false
            }
        }
    }

}
