/*
 * Runs a login choice screen whose title, sub title and buttons animate in and out as the user
 * acts or stays idle. After onActivityCreated wires a ChartPresenter to this view, the presenter
 * calls showLoadingIndicator, update and showInitButtons through it. showLoadingIndicator loads
 * the four animations, so it has to run before any method that plays them. Two flags carry state
 * between calls: isInitialState tracks whether the title and buttons are on screen, and
 * isBiometricAvailable decides whether the biometric button takes part in the fades.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import app.config.ApiConfig
import app.api.request.AnimatorUtils
import app.ui.listener.RangeListener
import app.ui.dialog.ResultListener
import app.presenter.screen.login.ChartPresenter
import app.ui.views.biometric.BiometricLoginView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.usecase.SettingsUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.BiometricLoginData
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import kotlinx.android.synthetic.main.fragment_login_select.*

class LoginSelectFragment : ApplicationFragment<ChartPresenter>(),
    BiometricLoginView, ResultListener, RangeListener {

    // Slides the title in. onOperation also reuses the same instance for the sub title.
    private lateinit var slideFromBottom: Animation
    // Set to keep its end state in showLoadingIndicator, so views it slides out stay hidden after
    // it ends.
    private lateinit var slideToBottom: Animation
    private lateinit var fadeIn: Animation
    private lateinit var fadeOut: Animation

    // True while the title and buttons are on screen. onNoOperation sets it false only after the
    // title has finished sliding out, and onOperation sets it back to true.
    private var isInitialState = true
    // Only ever set to true, in update, and never reset.
    private var isBiometricAvailable = false

    companion object {
        const val DEBUG_LOGIN = "dialog_tag_debug_login"
        private const val KEY_IS_BOOT = "data_key_is_boot"

        internal fun LoginSelectFragment.showButtons() {
            if (isBiometricAvailable) {
                AnimatorUtils.AnimatorStateUtils.showAnim(btn_biometric, fadeIn)
            }
            AnimatorUtils.AnimatorStateUtils.showAnim(btn_login, fadeIn)
            AnimatorUtils.AnimatorStateUtils.showAnim(btn_first, fadeIn)
            AnimatorUtils.AnimatorStateUtils.showAnim(text_copyright, fadeIn)
        }
    }

    override fun showInitButtons() {
        // The steps are chained through end callbacks: the title slides up, then the sub title
        // appears and slides down, then the buttons fade in. hideIntercept runs at once, not after
        // the chain ends.
        AnimatorUtils.AnimatorStateUtils.startAnim(img_title, slideFromBottom) {
            text_sub_title.visibility = View.VISIBLE
            val slideInFromTop = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.anim_slide_in_from_top)
            AnimatorUtils.AnimatorStateUtils.startAnim(text_sub_title, slideInFromTop) {
                showButtons()
            }
        }
        hideIntercept()
    }

    override fun showLoadingIndicator() {
        // Each of the four lateinit animations is assigned here, and reading one before this runs
        // throws.
        slideFromBottom = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.anim_slide_in_from_bottom
        )
        slideToBottom = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.anim_slide_out_to_bottom
        ).apply {
            this.fillAfter = true
        }
        fadeIn = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.anim_fade_in
        )
        fadeOut = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.anim_fade_out
        )
        // The listeners are set here, so the buttons do nothing until this method has run.
        btn_biometric.setOnClickListener {
            presenter.executeBiometric(false)
        }
        btn_login.setOnClickListener {
            presenter.targetView.pushFragment(
                LoginFragment.Builder().build(),
                FragmentAnim.CHANGE.fragmentAnimData
            )
        }
        btn_first.setOnClickListener {
            presenter.targetView.openUrl("https://sp.bank.example/direct/login.html")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without arguments, or without the key, isBoot is false.
        val isBoot = arguments?.getBoolean(KEY_IS_BOOT, false) ?: false

        presenter = ChartPresenter()

        // The lambda builds the settings use case and gives it the storage repository before the
        // presenter uses it.
        initApplicationPresenter(presenter) { storageRepository, _, _, _ ->
            val impl = SettingsUseCaseImpl(requireContext())
            impl.storageRepository = storageRepository
            presenter.backgroundSettingUseCase = impl
        }

        // Assigned before presenter.onCreate, so the presenter already has this view when it
        // starts.
        presenter.targetView = this@LoginSelectFragment
        // A login select reached after a failed resume drops the cover, as the blackout screen does.
        dismissDialog()
        presenter.onCreate(isBoot)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_login_select,
        container,
        false
    )

    override fun update(data: BiometricLoginData) {
        // INVISIBLE, not GONE, keeps each view's layout space while it waits for showButtons.
        btn_debug_login.apply {
            this.visibility = View.INVISIBLE
        }
        // Only the config object is referenced here; nothing else is done with it.
        ApiConfig.INSTANCE
        btn_biometric.apply {
            this.visibility = View.INVISIBLE
            // A false setting leaves an earlier true in place.
            if (data.isEnabledBiometricSetting) {
                isBiometricAvailable = true
            }
        }
        btn_login.apply {
            this.visibility = View.INVISIBLE
        }
        btn_first.apply {
            this.visibility = View.INVISIBLE
        }

        // With duration 0 the title jumps straight to its slid-out position, and fillAfter keeps
        // it there. The callback then restores the 300 ms duration, so a later slide, such as in
        // onNoOperation, animates normally.
        slideToBottom.duration = 0
        AnimatorUtils.AnimatorStateUtils.startAnim(img_title, slideToBottom) {
            slideToBottom.duration = 300L
        }

    }

    override fun deliverResult(tag: String, fragmentResult: FragmentResult) {
        // The intercept is cleared and the dialog removed for every tag, whichever branch handles
        // it.
        hideIntercept()
        when (tag) {
            DEBUG_LOGIN -> {
                // Only the config object is referenced for the debug login dialog.
                ApiConfig.INSTANCE
            }
            else ->
                super.deliverResult(
                    tag,
                    fragmentResult
                )
        }
        removeDialog(tag)
    }

    override fun onNoOperation() {
        // Does nothing while a progress indicator is shown or when the title is already out.
        if (isInitialState && !isProgressShown()) {
            // After the buttons have faded out, the title and sub title slide away.
            val onFadedOut: (Animation) -> Unit = {
                slideToBottom.duration = 300L
                img_title?.let { imgTitle ->
                    AnimatorUtils.AnimatorStateUtils.startAnim(imgTitle, slideToBottom) {
                        isInitialState = false
                    }
                }
                text_sub_title?.startAnimation(slideToBottom)
            }
            if (isBiometricAvailable) {
                btn_biometric?.let { targetView ->
                    AnimatorUtils.AnimatorStateUtils.hideAnim(targetView, fadeOut)
                }
            }
            btn_login?.let { targetView ->
                AnimatorUtils.AnimatorStateUtils.hideAnim(targetView, fadeOut)
            }
            btn_first?.let { targetView ->
                AnimatorUtils.AnimatorStateUtils.hideAnim(targetView, fadeOut)
            }
            text_copyright?.let { targetView ->
                AnimatorUtils.AnimatorStateUtils.hideAnim(targetView, fadeOut, onFadedOut)
            }
        }
    }

    override fun onOperation() {
        // The flag becomes true before the slide-in starts, so a second call during the animation
        // does nothing. onNoOperation may still fade the views out again during that time.
        if (!isInitialState) {
            isInitialState = true
            AnimatorUtils.AnimatorStateUtils.startAnim(img_title, slideFromBottom) {
                showButtons()
            }
            text_sub_title.startAnimation(slideFromBottom)
        }
    }

    class Builder(
        private val bundle: Bundle = Bundle()
    ) : FragmentBuilder<LoginSelectFragment> {
        /**
         * The setter writes the value into the bundle at once, so the fragment receives whatever
         * was last set before build.
         */
        var isBoot: Boolean = false
            set(value) {
                bundle.putBoolean(KEY_IS_BOOT, value)
                field = value
            }

        override fun build(target: Fragment?): LoginSelectFragment {
            // The builder's own bundle is attached, so every fragment built from one Builder
            // shares the same Bundle.
            return LoginSelectFragment().apply { this.arguments = bundle }
        }
    }

    // Carries no data.
    class Result : FragmentResult
}
