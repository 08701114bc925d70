/*
 * Supplies the shared behaviour of the app's screens: navigation, dialogs, API error dialogs, the
 * progress overlay, permission and app-launch requests, and a scaled, animated background image.
 * Each fragment change, activity result and dialog show or dismiss is posted as a numbered Message
 * to a main-looper FragmentMessageHandler. While the fragment is paused, that handler copies
 * incoming messages aside, and onResume resends them in arrival order. Dialogs shown through
 * showDialog are also kept in a list, so showError and dismissDialog can hide them and show them
 * again. deliverResult routes each dialog's button press by its tag to the presenter or to a
 * screen change, and initApplicationPresenter builds the presenter's repositories and use cases.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ParcelFileDescriptor
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.UserApplication
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData
import jp.co.welvevik.shinsei_bank.domain.usecase.CommonUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.usecase.RateTimerUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.BackgroundAnimData
import jp.co.welvevik.shinsei_bank.domain.value.data.BiometricLoginData
import jp.co.welvevik.shinsei_bank.domain.value.data.FragmentAnimData
import jp.co.welvevik.shinsei_bank.domain.value.data.SharedElementNameHolder
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingImage
import jp.co.welvevik.shinsei_bank.domain.value.define.BiometricAvailability
import jp.co.welvevik.shinsei_bank.domain.value.define.ImageSelectType
import jp.co.welvevik.shinsei_bank.domain.value.define.VersionErrorType
import jp.co.welvevik.shinsei_bank.presentation.activity.ApplicationActivity
import jp.co.welvevik.shinsei_bank.presentation.fragment.dialog.SimpleMessageDialogFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment
import jp.co.welvevik.shinsei_bank.presentation.parts.InterceptLayout
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter
import jp.co.welvevik.shinsei_bank.util.extension.getColorFilteredImage
import jp.co.welvevik.shinsei_bank.util.extension.setBrightnessFilter
import app.network.ActivityHelper as BiometricClient
import app.network.ChartApi as ChartApiClient
import app.network.TokenApi as OAuthProviderApiClient
import app.network.BankingApiClient as PublicApiClient
import app.network.StatusApiClient as StatusCheckClient
import app.network.StorageClient
import main.app.base.core.data.repository.BiometricRepositoryImpl
import main.app.base.core.data.repository.ChartApiRepositoryImpl
import main.app.base.core.data.repository.OAuthProviderApiRepositoryImpl
import app.remote.ShinseiBankService as PublicApiRepositoryImpl
import app.remote.StatusCheckService as StatusCheckRepositoryImpl
import app.remote.FileAppDataStore as StorageRepositoryImpl
import app.domain.api.TokenApi as OAuthProviderApiRepository
import app.domain.api.StorageRepository
import app.api.request.AnimatorUtils
import app.ui.listener.MarkerInterface as ActivityContract
import app.ui.dialog.ResultListener
import app.presenter.screen.BackHandler
import app.presenter.screen.Navigable
import app.presenter.screen.RateTimerContract
import app.presenter.screen.ScreenView
import app.presenter.screen.LoginRouter as LoginPresenterContract
import app.view.contract.ApplicationView
import java.io.FileDescriptor
import java.io.FileNotFoundException

/**
 * Acts as the view its presenter drives, as the result listener for the dialogs it targets
 * (answered in deliverResult), and as a back stack listener whose callback does nothing.
 */
