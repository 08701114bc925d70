/*
 * Runs the app settings screen. It shows the settings the presenter hands over, keeps the user's
 * edits in fields and in the currency list adapter, and sends them back as one SettingsData when
 * Complete is tapped. The presenter is created and wired in onActivityCreated, then calls back
 * through the BackgroundPickerView methods. showLoadingIndicator sets up the list, the animations
 * and the listeners, and showSettings must run before Complete or a background button is used,
 * because those read the lateinit fields it fills. Views are found through a cache tied to the
 * view's life, and a main-thread Handler repeats the navigation mark's blink until the view is
 * torn down or the screen is left.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings

import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.shinseibank.powerdirect.R

import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData
import app.transition.SharedElementHolder
import jp.co.welvevik.shinsei_bank.domain.usecase.SettingsUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.SettingsData
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingImage
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.ImageSelectType
import jp.co.welvevik.shinsei_bank.domain.value.define.RateUpdateTimeType
import app.ui.decoration.DividerItemDecoration as SeparatorItemDecoration
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import app.dashboard.adapter.ForeignCurrencyOrderAdapter
import app.presenter.screen.background.AppSettingsPresenter
import app.ui.views.background.BackgroundPickerView
import jp.co.welvevik.shinsei_bank.util.extension.createFilteredDrawable
import jp.co.welvevik.shinsei_bank.util.extension.getPresetThumbnail
import jp.co.welvevik.shinsei_bank.util.extension.loadBitmap
import jp.co.welvevik.shinsei_bank.core.android.ui.view.extension.playAnimation
import jp.co.welvevik.shinsei_bank.util.extension.setBrightnessFilter
import jp.co.welvevik.shinsei_bank.util.extension.setCornerRadius

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppSettingsFragment : ApplicationFragment<AppSettingsPresenter>(), BackgroundPickerView {

    /**
     * Set only by showSettings and read when Complete builds SettingsData, so showSettings must
     * run before Complete is tapped.
     */
    lateinit var rateUpdateTimeType: RateUpdateTimeType

    /**
     * Changed only through setBiometricEnabled, so this field and the selected state of the ON and
     * OFF buttons always match.
     */
    private var biometricEnabled: Boolean = false
    /**
     * Created lazily by findCachedView and cleared in onDestroyView, so views from a destroyed
     * layout are not handed out again.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * A mutable copy of the presenter's list with one entry per screen; updateBackgroundSetting
     * replaces entries in place and the click listeners read from it.
     */
    internal lateinit var backgroundSettingDataList: MutableList<BackgroundSettingData>
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * One instance only, so each removeCallbacks call cancels the same chain that startBlinking or
     * the runnable itself posted.
     */
    internal val blinkRunnable = BlinkRunnable(this)
    /**
     * All five animations are loaded in showLoadingIndicator; bounce and blink are internal
     * because the biometric listener and BlinkRunnable read them.
     */
    internal lateinit var bounceAnim: Animation
    internal lateinit var blinkAnim: Animation
    private lateinit var fadeInAnim: Animation
    private lateinit var scaleOutAnim: Animation
    private lateinit var scaleInAnim: Animation

    class Builder (
        private val bundle: Bundle = Bundle()
    ) : FragmentBuilder<AppSettingsFragment> {

        /**
         * The fragment argument is not used; the new fragment just takes the builder's bundle as
         * its arguments.
         */
        override fun build(fragment: Fragment?): AppSettingsFragment {
            val appSettingsFragment = AppSettingsFragment()
            appSettingsFragment.arguments = this.bundle
            return appSettingsFragment
        }
    }

    class Result : FragmentResult

    // The presenter under the accessor names the screen and its listeners call.
    @JvmName("appSettingsPresenter") fun getPresenter(): AppSettingsPresenter = presenter
    @JvmName("assignAppSettingsPresenter") fun setPresenter(presenter: AppSettingsPresenter) { this.presenter = presenter }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter gets its use case inside the init callback, then its target view, and only
        // after both is onCreate called.
        this.setPresenter(AppSettingsPresenter())
        super.initApplicationPresenter(this.getPresenter()) { storageRepository, _, _, _ ->
            this.getPresenter().settingsUseCase =
                    SettingsUseCaseImpl(requireContext()).apply { this.setStorageRepository(storageRepository) }
        }
        this.getPresenter().targetView = this
        this.getPresenter().onCreate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK; any other result, or an extra that is not an
        // AppSettingsBackgroundFragment.Result, leaves the settings as they were.
        if (resultCode == -1) {
            val resultData = (data?.getSerializableExtra("extra_data") as? AppSettingsBackgroundFragment.Result)
                    ?.backgroundSettingData
            if (resultData != null) {
                this.getPresenter().onBackgroundSettingChanged(resultData)
            }
        }
    }

    override fun showSettings(settingsData: SettingsData) {
        // Copied into a mutable list because updateBackgroundSetting replaces entries by index.
        backgroundSettingDataList = settingsData.backgroundSettingDataList.toMutableList()
        getForeignCurrencyAdapter().apply {
            // JPY is left out, so [JPY, USD, EUR] shows as [USD, EUR], and Complete later sends
            // only what the adapter holds.
            val foreignCurrencyList = settingsData.currencyOrderedList.filter { it.currencyType != CurrencyType.JPY }
            currencies.clear()
            currencies.addAll(foreignCurrencyList)
            notifyDataSetChanged()
        }
        setBiometricEnabled(settingsData.isBiometricEnabled)
        rateUpdateTimeType = settingsData.rateUpdateTimeType
    }

    override fun onDestroyView() {
        // The blink is stopped before the views go, so BlinkRunnable does not fire against a
        // destroyed layout.
        handler.removeCallbacks(blinkRunnable)
        super.onDestroyView()
        viewCache?.clear()
    }

    private fun getForeignCurrencyAdapter() =
            (findCachedView(R.id.recycler_foreign_currencies) as RecyclerView).adapter as ForeignCurrencyOrderAdapter

    /**
     * Sets up the screen rather than showing a spinner; each run installs a new, empty adapter, so
     * anything showSettings put in the list would be lost.
     */
    override fun showLoadingIndicator() {
        (findCachedView(R.id.recycler_foreign_currencies) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.recycler_foreign_currencies) as RecyclerView).setHasFixedSize(true)
        (findCachedView(R.id.recycler_foreign_currencies) as RecyclerView).adapter = ForeignCurrencyOrderAdapter().apply {
            touchHelper.attachToRecyclerView(findCachedView(R.id.recycler_foreign_currencies) as RecyclerView?)
        }
        context?.let {
            (findCachedView(R.id.recycler_foreign_currencies) as RecyclerView).addItemDecoration(
                SeparatorItemDecoration(it, R.drawable.row_separator)
            )
        }

        bounceAnim = AnimationUtils.loadAnimation(context, R.anim.anim_bounce)
        blinkAnim = AnimationUtils.loadAnimation(context, R.anim.anim_blink)
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in)
        scaleInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_scale_in_and_fade_in)
        scaleOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_scale_out)

        (findCachedView(R.id.btn_complete) as Button).setOnClickListener {
            // Blinking stops first, and the presenter gets the edits only after the mark's
            // scale-out has finished.
            handler.removeCallbacks(blinkRunnable)
            (findCachedView(R.id.layout_navigation_mark) as FrameLayout).playAnimation(scaleOutAnim) {
                getPresenter().onClickedComplete(
                    SettingsData(
                            biometricEnabled, rateUpdateTimeType,
                            getForeignCurrencyAdapter().currencies, backgroundSettingDataList.toList()
                    )
                )
            }
        }
        this.bindBackButton(findCachedView(R.id.btn_cancel) as Button)

        // Both background buttons share one holder, and each click replaces its elements with the
        // tapped button.
        val transitionHolder = SharedElementHolder()
        (findCachedView(R.id.btn_background_select_login) as ImageButton).setOnClickListener(BackgroundSelectClickListener(that = this, transitionHolder = transitionHolder))
        (findCachedView(R.id.btn_background_select_home) as ImageButton).setOnClickListener(BackgroundSelectClickListener(transitionHolder = transitionHolder,
                        that = this,
                        that2 = true
                )
        )

        val dimension = resources.getDimension(R.dimen.background_setting_button_thumbnail_corners_radius)
        (findCachedView(R.id.btn_background_select_login) as ImageButton).setCornerRadius(dimension)
        (findCachedView(R.id.btn_background_select_home) as ImageButton).setCornerRadius(dimension)

        (findCachedView(R.id.btn_biometric_off) as Button).setOnClickListener(BiometricClickListener(that = this)) // 生体認証OFF
        (findCachedView(R.id.btn_biometric_on) as Button).setOnClickListener(BiometricClickListener(that = this, that2 = true)) // 生体認証ON
    }

    internal fun setBiometricEnabled(enabled: Boolean) {
        // Exactly one of the two buttons is selected: true selects ON and clears OFF.
        biometricEnabled = enabled
        (findCachedView(R.id.btn_biometric_on) as Button).isSelected = enabled
        (findCachedView(R.id.btn_biometric_off) as Button).isSelected = !enabled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_app_settings, container, false)
    }

    // Looks views up by id once and keeps them until the cache is cleared.
    override fun findCachedView(id: Int): View? {
        // A hit returns at once; a miss searches the current root view and stores what it finds.
        var cache = viewCache;
        if (cache != null) {
            val cachedView = cache.get(id)
            if (cachedView != null) {
                return cachedView;
            }
        } else {
            cache = HashMap()
            viewCache = cache
        }

        val rootView = view;
        // Before onCreateView or after the view is gone there is nothing to search, so null is
        // returned and nothing is stored.
        if (rootView == null) {
            return null;
        }
        val foundView = rootView.findViewById<View>(id)
        // A null result is stored too, but the check above treats it as a miss, so the next call
        // searches again.
        cache.put(id, foundView)
        return foundView;
    }

    override fun updateBackgroundSetting(backgroundSettingData: BackgroundSettingData) {
        // Expects the list to already hold an entry for this screen, and stores a new copy rather
        // than the caller's instance.
        backgroundSettingDataList[backgroundSettingDataList.indexOfFirst { it.screen == backgroundSettingData.screen }] =
                backgroundSettingData.copy()

        val resId = when (backgroundSettingData.screen) {
            BackgroundSettingScreen.LOGIN -> R.id.btn_background_select_login
            BackgroundSettingScreen.HOME -> R.id.btn_background_select_home
        }

        val button = findCachedView(resId) as ImageButton?

        if (backgroundSettingData.imageSelectType === ImageSelectType.APP_PRESET && backgroundSettingData.backgroundSettingImage === BackgroundSettingImage.PRESET_BLACK) { // 黒背景
            button?.setImageResource(backgroundSettingData.backgroundSettingImage.imageId)
            button?.drawable?.setBrightnessFilter(backgroundSettingData.brightness)
        } else {
            var thumbnail: Bitmap? = null
            if (backgroundSettingData.imageSelectType === ImageSelectType.APP_PRESET) {
                thumbnail = context?.let {
                    it.getPresetThumbnail(backgroundSettingData.backgroundSettingImage)
                }
            } else {
                // A device image with Uri.EMPTY leaves thumbnail null, and that null is passed to
                // createFilteredDrawable as it is.
                if (backgroundSettingData.storageFileUri != Uri.EMPTY) {
                    thumbnail = context?.let {
                        it.loadBitmap(backgroundSettingData.storageFileUri, 0, 0).run {
                            // The loaded bitmap is cut down to a 96 by 96 thumbnail for the
                            // button.
                            ThumbnailUtils.extractThumbnail(
                                    this,
                                    96,
                                    96,
                                    2
                            )
                        }
                    }
                }
            }

            // The drawable is set on the main thread, and only when createFilteredDrawable returns
            // one; a null result keeps the old image.
            GlobalScope.launch(Dispatchers.Main) {
                createFilteredDrawable(resources, thumbnail, backgroundSettingData.colorFilter, backgroundSettingData.brightness)
                        ?.let { button?.setImageDrawable(it) }
            }
        }
    }

    override fun showNavigationMark() {
        // The mark fades to full alpha over 300 ms after a 700 ms delay, and only when that ends
        // are it and its frame made visible with the scale-in.
        findCachedView(R.id.navigation_mark)!!.animate().alpha(1.0f).setDuration(300L).setStartDelay(700L).withEndAction {
            findCachedView(R.id.navigation_mark)!!.visibility = View.VISIBLE
            (findCachedView(R.id.layout_navigation_mark) as FrameLayout).apply {
                animation = scaleInAnim
                visibility = View.VISIBLE
            }
        }
        (findCachedView(R.id.layout_app_settings_buttons) as LinearLayout).let {
            it.animation = fadeInAnim
            // The 700 ms offset matches the mark's start delay, so the buttons fade in as the mark
            // appears.
            it.animation.startOffset = 700L
        }
    }

    override fun startBlinking() {
        // Removing first keeps a single chain when this is called again: the first blink comes 10
        // s later, then BlinkRunnable reposts itself every 10 s.
        handler.removeCallbacks(blinkRunnable)
        handler.postDelayed(blinkRunnable, 10000L)
    }

    override fun handleBackPressed(fragmentCount: Int): Boolean {
        // The presenter is told and the blink stops before the scale-out. The real back step runs
        // only after the animation, and returning true tells the caller the press is already
        // handled.
        getPresenter().onBackButtonClicked()
        handler.removeCallbacks(blinkRunnable)
        (findCachedView(R.id.layout_navigation_mark) as FrameLayout).playAnimation(scaleOutAnim) {
            super.handleBackPressed(fragmentCount)
        }
        return true
    }

    override fun setBiometricVisible(visible: Boolean) {
        (findCachedView(R.id.layout_biometric) as ConstraintLayout).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Runs when the screen shows again after the background picker (see clearBackgroundAnimation):
     * the edits in progress stay, and the mark and its blinking start again. Running the set-up
     * again would empty the currency list before Complete saves it.
     */
    override fun showRetry() {
        showNavigationMark()
        startBlinking()
    }

    override fun clearBackgroundAnimation() {
        super.clearBackgroundAnimation()
        this.showRetry()
    }
}
