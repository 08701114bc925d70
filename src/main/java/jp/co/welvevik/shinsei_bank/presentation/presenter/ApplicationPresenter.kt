/*
 * Runs a screen's start and resume flow: a biometric prompt, a version check and the initial login
 * call, chained through callbacks into commonUseCase, with each step reporting to targetView. Both
 * lateinit fields must be assigned before any method runs. Whether the flow opens the login select
 * or home screen depends on whether the concrete presenter is Navigable or a LoginRouter.
 * loginShown links a failed biometric prompt to later resumes.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import android.os.Handler
import android.os.Looper
import app.api.request.AnimatorUtils
import app.domain.service.BiometricLoginService
import app.presenter.screen.LoginRouter
import app.presenter.screen.Navigable
import app.view.contract.ApplicationView
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.value.define.BiometricAvailability
import jp.co.welvevik.shinsei_bank.domain.value.define.BiometricResult
import jp.co.welvevik.shinsei_bank.presentation.fragment.HomeFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment

abstract class ApplicationPresenter<T: ApplicationView> {

    lateinit var targetView: T
    lateinit var commonUseCase: BiometricLoginService
    /**
     * Set only when a cancelled or failed biometric prompt opened the login select screen; while
     * true, onResume goes straight to requestAppResumeData, which then ends after the version
     * check.
     */
    var loginShown = false

    fun executeBiometric(isAppResume: Boolean) {

        val data = commonUseCase.getLoginData()
        // The view gets the login data before the availability check, so it receives it even when
        // biometrics cannot be used.
        targetView.onBiometricLogin(data)

        if (data.biometricAvailability != BiometricAvailability.AVAILABLE) {
            return
        }

        commonUseCase.observeBiometricResult { result, _ ->
            // SUCCESS resumes the app; CANCEL and ERROR fall back to the login screen
            when (result) {
                BiometricResult.CANCEL,
                BiometricResult.ERROR -> {
                    // Navigable presenters stay on the current screen and leave loginShown
                    // unchanged.
                    if (this is Navigable) {
                        // No navigation - Nothing to do
                    } else {
                        loginShown = true
                        AnimatorUtils.AnimatorStateUtils.showFragment(
                                targetView,
                                AnimatorUtils.AnimatorStateUtils.buildFragment(LoginSelectFragment.Builder())
                        )
                    }
                }
                BiometricResult.SUCCESS -> {
                    AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(this.targetView)
                    requestAppResumeData(isAppResume)
                }
                else -> {}
            }
        }
    }

    /**
     * Success leaves the loading indicator visible, so the success callback must hide it or start
     * work that does; the error path hides it itself.
     */
    fun executeVersionCheck(forceCheck: Boolean, success: () -> Unit) {
        AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
        commonUseCase.handleVersionError(
                forceCheck,
                { success() },
                { versionErrorType, message ->
                    targetView.hideLoadingIndicator()
                    targetView.showVersionError(versionErrorType, message)
                }
        )
    }

    open fun onPause() { }

    /** Runs after a successful initial communication, once navigateToHome has run. */
    open fun onFinishedRequestInitialCommunication() { }

    open fun onResume() {
        if (loginShown) {
            requestAppResumeData(true)
            return
        }

        // Non-LoginRouter presenters show the error view first; with the biometric setting on, the
        // prompt runs 100 ms later on the main thread, and only its SUCCESS branch requests resume
        // data.
        if (this !is LoginRouter) {
            targetView.showError()
            if (commonUseCase.getLoginData().isEnabledBiometricSetting) {
                Handler(Looper.getMainLooper()).postDelayed({ executeBiometric(true) }, 100)
                return
            }
        }

        requestAppResumeData(true)

    }

    open fun navigateToLogin() {
        if (this is Navigable) {
            // No navigation - Nothing to do
        } else {
            AnimatorUtils.AnimatorStateUtils.showFragment(
                    targetView,
                    AnimatorUtils.AnimatorStateUtils.buildFragment(LoginSelectFragment.Builder())
            )
        }
    }
    /**
     * The login select screen opens only on a first launch and only for non-Navigable presenters;
     * otherwise nothing happens.
     */
    open fun onSessionExpired() {
        if (targetView.isFirstLaunch() && this !is Navigable) {
            AnimatorUtils.AnimatorStateUtils.showFragment(
                    targetView,
                    AnimatorUtils.AnimatorStateUtils.buildFragment(LoginSelectFragment.Builder())
            )
        }
    }
    open fun onNetworkError(response: ErrorResponse?) {
        if (targetView.isFirstLaunch() && this !is Navigable) {
            AnimatorUtils.AnimatorStateUtils.showFragment(
                    targetView,
                    AnimatorUtils.AnimatorStateUtils.buildFragment(LoginSelectFragment.Builder())
            )
        }
    }
    /**
     * Every presenter dismisses the dialog, but only a LoginRouter moves on to the home screen.
     */
    open fun navigateToHome() {
        targetView.dismissDialog()
        if (this is LoginRouter) {
            AnimatorUtils.AnimatorStateUtils.showFragment(
                    targetView,
                    AnimatorUtils.AnimatorStateUtils.buildFragment(HomeFragment.Builder())
            )

        }
    }

    fun requestAppResumeData(isAppResume: Boolean) {
        // The check is forced unless this is a resume outside HomePresenter: a resume in
        // HomePresenter gives true, a resume elsewhere gives false, and a non-resume call gives
        // true.
        executeVersionCheck(!isAppResume || this is HomePresenter) {
            if (isAppResume && (this is LoginRouter || loginShown)) {
                targetView.hideLoadingIndicator()
                return@executeVersionCheck
            }

            requestInitialCommunication()
        }
    }

    fun requestInitialCommunication() {
        AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
        commonUseCase.login(
                {
                    targetView.hideLoadingIndicator()
                    navigateToHome()
                    onFinishedRequestInitialCommunication()
                },
                { errorType, response ->
                    targetView.hideLoadingIndicator()
                    targetView.showApiError(errorType, response)
                })
    }
}