abstract class ApplicationFragment<T : ApplicationPresenter<*>> : Fragment(), ApplicationView, ResultListener,
  FragmentManager.OnBackStackChangedListener {
  /**
   * Must be assigned before handleBackPressed, clearBackgroundAnimation, deliverResult or
   * initPresenterData run, because reading an unassigned lateinit property throws;
   * isInitializedPresenter checks this first.
   */
  lateinit var presenter: T

  /**
   * Only updateKeepBackStack writes this: true when the level it received was above zero.
   */
  private var keepBackStack = true
  /**
   * When false, handleBackPressed consumes every back press without doing anything.
   */
  var backHandlingEnabled = true
  /**
   * Null when the hosting activity does not implement ActivityContract.
   */
  private var loginShown: ActivityContract? = null
  /**
   * Holds the sizes, offset and duration worked out by setBackgroundForAnimation;
   * startBackgroundAnimation passes these values to the activity.
   */
  private var backgroundAnimData: BackgroundAnimData =
    BackgroundAnimData()
  /**
   * Drops messages until onResume gives it this fragment, so screen changes requested before the
   * first resume are lost.
   */
  private val messageHandler = FragmentMessageHandler()
  /**
   * Stored by validateFormat so that a press of button index 1 on the "dialog_tag_app_to" dialog
   * can launch the same package again.
   */
  private var targetPackageName: String = ""
  var sharedElementNameHolder = SharedElementNameHolder()
  /**
   * Every dialog passed to showDialog, in order. refreshDialogs(true) shows these again,
   * clearDialogs empties the list, and deliverResult drops an entry once its result arrives.
   */
  private val dialogs: MutableList<DialogMessageData> = mutableListOf()
  /**
   * Kept from showApiError until the matching dialog result arrives, so the response error branch
   * can hand it to presenter.onNetworkError.
   */
  private var errorResponse: ErrorResponse? = null
  /**
   * Allows one API error dialog at a time. deliverResult resets it only for the four error tags.
   */
  private var errorDialogShowing = false

  /**
   * Created on first use by findCachedView and emptied in onDestroyView.
   */
  private var viewCache: HashMap<Int, View>? = null

  init {
    // A retained instance survives configuration changes, so the presenter, the handler and its
    // queued messages stay on this object.
    setRetainInstance(true)
  }

  fun isInitializedPresenter(): Boolean {
    return this::presenter.isInitialized
  }

  /**
   * Returning null means this fragment supplies no Animation of its own; the transitions come from
   * setCustomAnimations in the handler.
   */
  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
    return null
  }

  override fun replaceFragment(
    fragment: Fragment,
    fragmentAnimData: FragmentAnimData
  ) {
    // Dismissing and forgetting all dialogs first stops a dialog from the old screen being shown
    // again over the new one.
    clearDialogs()
    // Sets this screen as the target only when the caller left none. The target chain is what
    // getFragmentAtLevel and result delivery walk back along.
    if (fragment.targetFragment == null) {
      fragment.setTargetFragment(this, 0)
    }
    val message = Message.obtain()
    // Message code 2 adds the new fragment on top of this one in the container and records it on
    // the back stack, with any shared elements.
    message.what = 2
    message.obj = ChangeContentMessageData().apply {
      this.fragment = fragment
      this.animData = fragmentAnimData
    }
    messageHandler.sendMessage(message)
  }

  override fun pushFragment(
    fragment: Fragment,
    fragmentAnimData: FragmentAnimData
  ) {
    clearDialogs()
    val message = Message.obtain()
    // Code 4 replaces the container's content instead of adding to it. No target is set here, so
    // the new fragment has no link back to this one.
    message.what = 4
    message.obj = ChangeContentMessageData().apply {
      this.fragment = fragment
      this.animData = fragmentAnimData
    }
    messageHandler.sendMessage(message)
  }

  /**
   * The result is always true, so the activity never falls back to its own back handling. The
   * checks run in a fixed order: disabled handling, then a visible progress overlay, then the
   * presenter's type. A presenter that is both Navigable and BackHandler gets the terminate
   * dialog, because Navigable is tested first.
   */
  open fun handleBackPressed(fragmentCount: Int): Boolean {
    if (!backHandlingEnabled) {
      return true
    }

    if (isProgressShown()) {
      return true
    }

    val currentPresenter = presenter
    when (currentPresenter) {
      is Navigable -> {
        showTerminateConfirm()
      }
      is BackHandler -> {
        // A BackHandler presenter's screen goes back to the home screen instead of popping one
        // entry.
        AnimatorUtils.AnimatorStateUtils.replaceFragment(
          this@ApplicationFragment,
          AnimatorUtils.AnimatorStateUtils.create(HomeFragment.Builder())
        )
      }
      else -> {
        // With one fragment or none the app asks to terminate; with more it pops one entry.
        if (fragmentCount <= 1) {
          showTerminateConfirm()
        } else {
          // For example, with a fragmentCount of 3, exactly one back stack entry is popped.
          AnimatorUtils.AnimatorStateUtils.popBackStack(this@ApplicationFragment, null, 1)
        }
      }
    }
    return true
  }

  // Follows the target fragment chain the given number of steps.
  fun getFragmentAtLevel(level: Int): Fragment? {
    var fragment: Fragment? = this
    // Level 0 returns this fragment and level 2 returns the target's target. If the chain ends
    // early, the null carries through the safe call, so the result is null.
    for (i in 0 until level) {
      fragment = fragment?.targetFragment
    }
    return fragment
  }

  fun updateKeepBackStack(level: Int) {
    // The call recurses down every ApplicationFragment in the target chain. For example, a level
    // of 1 marks this fragment true and each earlier fragment false (levels 0, -1 and so on). It
    // stops at the first target that is null or not an ApplicationFragment.
    keepBackStack = level > 0
    (targetFragment as? ApplicationFragment<*>)?.updateKeepBackStack(level - 1)
  }

  /**
   * Starts no activity. It posts code 5, and with targetName left empty the handler uses
   * requestCode as the number of target steps back. That target gets onActivityResult with
   * requestFlags as its request code and RESULT_OK. Then the back stack is popped to the target's
   * class name.
   */
  override fun startActivityForResult(intent: Intent?, requestCode: Int, requestFlags: Int) {
    clearDialogs()
    val message = Message.obtain()
    message.what = 5
    message.obj = ChangeContentMessageData().apply {
      this.intent = intent
      this.requestCode = requestCode
      this.requestFlags = requestFlags
    }
    messageHandler.sendMessage(message)
  }

  fun Button.setOnBackPressed() {
    // Does nothing when the activity is not an ApplicationActivity.
    setOnClickListener {
      (activity as? ApplicationActivity)?.onBackPressed()
    }
  }

  fun bindBackButton(button: Button) = button.setOnBackPressed()

  /**
   * The JvmName is needed because this member extension and bindBackButton(Button) would otherwise
   * compile to the same JVM signature.
   */
  @JvmName("bindBackButtonExt") fun Button.bindBackButton() = setOnBackPressed()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Picks up the holder that handler codes 2 and 4 stored in this fragment's arguments under
    // this key.
    loginShown = activity as? ActivityContract
    (arguments?.get("extra_shared_element_name_holder") as? SharedElementNameHolder)?.let {
      sharedElementNameHolder = it
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Uses the holder received in onAttach, which is the same holder the handler applied to the
    // outgoing screen, so the shared element names on both sides line up.
    sharedElementNameHolder.updateTransitionName(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    (findCachedView(R.id.img_background) as? ImageView)?.setImageDrawable(null)
    clearViewCache()
  }

  override fun onDestroy() {
    super.onDestroy()
    (findCachedView(R.id.img_background) as? ImageView)?.setImageDrawable(null)
  }

  override fun showBackgroundSettings(backgroundSettingData: BackgroundSettingData) {
  }

  /**
   * A preset black background uses no image, so only its colour data is set and hasImage becomes
   * false. Every other choice reads just the image's bounds and leaves setBackgroundForAnimation
   * to scale it.
   */
  override fun updateBackgroundSettings(data: BackgroundSettingData, availableCache: Boolean) {
    val backgroundAnimData = BackgroundAnimData()
    if (data.imageSelectType == ImageSelectType.APP_PRESET && data.backgroundSettingImage == BackgroundSettingImage.PRESET_BLACK) {
      backgroundAnimData.colorFilterData.also { cf ->
        cf.screen = data.screen
        cf.imageId = data.backgroundSettingImage.imageId
        cf.colorFilter = data.colorFilter
        cf.brightness = data.brightness
      }
      backgroundAnimData.hasImage = false
    } else {
      val options = BitmapFactory.Options()
      // Bounds-only decoding fills outWidth and outHeight without loading the pixels.
      options.inJustDecodeBounds = true
      // Only one source is filled in. A preset keeps Uri.EMPTY here, and a stored file keeps
      // resourceId 0.
      var storageFileUri: Uri = Uri.EMPTY
      var resourceId: Int = 0
      if (data.imageSelectType == ImageSelectType.APP_PRESET) {
        resourceId = data.backgroundSettingImage.imageId
        BitmapFactory.decodeResource(resources, resourceId, options)
      } else {
        storageFileUri = data.storageFileUri
        var fileDescriptor: FileDescriptor? = null
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        context?.let { context ->
          try {
            // The file is opened read-only. When the context is null or the open throws
            // FileNotFoundException, a null descriptor is passed on.
            parcelFileDescriptor = context.contentResolver?.openFileDescriptor(storageFileUri, "r")
            fileDescriptor = parcelFileDescriptor?.fileDescriptor
          } catch (e: FileNotFoundException) {
            // the descriptor stays null when the file cannot be opened
          }
        }
        try {
          AnimatorUtils.AnimatorStateUtils.decodeFileDescriptor(
            fileDescriptor,
            storageFileUri,
            options
          )
        } finally {
          // Closing the ParcelFileDescriptor in finally releases the file even if decoding throws.
          parcelFileDescriptor?.close()
        }
      }
      backgroundAnimData.colorFilterData.also { cf ->
        cf.screen = data.screen
        cf.isAvailableCache = availableCache
        cf.imageId = resourceId
        cf.fileUri = storageFileUri
        cf.colorFilter = data.colorFilter
        cf.brightness = data.brightness
      }

      backgroundAnimData.also { bad ->
        bad.backgroundImageHeight = options.outHeight
        bad.backgroundImageWidth = options.outWidth
      }
    }

    setBackgroundForAnimation(backgroundAnimData)
  }

  override fun showTitleRes(titleRes: Int) {
    // Reads only the title image's dimensions, in the same way as the preset branch of
    // updateBackgroundSettings.
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeResource(resources, titleRes, options)

    val backgroundAnimData =
      BackgroundAnimData()
    backgroundAnimData.colorFilterData.imageId = titleRes
    backgroundAnimData.backgroundImageHeight = options.outHeight
    backgroundAnimData.backgroundImageWidth = options.outWidth
    setBackgroundForAnimation(backgroundAnimData)
  }

  /**
   * Shows the activity's progress overlay. An empty message shows the spinner alone, and any other
   * text replaces the spinner with that text. While the overlay is visible, isProgressShown is
   * true and back presses are consumed.
   */
  override fun showMessage(message: String) {
    (activity as? ApplicationActivity)?.let { activity ->
      (activity.findCachedView(R.id.layout_progress_indicator) as? RelativeLayout)?.visibility =
        View.VISIBLE
      if (message.isEmpty()) {
        (activity.findCachedView(R.id.progress_bar_indicator) as? ProgressBar)?.visibility =
          View.VISIBLE
        (activity.findCachedView(R.id.layout_progress_bar_indicator_message) as? FrameLayout)?.visibility =
          View.GONE
      } else {
        (activity.findCachedView(R.id.progress_bar_indicator) as? ProgressBar)?.visibility =
          View.GONE
        (activity.findCachedView(R.id.layout_progress_bar_indicator_message) as? FrameLayout)?.visibility =
          View.VISIBLE
        (activity.findCachedView(R.id.text_progress_bar_indicator_message) as? TextView)?.text =
          message
      }
    }
  }

  override fun hideLoadingIndicator() {
    (activity as? ApplicationActivity)?.let { activity ->
      (activity.findCachedView(R.id.layout_progress_indicator) as? RelativeLayout)?.visibility =
        View.GONE
    }
  }

  open fun startBackgroundAnimation() {
    (activity as? ApplicationActivity)?.startBackgroundAnimation(backgroundAnimData)
  }

  /**
   * Presenters that are a ScreenView keep the activity's background animation running. The
   * fragment's own view is made visible in every case.
   */
  open fun clearBackgroundAnimation() {
    if (presenter !is ScreenView) {
      (activity as? ApplicationActivity)?.let { activity ->
        (activity.findCachedView(R.id.img_background_animation) as? ImageView)?.clearAnimation()
        (activity.findCachedView(R.id.img_background_animation) as? ImageView)?.visibility =
          View.GONE
      }
    }
    view?.visibility = View.VISIBLE
  }

  override fun showVersionError(errorType: VersionErrorType, errorMessage: String) {
    val fragment = BlackoutFragment.Builder().apply {
      blackoutData = BlackoutFragment.BlackoutData().also { bd ->
        bd.message = errorMessage
        // Whether the store button appears depends on the version error type.
        bd.isShowStoreButton = errorType.isShowStoreButton
      }
    }
    AnimatorUtils.AnimatorStateUtils.replaceFragment(
      this,
      AnimatorUtils.AnimatorStateUtils.create(fragment)
    )
  }

  override fun onBiometricLogin(data: BiometricLoginData) {
    // Drops any tracked entry and queues code 7, which dismisses a dialog already shown under this
    // tag. Code 7 only reads the tag of the DialogFragment it carries. Because the handler runs
    // messages in order, the dismissal happens before any new show below.
    removeDialog("dialog_tag_biometric_none_enrolled")
    Message.obtain().apply {
      what = 7
      obj = DialogMessageData(
        DialogFragment(),
        "dialog_tag_biometric_none_enrolled"
      )
    }.also {
      messageHandler.sendMessage(it)
    }
    when (data.biometricAvailability) {
      BiometricAvailability.NONE_ENROLLED -> {
        val fragment = SimpleMessageDialogFragment.Builder().apply {
          title = getString(R.string.biometric_none_enrolled_title)
          message = getString(R.string.biometric_none_enrolled_message)
          positiveButtonCaption = getString(R.string.common_ok)
        }
        showDialog(
          AnimatorUtils.AnimatorStateUtils.create(fragment),
          "dialog_tag_biometric_none_enrolled"
        )
      }
      else -> Unit
    }
  }

  open fun isProgressShown(): Boolean {
    // False when the activity is not an ApplicationActivity or has no overlay view.
    return ((activity as? ApplicationActivity)?.findCachedView(R.id.layout_progress_indicator) as? RelativeLayout)?.run { visibility == View.VISIBLE }
      ?: false
  }

  /**
   * Reports whether the activity's cover layout is visible. showError shows that cover and
   * dismissDialog hides it.
   */
  override fun isFirstLaunch(): Boolean {
    (activity as? ApplicationActivity)?.let { activity ->
      (activity.findCachedView(R.id.layout_cover) as? ViewGroup)?.let {
        return it.visibility == View.VISIBLE
      }
    }
    return false
  }

  override fun showApiError(errorType: CommonResponse.ErrorType, errorResponse: ErrorResponse?) {
    // The guard is set before any dialog is built. A second error that arrives while the first
    // dialog is open is dropped, not queued.
    if (errorDialogShowing) {
      return
    }
    errorDialogShowing = true

    this.errorResponse = errorResponse
    // Both network error types share the network dialog.
    when (errorType) {
      // For example, NETWORK_ERROR gives the plain network message and NETWORK_ERROR_TRADING gives
      // the trading variant. Both use the tag "dialog_tag_network_error".
      CommonResponse.ErrorType.NETWORK_ERROR, CommonResponse.ErrorType.NETWORK_ERROR_TRADING -> SimpleMessageDialogFragment.Builder()
        .apply {
          title = getString(R.string.network_error_title)
          message = getString(
            when (errorType) {
              CommonResponse.ErrorType.NETWORK_ERROR -> R.string.network_error
              else -> R.string.network_error_trading
            }
          )
          positiveButtonCaption = getString(R.string.common_ok)
        }
        .let { AnimatorUtils.AnimatorStateUtils.create(it) }
        .let {
          showDialog(it, "dialog_tag_network_error")
        }
      CommonResponse.ErrorType.FOREIGN_PERSON_ACCOUNT_ERROR -> SimpleMessageDialogFragment.Builder()
        .apply {
          message = getString(R.string.response_error_foreign_person_account)
          positiveButtonCaption = getString(R.string.common_ok)
        }
        .let {
          AnimatorUtils.AnimatorStateUtils.create(it)
        }
        .let {
          showDialog(it, "dialog_tag_foreign_person_account_error")
        }
      CommonResponse.ErrorType.TOKEN_ERROR -> SimpleMessageDialogFragment.Builder()
        .apply {
          message = "${getString(R.string.token_error)}${errorResponse?.debugDialogErrorMessage}"
          positiveButtonCaption = getString(R.string.common_ok)
        }
        .let { AnimatorUtils.AnimatorStateUtils.create(it) }
        .let {
          showDialog(it, "dialog_tag_token_error")
        }
      else -> {
        SimpleMessageDialogFragment.Builder()
          .apply {
            message =
              errorResponse?.dialogErrorMessage + errorResponse?.debugDialogErrorMessage
            positiveButtonCaption = getString(R.string.common_ok)
            // Only WEB_TO errors get a second, cancel button.
            if (errorResponse?.errorCodeStatus == ErrorResponse.ErrorCodeStatus.WEB_TO) {
              negativeButtonCaption = getString(R.string.common_cancel)
            }
          }
          .let { AnimatorUtils.AnimatorStateUtils.create(it) }
          .let {
            showDialog(it,
              "dialog_tag_response_error")
          }
      }
    }
  }

  override fun showError() {
    // Dismisses every dialog but keeps the tracked list, then shows the cover. A later
    // dismissDialog finds the cover visible and shows those dialogs again.
    refreshDialogs(false)
    (activity as? ApplicationActivity)?.let { activity ->
      (activity.findCachedView(R.id.layout_cover) as? ViewGroup)?.visibility = View.VISIBLE
    }
  }

  open fun onPreShow() {
  }

  /** Sets the screen's views up again. */
  override fun showRetry() {
    showLoadingIndicator()
  }

  /** Only the activity registers for back stack changes; screens take none. */
  override fun onBackStackChanged() {
  }

  open fun onPostShow() {
  }

  override fun dismissDialog() {
    // Re-posts the tracked dialogs only while the cover is still visible, then hides the cover.
    if (isFirstLaunch()) {
      refreshDialogs(true)
    }
    (activity as? ApplicationActivity)?.let {
      (it.findCachedView(R.id.layout_cover) as? ViewGroup)?.visibility = View.GONE
    }
  }

  override fun deliverResult(dialogTag: String, fragmentResult: FragmentResult) {
    // Each tag handled here must come from a SimpleMessageDialogFragment, since the unchecked cast
    // throws for any other result type. Only button index 1 triggers an action. Tags not listed
    // are simply removed from tracking at the end.
    when (dialogTag) {
      "dialog_tag_app_to" -> {
        if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
          // Passing appNameId 0 skips the confirmation and launches the app directly.
          validateFormat(targetPackageName, 0)
        }
      }
      "dialog_tag_app_terminate_confirm" -> {
        if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
          activity?.finish()
        }
      }
      "dialog_tag_network_error" -> {
        errorDialogShowing = false
        if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
          presenter.onSessionExpired()
        }
        errorResponse = null
      }
      "dialog_tag_response_error" -> {
        errorDialogShowing = false
        if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
          // Runs before errorResponse is cleared below, so the presenter receives the stored
          // response.
          presenter.onNetworkError(errorResponse)
        }
        errorResponse = null
      }
      "dialog_tag_foreign_person_account_error" -> {
        errorDialogShowing = false
        if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
          presenter.also {
            // Clears the login state before moving to login selection. A screen whose presenter is
            // already a LoginPresenterContract stays where it is.
            it.commonUseCase.clearLoginState()
            if (it !is LoginPresenterContract) {
              AnimatorUtils.AnimatorStateUtils.replaceFragment(
                it.targetView,
                AnimatorUtils.AnimatorStateUtils.create(LoginSelectFragment.Builder())
              )
            }
          }
        }
        errorResponse = null
      }
      "dialog_tag_token_error" -> {
        errorDialogShowing = false
        if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
          presenter.also {
            if (it !is LoginPresenterContract) {
              AnimatorUtils.AnimatorStateUtils.replaceFragment(
                it.targetView,
                AnimatorUtils.AnimatorStateUtils.create(LoginSelectFragment.Builder())
              )
            }
          }
        }
        errorResponse = null
      }
      "dialog_tag_biometric_none_enrolled" -> {
        if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
          presenter.navigateToLogin()
        }
      }
    }
    // Removed in every case, so refreshDialogs(true) never shows an answered dialog again.
    removeDialog(dialogTag)
  }

  override fun onPause() {
    super.onPause()
    // From now on the handler copies incoming messages into pendingMessages instead of running
    // them.
    messageHandler.paused = true
  }

  override fun onResume() {
    super.onResume()
    // The handler needs this reference before it can run anything. Pending messages are then
    // resent first in, first out; they are posted, not run inline.
    messageHandler.fragment = this
    messageHandler.paused = false
    while (messageHandler.pendingMessages.size > 0) {
      val pendingMessage = messageHandler.pendingMessages.get(0)
      messageHandler.pendingMessages.removeAt(0)
      messageHandler.sendMessage(pendingMessage)
    }
  }

  fun showTerminateConfirm() {
    // Pressing button index 1 finishes the activity (see deliverResult).
    SimpleMessageDialogFragment.Builder().apply {
      message = getString(R.string.terminate_confirm_message)
      positiveButtonCaption = getString(R.string.common_yes)
      negativeButtonCaption = getString(R.string.common_no)
    }.let { AnimatorUtils.AnimatorStateUtils.create(it) }
      .let { showDialog(it, "dialog_tag_app_terminate_confirm") }
  }

  open fun showDialog(dialog: DialogFragment, dialogTag: String) {
    // Setting this fragment as the target lets the dialog's result reach deliverResult here,
    // unless the caller already chose a target.
    if (dialog.targetFragment == null) {
      dialog.setTargetFragment(this, 0)
    }
    val message = Message.obtain()
    message.what = 6
    message.obj = DialogMessageData(dialog, dialogTag)
    // A dialog shown twice under the same tag is tracked twice, and removeDialog removes only the
    // first entry.
    dialogs.add(DialogMessageData(dialog, dialogTag))
    messageHandler.sendMessage(message)
  }

  /**
   * Runs on the main looper, so fragment transactions and dialog shows happen on the UI thread.
   * Codes: 1 launch home, 2 add on top, 3 replace content through the activity, 4 replace in the
   * container, 5 deliver a result and pop, 6 show a dialog, 7 dismiss by tag, 8 dismiss all
   * dialogs, 9 pop to the previous screen and launch, 10 replace in a parent's child manager.
   */
  class FragmentMessageHandler : Handler(Looper.getMainLooper()) {
    var fragment: ApplicationFragment<*>? = null
    val pendingMessages: MutableList<Message> = mutableListOf()
    var paused: Boolean = false

    override fun handleMessage(msg: Message) {
      if (paused) {
        // The Looper recycles a Message after handleMessage returns, so a copy is stored instead
        // of msg itself.
        pendingMessages.add(Message().apply { copyFrom(msg) })
        return
      }

      // Until onResume has set fragment, every message that reaches this point is dropped rather
      // than held.
      val fragment = fragment ?: return
      when (msg.what) {
        1 -> {
          val data = msg.obj as ChangeContentMessageData
          // The target becomes the handler's current fragment, whatever target was set before.
          data.fragment.setTargetFragment(fragment, 0)
          (fragment.activity as? ApplicationActivity)?.launchHome(data.fragment)
        }
        2 -> {
          val data = msg.obj as ChangeContentMessageData
          data.fragment.setTargetFragment(fragment, 0)
          (fragment.activity as? ApplicationActivity)?.let { activity ->
            val animData = data.animData
            val holder = SharedElementNameHolder()
            holder.names = animData.sharedElementNames
            // The id is the current fragment count; for example, with 3 fragments already added,
            // the new holder gets id 3.
            holder.id = activity.supportFragmentManager.fragments.size
            val sharedElements = holder.updateTransitionName(activity.currentFragment)
            if (data.fragment.arguments == null) {
              data.fragment.arguments = Bundle()
            }
            data.fragment.arguments?.putSerializable("extra_shared_element_name_holder", holder)
            activity.supportFragmentManager.removeOnBackStackChangedListener(activity)
            data.fragment.sharedElementEnterTransition = activity.createSharedElementTransition(sharedElements)
            val transaction = activity.supportFragmentManager.beginTransaction()
              .setCustomAnimations(
                animData.enterAnim,
                animData.exitAnim,
                animData.popEnterAnim,
                animData.popExitAnim
              )
            activity.addSharedElements(transaction, sharedElements)
            transaction.add(R.id.container, data.fragment)
            val previous = data.fragment.targetFragment
            // The previous screen is hidden only when there is an exit animation or a shared
            // element. Otherwise it stays visible beneath the added fragment.
            if (previous != null && (animData.exitAnim != 0 || animData.sharedElementNames.isNotEmpty())) {
              transaction.hide(previous)
            }
            // The back stack entry takes the new fragment's simple class name, which
            // popBackStackTo later searches for.
            transaction.addToBackStack(data.fragment.javaClass.simpleName)
            transaction.commit()
          }
        }
        3 -> {
          val data = msg.obj as ChangeContentMessageData
          fragment.updateKeepBackStack(1)
          (fragment.activity as? ApplicationActivity)?.replaceContent(data.fragment)
        }
        4 -> {
          val data = msg.obj as ChangeContentMessageData
          fragment.updateKeepBackStack(1)
          (fragment.activity as? ApplicationActivity)?.let { activity ->
            val animData = data.animData
            val holder = SharedElementNameHolder()
            holder.names = animData.sharedElementNames
            val sharedElements = holder.updateTransitionName(activity.currentFragment)
            if (data.fragment.arguments == null) {
              data.fragment.arguments = Bundle()
            }
            data.fragment.arguments?.putSerializable("extra_shared_element_name_holder", holder)
            activity.supportFragmentManager.removeOnBackStackChangedListener(activity)
            data.fragment.sharedElementEnterTransition = activity.createSharedElementTransition(sharedElements)
            val transaction = activity.supportFragmentManager.beginTransaction()
              .setCustomAnimations(
                animData.enterAnim,
                animData.exitAnim,
                animData.popEnterAnim,
                animData.popExitAnim
              )
            activity.addSharedElements(transaction, sharedElements)
            transaction.replace(R.id.container, data.fragment, data.fragment.javaClass.simpleName)
            transaction.addToBackStack(data.fragment.javaClass.simpleName)
            transaction.commit()
          }
        }
        5 -> {
          val data = msg.obj as ChangeContentMessageData
          // A non-empty targetName searches the target chain by simple class name and gives null
          // if nothing matches. An empty one uses requestCode as a step count.
          val target: Fragment? = if (data.targetName != "") {
            var candidate: Fragment? = fragment
            while (candidate != null && candidate.javaClass.simpleName != data.targetName) {
              candidate = candidate.targetFragment
            }
            candidate
          } else {
            fragment.getFragmentAtLevel(data.requestCode)
          }
          if (target != null) {
            // With a null intent no result is delivered, but the back stack is still popped to the
            // target.
            data.intent?.let {
              target.onActivityResult(data.requestFlags, Activity.RESULT_OK, it)
            }
            (fragment.activity as? ApplicationActivity)?.popBackStackTo(target.javaClass.simpleName)
          }
        }
        6 -> {
          val data = msg.obj as DialogMessageData
          (fragment.activity?.supportFragmentManager?.findFragmentByTag(data.dialogTag) as? DialogFragment)?.dismiss()
          fragment.activity?.supportFragmentManager?.let {
            data.dialog.show(it, data.dialogTag)
          }
        }
        7 -> {
          val data = msg.obj as DialogMessageData
          (fragment.activity?.supportFragmentManager?.findFragmentByTag(data.dialogTag) as? DialogFragment)?.dismiss()
        }
        8 -> {
          // Dismisses every DialogFragment in the activity's manager, including ones this fragment
          // did not show.
          fragment.activity?.supportFragmentManager?.fragments?.forEach {
            (it as? DialogFragment)?.dismiss()
          }
        }
        9 -> {
          val data = msg.obj as ChangeContentMessageData
          val target = fragment.getFragmentAtLevel(1)
          // When a previous screen exists, the stack is popped to it, it becomes the new
          // fragment's target, and home is launched. Only when there is no previous screen or no
          // ApplicationActivity does the content replacement below run.
          if (target != null) {
            (fragment.activity as? ApplicationActivity)?.popBackStackTo(target.javaClass.simpleName)
            data.fragment.setTargetFragment(target, 0)
            val activity = fragment.activity as? ApplicationActivity
            if (activity != null) {
              activity.launchHome(data.fragment)
              return
            }
          }
          fragment.updateKeepBackStack(1)
          (fragment.activity as? ApplicationActivity)?.replaceContent(data.fragment)
        }
        10 -> {
          val data = msg.obj as ChangeContentMessageData
          fragment.updateKeepBackStack(1)
          if (fragment.activity is ApplicationActivity) {
            // Uses the child manager of data.parentFragment, not the activity's manager.
            val transaction = data.parentFragment.childFragmentManager.beginTransaction()
            transaction.replace(0, data.fragment, data.fragment.javaClass.simpleName)
            transaction.commit()
          }
        }
      }
    }
  }

  /**
   * With false, all dialogs are dismissed and the list is kept. With true, every tracked dialog is
   * posted again, and each one's dismiss-then-show pass runs in list order.
   */
  open fun refreshDialogs(resume: Boolean) {
    if (!resume) {
      val message = Message.obtain()
      message.what = 8
      messageHandler.sendMessage(message)
    } else {
      dialogs.forEach {
        if (it.dialog.targetFragment == null) {
          it.dialog.setTargetFragment(this, 0)
        }
        val message = Message.obtain()
        message.what = 6
        message.obj = it
        messageHandler.sendMessage(message)
      }
    }
  }

  open fun clearDialogs() {
    val message = Message.obtain()
    message.what = 8
    // Unlike refreshDialogs(false), this also forgets the dialogs, so nothing can show them again.
    dialogs.clear()
    messageHandler.sendMessage(message)
  }

  fun removeDialog(tag: String) {
    // Stops tracking only; a dialog already on screen stays open.
    dialogs.indexOfFirst { it.dialogTag == tag }.also { index ->
      if (index != -1) {
        dialogs.removeAt(index)
      }
    }
  }

  /**
   * Carries the inputs for a handler code. Each code reads only its own fields, and the rest keep
   * their non-null defaults.
   */
  class ChangeContentMessageData {
    var fragment: Fragment = Fragment()
    var parentFragment: Fragment = Fragment()
    var animData: FragmentAnimData =
      FragmentAnimData()
    var intent: Intent? = null
    var requestCode: Int = 0
    var requestFlags: Int = 0
    var targetName: String = ""
  }

  class DialogMessageData(
    var dialog: DialogFragment = DialogFragment(),
    var dialogTag: String = ""
  ) {
    /**
     * Two entries are equal when both the dialog and the tag match.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DialogMessageData) return false

      if (dialog != other.dialog) return false
      if (dialogTag != other.dialogTag) return false

      return true
    }

    override fun hashCode(): Int {
      var result = dialog.hashCode()
      // Combines the two fields with the usual 31 multiplier, which keeps it consistent with
      // equals.
      result = 31 * result + dialogTag.hashCode()
      return result
    }

    override fun toString(): String {
      return "DialogMessageData(dialog=$dialog, dialogTag=$dialogTag)"
    }
  }

  /**
   * Returns true when a request was just started: the first permission not granted triggers a
   * request for the whole array, not only the missing ones. Returns false when all are granted or
   * the activity is not an ApplicationActivity.
   */
  override fun isValidCredentials(permissions: Array<String>): Boolean {
    (activity as? ApplicationActivity)?.let { activity ->
      for (permission in permissions) {
        val permissionStatus = activity.checkSelfPermission(permission)
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
          activity.isRequestingPermission = true
          activity.requestPermissions(permissions, 0)
          return true
        }
      }
    }

    return false
  }

  /**
   * A non-zero appNameId whose package is installed shows a confirmation dialog and returns true.
   * Otherwise, the result is whatever the activity's launchApp returns. getApplicationInfo throws
   * NameNotFoundException when the package is missing.
   */
  override fun validateFormat(packageName: String, appNameId: Int): Boolean {
    targetPackageName = packageName
    if (appNameId != 0) {
      val appName = resources.getString(appNameId)
      val hasApp = try {
        UserApplication.getAppContext().packageManager.getApplicationInfo(packageName, 0)
        true
      } catch (e: PackageManager.NameNotFoundException) {
        false
      }
      if (hasApp) {
        SimpleMessageDialogFragment.Builder().apply {
          message = getString(R.string.app_to_confirm, getString(R.string.app_name), appName)
          positiveButtonCaption = getString(R.string.app_to_open)
          negativeButtonCaption = getString(R.string.common_cancel)
        }.let { AnimatorUtils.AnimatorStateUtils.create(it) }
          .let { showDialog(it, "dialog_tag_app_to") }
        return true
      }
    }

    return (activity as? ApplicationActivity)?.launchApp(packageName) ?: false
  }

  override fun openUrl(url: String): Boolean {
    // False when the activity is not an ApplicationActivity.
    return (activity as? ApplicationActivity)?.openUrl(url) ?: false
  }

  /** The window resizes for the soft keyboard while this screen is shown. */
  fun enableSystemAutoResize() {
    (activity as? ApplicationActivity)?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
  }

  /** The window's own soft input mode comes back. */
  fun disableSystemAutoResize() {
    (activity as? ApplicationActivity)?.let { it.setSoftInputMode(it.originalSoftInputMode) }
  }

  open fun clearViewCache() {
    viewCache?.clear()
  }

  /**
   * Only views actually found are cached. With no view, null is returned and nothing is stored.
   * onDestroyView clears the cache so entries from an old view are not returned later.
   */
  open fun findCachedView(id: Int): View? {
    val cache = viewCache ?: HashMap<Int, View>().also {
      this.viewCache = it
    }

    var cachedView = cache[id]
    if (cachedView == null) {
      val rootView = view ?: return null
      cachedView = rootView.findViewById(id)
      if (cachedView != null) {
        cache[id] = cachedView
      }
    }
    return cachedView
  }

  open fun initPresenterData() {
    presenter.onPause()
  }

  fun initApplicationPresenter(
    presenter: ApplicationPresenter<*>,
    onDataCreated: ((
      storageRepository: StorageRepository,
      publicApiRepository: PublicApiRepositoryImpl,
      oAuthProviderApiRepository: OAuthProviderApiRepository,
      chartApiRepository: ChartApiRepositoryImpl
    ) -> Unit)? = null
  ) {
    // The three repositories below are built once and shared between the common use case and the
    // rate timer use case.
    val storageClient = StorageClient(this@ApplicationFragment.context)
    val storageRepository = StorageRepositoryImpl().apply {
      this.storageClient = storageClient
    }

    val publicApiRepository = PublicApiRepositoryImpl().apply {
      this.apiClient = PublicApiClient()
    }

    val oAuthProviderApiRepository = OAuthProviderApiRepositoryImpl().apply {
      this.apiClient = OAuthProviderApiClient()
    }

    val chartApiRepository = ChartApiRepositoryImpl().apply {
      this.apiClient = ChartApiClient()
    }

    // requireContext throws when the fragment is not attached, so this must be called while
    // attached.
    val commonUseCase = CommonUseCaseImpl(this@ApplicationFragment.requireContext()).apply {
      this.storageRepository = storageRepository
      this.publicApiRepository = publicApiRepository
      this.biometricRepository = BiometricRepositoryImpl().apply {
        this.apiClient = BiometricClient(this@ApplicationFragment.activity)
      }
      this.statusCheckRepository = StatusCheckRepositoryImpl().apply {
        this.apiClient = StatusCheckClient()
      }
      this.oAuthProviderApiRepository = oAuthProviderApiRepository
    }
    presenter.commonUseCase = commonUseCase
    (presenter as? RateTimerContract)?.let { rateTimerContract ->
      val rateTimerUseCase = RateTimerUseCaseImpl(this@ApplicationFragment.requireContext()).apply {
        this.storageRepository = storageRepository
        this.publicApiRepository = publicApiRepository
        this.oAuthProviderApiRepository = oAuthProviderApiRepository
        this.chartApiRepository = chartApiRepository
      }
      rateTimerContract.setRateTimerUseCase(rateTimerUseCase)
    }
    // The callback receives the same repository instances the use cases hold.
    onDataCreated?.invoke(
      storageRepository,
      publicApiRepository,
      oAuthProviderApiRepository,
      chartApiRepository,
    )
  }

  open fun hideIntercept() {
    (activity as? ApplicationActivity)?.let { activity ->
      (activity.findCachedView(R.id.layout_intercept) as? InterceptLayout)?.hide()
    }
  }

  fun setBackgroundForAnimation(data: BackgroundAnimData) {

    // Returns early when detached, because the screen metrics and drawables below need a context.
    context ?: return

    if (data.hasImage) {
      val size = DisplayMetrics()
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        activity?.display?.getRealMetrics(size)
      } else {
        (activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
          size
        )
      }
      val rect = Rect()
      activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
      // The height is the visible window frame, and the width is the real display width.
      val height = rect.bottom - rect.top
      val width = size.widthPixels

      val imageRatio = data.backgroundImageHeight.toFloat() / height

      // Scales the image to fill the visible height while keeping its shape. For example, a
      // 3000x2000 image with a 1800-pixel height gives a ratio of about 1.111 and a width of 2700.
      val ajustedWidth = data.backgroundImageWidth / imageRatio
      (findCachedView(R.id.img_background) as? ImageView)?.visibility = View.VISIBLE
      getColorFilteredImage(
        context!!,
        data.colorFilterData,
        0,
        height,
        { resId ->
          (findCachedView(R.id.img_background) as? ImageView)?.setImageResource(resId)
        },
        { drawable ->
          (findCachedView(R.id.img_background) as? ImageView)?.setImageDrawable(drawable)
        }
      )

      backgroundAnimData.also { bad ->
        bad.colorFilterData = data.colorFilterData
        bad.backgroundImageHeight = height
        bad.backgroundImageWidth = Math.ceil(ajustedWidth.toDouble()).toInt()
        // Continuing the example on a 1080-pixel-wide display: the offset is -1620,
        // hasWidthForAnimation is true, and duration is 270000 in whatever unit the animation
        // uses.
        bad.animationWidth = -ajustedWidth + width
        bad.hasWidthForAnimation = ajustedWidth > width

        bad.duration = (ajustedWidth * 100).toLong()
        bad.hasImage = data.hasImage
      }
      (findCachedView(R.id.img_background) as? ImageView)?.layoutParams = if (backgroundAnimData.hasWidthForAnimation) {
        ConstraintLayout.LayoutParams(
          backgroundAnimData.backgroundImageWidth,
          backgroundAnimData.backgroundImageHeight
        )
      } else {
        ConstraintLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
        )
      }

    } else {
      (findCachedView(R.id.img_background) as? ImageView)?.visibility =
        View.VISIBLE
      (findCachedView(R.id.img_background) as? ImageView)?.setImageResource(data.colorFilterData.imageId)
      (findCachedView(R.id.img_background) as? ImageView)?.drawable?.setBrightnessFilter(
        data.colorFilterData.brightness
      )
      backgroundAnimData.also { bad ->
        bad.colorFilterData = data.colorFilterData
        bad.hasWidthForAnimation = false
        bad.hasImage = data.hasImage
      }
      (findCachedView(R.id.img_background) as? ImageView)?.layoutParams = ConstraintLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    }

    // With no shared element transition, the animation starts at once. Otherwise the static image
    // is hidden when the transition ends, and the animation starts then.
    if (sharedElementEnterTransition == null) {
      startBackgroundAnimation()
    } else {
      // This cast needs an androidx Transition, which matches what handler codes 2 and 4 set
      // through the activity.
      val sharedTransition = sharedElementEnterTransition as Transition
      sharedTransition.addListener(object : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
          (findCachedView(R.id.img_background) as? ImageView)?.visibility = View.GONE
          // Removing the listener makes it fire once, even if the transition runs again.
          sharedTransition.removeListener(this)
          startBackgroundAnimation()
        }
      })
    }
  }
}

/**
 * Exposes the presenter as a plain getter function.
 */
fun <T : ApplicationPresenter<*>> ApplicationFragment<T>.getPresenter(): T = presenter

/**
 * Assigns the lateinit presenter, which must happen before any member that reads it.
 */
fun <T : ApplicationPresenter<*>> ApplicationFragment<T>.setPresenter(presenter: T) {
    this.presenter = presenter
}
