/*
 * Runs the home screen: a fragment that builds a presenter with its use cases, fills a
 * RecyclerView through a HomeAdapter, and turns card taps into fragment replacements, URL openings
 * or presenter calls. The presenter calls back through the HomeView methods here, such as
 * showHomeMenu, showHomeData, showError and the dialogs, and these mostly pass data to the adapter
 * and notify it. A settings button animates into and out of an edit mode for hiding cards; leaving
 * that mode moves hidden cards and gives the new order to the presenter. Results from screens
 * opened here arrive in onActivityResult, where they may update home data or skip the reload that
 * onPreShow otherwise starts each time. Dialog answers come back through deliverResult and are
 * told apart by the two companion tags.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment

import android.animation.AnimatorInflater
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.api.request.AnimatorUtils.AnimatorStateUtils.reverseAnimation
import app.client.android.core.common.ui.widget.support.extensions.addAnimationCallbacks as setupAnimator
import app.api.request.AnimatorUtils.AnimatorStateUtils.startAnimation
import app.transition.SharedElementHolder
import app.ui.listener.RangeListener
import app.ui.dialog.ResultListener
import app.view.contract.HomeView
import app.util.widget.ClampedInterpolator
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.InformationResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredHomeData
import jp.co.welvevik.shinsei_bank.domain.usecase.AccountStatusUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.usecase.HomeUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.usecase.SettingsUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.FragmentAnimData
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeItem
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeMenuCard
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeSettingStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeSupportCard
import jp.co.welvevik.shinsei_bank.presentation.fragment.about_app.AboutAppFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.account_status.OrdinaryDepositFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeAdapter
import jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings.AppSettingsFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.dialog.SimpleMessageDialogFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.portfolio.AssetsOnDepositFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.portfolio.LoanFragment
import jp.co.welvevik.shinsei_bank.presentation.presenter.HomePresenter

/**
 * Serves as the presenter's HomeView and receives dialog results as a ResultListener; presenter is
 * only assigned in onActivityCreated, so the overrides that touch it depend on that having run
 * first.
 */
class HomeFragment : ApplicationFragment<HomePresenter>(), HomeView, ResultListener, RangeListener {

    /**
     * Both tags name dialogs shown from this fragment and are matched in deliverResult to route
     * each answer to the right presenter call.
     */
    companion object {
        private const val DIALOG_TAG_BIOMETRIC_INIT = "dialog_tag_biometric_init"
        private const val DIALOG_TAG_HOME_SETTING_STATUS = "dialog_tag_home_setting_status"
    }

    /**
     * onPreShow reads this flag and then sets it back to true; a deposit or loan result in
     * onActivityResult sets it to false, so only the next onPreShow skips the reload and later
     * ones reload again.
     */
    private var reloadOnResume = true

    /**
     * Creates a new HomeFragment whose arguments are the given bundle, which is a new empty Bundle
     * by default.
     */
    class Builder(private val bundle: Bundle = Bundle()) : FragmentBuilder<HomeFragment> {
        override fun build(fragment: Fragment?): HomeFragment {
            return HomeFragment().apply {
                arguments = bundle
            }
        }
    }

    class Result : FragmentResult

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_home, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A new presenter is made on each call; the lambda puts the same repositories into the
        // home, settings and chart use cases before targetView is set and presenter.onCreate is
        // called.
        presenter = HomePresenter()
        initApplicationPresenter(presenter) { storageRepository, publicApiRepository, oAuthProviderApiRepository, chartApiRepository ->
            presenter.homeUseCase = HomeUseCaseImpl(requireContext()).apply {
                this.storageRepository = storageRepository
                this.publicApiRepository = publicApiRepository
                this.oAuthProviderApiRepository = oAuthProviderApiRepository
                this.chartApiRepository = chartApiRepository
            }
            presenter.settingsUseCase = SettingsUseCaseImpl(requireContext()).apply {
                this.storageRepository = storageRepository
            }
            // chartUseCase receives an AccountStatusUseCaseImpl wired with the same four
            // repositories as the home use case.
            presenter.chartUseCase = AccountStatusUseCaseImpl(requireContext()).apply {
                this.storageRepository = storageRepository
                this.publicApiRepository = publicApiRepository
                this.oAuthProviderApiRepository = oAuthProviderApiRepository
                this.chartApiRepository = chartApiRepository
            }
        }
        presenter.targetView = this

        presenter.onCreate()
        // Tells the screen it is shown (onPreShow), which loads the home data.
        hideIntercept()
    }

    /**
     * Installs a new HomeAdapter each time it runs, which replaces any earlier adapter and its
     * homeItems, and then builds the settings button animator and its click handling.
     */
    override fun showLoadingIndicator() {
        // All card callbacks below share this one holder; each first replaces its contents with a
        // single transition name mapped to the tapped view, so only that view takes part in the
        // next shared-element transition.
        val sharedElements = SharedElementHolder()

        requireView().findViewById<RecyclerView>(R.id.recycler_home_menu).adapter =
            object : HomeAdapter() {
                override fun bindHeader(itemView: View) {
                    sharedElements.replaceElements(
                        mapOf(getString(R.string.transition_name_app_settings) to itemView)
                    )

                    // Opens the settings screen with the shared-element animation; if an
                    // AppSettingsFragment.Result later reaches onActivityResult, it saves and
                    // reloads home data.
                    presenter.targetView.replaceFragment(
                        AppSettingsFragment.Builder().build(),
                        FragmentAnim.SHARED_ELEMENTS.fragmentAnimData.apply {
                            sharedElementNames = sharedElements.elementNames()
                        }
                    )
                }

                // Clears the background settings through the settings use case, then moves to the
                // login selection screen with default animation data.
                override fun bindFooter(itemView: View) {
                    presenter.let {
                        it.settingsUseCase.clearBackgroundSettings()
                        it.targetView.replaceFragment(LoginSelectFragment.Builder().build(), FragmentAnimData())
                    }
                }

                // Passes a fixed URL to isValidInput, which forwards it to openUrl.
                override fun bindBody(itemView: View) {
                    presenter.targetView.isValidInput("https://www.bank.example/corporate/privacy_policy/")
                }

                override fun bindRateChart(currencyType: CurrencyType, itemView: View) {
                    sharedElements.replaceElements(
                        mapOf(getString(R.string.transition_name_account_select) to itemView)
                    )

                    presenter.onSelectedAccount(currencyType, sharedElements)
                }

                override fun bindPlaceholder(itemView: View) {
                    sharedElements.replaceElements(
                        mapOf(getString(R.string.transition_name_assets_on_deposit) to itemView)
                    )

                    presenter.onSelectedAssetsOnDeposit(sharedElements)
                }

                override fun bindMenuCard(homeMenuCard: HomeMenuCard, itemView: View) {
                    sharedElements.replaceElements(
                        mapOf(getString(R.string.transition_name_about_app) to itemView)
                    )

                    presenter.let {
                        // ABOUT_APP opens a screen in the app; the three app cards go to
                        // openInAppBrowser with their link and name resource; every other card
                        // opens its link as a URL.
                        when (homeMenuCard) {
                            HomeMenuCard.ABOUT_APP -> it.targetView.replaceFragment(
                                AboutAppFragment.Builder().build(),
                                FragmentAnim.HOME_CARD.fragmentAnimData.apply {
                                    sharedElementNames = sharedElements.elementNames()
                                }
                            )
                            HomeMenuCard.GAIKA_APP, HomeMenuCard.FX_APP, HomeMenuCard.GO_REMIT_APP -> {
                                // openInAppBrowser hands the link as packageName, together with
                                // the name resource id, to HomeView.validateFormat.
                                it.targetView.openInAppBrowser(homeMenuCard.link, homeMenuCard.cardNameResId)
                            }
                            else -> {
                                it.targetView.isValidInput(homeMenuCard.link)
                            }
                        }
                    }
                }

                override fun bindInformation(
                    informationResponse: InformationResponse,
                    itemView: View
                ) {
                    sharedElements.replaceElements(
                        mapOf(getString(R.string.transition_name_information_select) to itemView)
                    )

                    // The information screen is built with the response's link as its url.
                    presenter.targetView.replaceFragment(
                        InformationFragment.Builder().apply {
                            url = informationResponse.link
                        }.build(),
                        FragmentAnim.HOME_CARD.fragmentAnimData.apply {
                            sharedElementNames = sharedElements.elementNames()
                        }
                    )
                }

                override fun bindLoginCard(itemView: View) {
                    sharedElements.replaceElements(
                        mapOf(getString(R.string.transition_name_loan) to itemView)
                    )

                    presenter.onSelectedLoan(sharedElements)
                }

                override fun bindSecondCard(itemView: View) {
                    sharedElements.replaceElements(
                        mapOf(getString(R.string.transition_name_stage) to itemView)
                    )

                    presenter.onSelectedStage(sharedElements)
                }

                override fun bindSupportCard(homeSupportCard: HomeSupportCard, itemView: View) {
                    presenter.targetView.isValidInput(homeSupportCard.url)
                }

                // Edit mode dims the settings button to 40% opacity and disables it; leaving edit
                // mode restores full opacity and enables it.
                override fun onEditModeChanged(editMode: Boolean) {
                    requireView().findViewById<Button>(R.id.btn_home_setting).apply {
                        alpha = if (editMode) 0.4f else 1.0f
                        isEnabled = !editMode
                    }
                }
            }

        val selected: Boolean? = true
        val animator = AnimatorInflater.loadAnimator(
            requireContext(), R.animator.rotate_button
        ).apply {
            setTarget(requireView().findViewById<Button>(R.id.btn_home_setting))

            if (selected != null) {
                interpolator = ClampedInterpolator(selected)
            }

            // The first callback receives a flag: true asks the presenter to begin home setting,
            // while false ends editing by moving hidden cards and passing the new order to
            // onCompletedHomeSetting. The second callback copies its flag onto the button's
            // selected state, which the click listener reads.
            setupAnimator({
                if (it) {
                    presenter.onClickedHomeSetting()
                } else {
                    requireHomeAdapter()?.let { adapter ->
                        val firstHiddenItem = adapter.homeItems.indexOfFirst { !it.isVisible }
                        val lastVisibleItem = adapter.homeItems.indexOfLast { it.isVisible && it.homeItem != HomeItem.FOOTER }
                        // With the footer last, inserting at lastIndex - 1 after one removal
                        // places the item just before the footer.
                        val footerIndex = adapter.homeItems.lastIndex - 1

                        // Move hidden items behind the visible ones, just before the footer
                        if (firstHiddenItem < lastVisibleItem) {
                            // Example: for [H, A(hidden), B, C, F], firstHiddenItem is 1 and
                            // lastVisibleItem is 3, so A is removed at 1, giving [H, B, C, F], and
                            // is added at 3, giving [H, B, C, A, F], followed by
                            // notifyItemMoved(1, 3). The filter works on a snapshot, so the
                            // removals do not disturb the iteration. With nothing hidden,
                            // firstHiddenItem is -1 and the loop has nothing to move.
                            adapter.homeItems.filter { !it.isVisible }.forEach { menuData ->
                                val currentIndex = adapter.homeItems.indexOf(menuData)
                                val homeMenuData = adapter.homeItems.removeAt(currentIndex)
                                adapter.homeItems.add(footerIndex, homeMenuData)

                                adapter.notifyItemMoved(currentIndex, footerIndex)
                            }
                        }

                        // The saved list keeps every item, footer included, in the adapter's
                        // current order together with its visibility.
                        val list = adapter.homeItems.map { item ->
                            StoredHomeData.HomeMenuData().also {
                                it.homeItem = item.homeItem
                                it.isVisible = item.isVisible
                            }
                        }
                        presenter.onCompletedHomeSetting(list)
                    }
                }
            }) {
                requireView().findViewById<Button>(R.id.btn_home_setting).isSelected = it
            }
        }

        // If neither edit mode nor the button's selected state is set, the animation starts; if
        // both are set, it is reversed; if exactly one is set, a click does nothing.
        requireView().findViewById<Button>(R.id.btn_home_setting).setOnClickListener {
            requireHomeAdapter()?.let { adapter ->
                if (adapter.editMode || requireView().findViewById<Button>(R.id.btn_home_setting).isSelected) {
                    if (adapter.editMode && requireView().findViewById<Button>(R.id.btn_home_setting).isSelected) {
                        reverseAnimation(animator)
                    }
                } else {
                    startAnimation(animator)
                }
            }
        }
    }

    /** Reloads the home menu and data; onPreShow calls it through showRetry. */
    override fun refreshHome() = presenter.getHomeData(false)

    /**
     * Both showRetry and refreshHome call getHomeData(false); the settings result path in
     * onActivityResult calls getHomeData(true) instead.
     */
    override fun showRetry() = refreshHome()

    /**
     * The holder's keys are the transition names placed into the animation data's
     * sharedElementNames.
     */
    private fun SharedElementHolder.elementNames() = keys()

    /**
     * Performs no check; it only forwards the URL to HomeView.openUrl.
     */
    private fun HomeView.isValidInput(url: String) = openUrl(url)

    private fun HomeView.openInAppBrowser(packageName: String, appNameId: Int) = validateFormat(packageName, appNameId)

    /**
     * Returns null when the view is not created or the adapter is not a HomeAdapter, so the
     * callers that use ?. then do nothing.
     */
    fun requireHomeAdapter(): HomeAdapter? =
        view?.findViewById<RecyclerView>(R.id.recycler_home_menu)?.adapter as? HomeAdapter

    /**
     * Passes false and the account id to the adapter; an id of exactly 0 clears the settings
     * button's selected state.
     */
    override fun onAccountSelected(accountId: Long?) {
        requireHomeAdapter()?.notifyHomeItemChanged(false, accountId)
        if (accountId == 0L) {
            requireView().findViewById<Button>(R.id.btn_home_setting).isSelected = false
        }
    }

    /**
     * Works like onAccountSelected but passes true, and an id of 0 marks the settings button as
     * selected instead of clearing it.
     */
    override fun onMenuSelected(menuId: Long?) {
        requireHomeAdapter()?.notifyHomeItemChanged(true, menuId)
        if (menuId == 0L) {
            requireView().findViewById<Button>(R.id.btn_home_setting).isSelected = true
        }
    }

    override fun showHomeData(homeData: HomeData) {
        requireHomeAdapter()?.let {
            it.homeData = homeData
            // Every position from 0 to itemCount is rebound, because the new homeData may affect
            // any card.
            it.notifyItemRangeChanged(0, it.itemCount)
        }
    }

    /**
     * The message comes from the status's messageId; the OK answer comes back through
     * deliverResult under the home-setting tag.
     */
    override fun showHomeSettingStatus(homeSettingStatus: HomeSettingStatus) {
        SimpleMessageDialogFragment.Builder().apply {
            setTitle(getString(R.string.home_card_add_title))
            setMessage(getString(homeSettingStatus.messageId))
            setPositiveButtonCaption(getString(R.string.common_ok))

            showDialog(build(), DIALOG_TAG_HOME_SETTING_STATUS)
        }
    }

    override fun showHomeMenu(homeMenuList: List<StoredHomeData.HomeMenuData>) {
        requireHomeAdapter()?.let { adapter ->
            val oldItems = adapter.homeItems.filter { it.parcelable != null }
            adapter.homeItems.clear()

            // Disabled items are dropped; the adapter is notified once the list is rebuilt.
            homeMenuList
                .filter { it.homeItem.isEnabled }
                .forEach { menuData ->
                    adapter.homeItems.add(
                        HomeAdapter.HomeItemData(
                            HomeItem.fromCode(menuData.homeItem.code),
                            menuData.isVisible,
                            oldItems.find { oldItem -> oldItem.homeItem == menuData.homeItem }?.parcelable
                        )
                    )
                }
            // A single full notify after clearing and refilling, since any position may have
            // changed.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Yes and No buttons; deliverResult calls onSelectedBiometricOk only for pressedButtonIndex 1,
     * and any other answer just removes the dialog.
     */
    override fun showBiometricInit() {
        SimpleMessageDialogFragment.Builder().apply {
            setTitle(getString(R.string.biometric_init_title))
            setMessage(getString(R.string.biometric_init_message))
            setPositiveButtonCaption(getString(R.string.common_yes))
            setNegativeButtonCaption(getString(R.string.common_no))

            showDialog(build(), DIALOG_TAG_BIOMETRIC_INIT)
        }
    }

    /**
     * The adapter's error state is turned on after the base class shows the error, and
     * dismissDialog turns it off before the base class dismisses.
     */
    override fun showError() {
        super.showError()
        requireHomeAdapter()?.setErrorVisible(true)
    }

    override fun dismissDialog() {
        requireHomeAdapter()?.setErrorVisible(false)
        super.dismissDialog()
    }

    /**
     * Navigating away sets the adapter's edit state to false; onPreShow sets it back to true when
     * the screen is shown again.
     */
    override fun replaceFragment(content: Fragment, fragmentAnimData: FragmentAnimData) {
        super.replaceFragment(content, fragmentAnimData)
        requireHomeAdapter()?.notifyEditStateChanged(false)
    }

    override fun onPreShow() {
        super.onPreShow()
        requireHomeAdapter()?.notifyEditStateChanged(true)

        // Example: after a LoanFragment.Result, reloadOnResume is false, so this onPreShow skips
        // showRetry, resets the flag, and the following onPreShow reloads.
        if (reloadOnResume) {
            showRetry()
        }

        reloadOnResume = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled; the same "extra_data" value is tested against four result
        // types, and only a branch whose type matches acts.
        when (resultCode) {
            Activity.RESULT_OK -> {
                (data?.getSerializableExtra("extra_data") as? AppSettingsFragment.Result)?.let {
                    presenter.let { presenter ->
                        presenter.homeUseCase.saveHomeData(presenter.homeData)
                        presenter.targetView.showHomeData(presenter.homeData)
                        presenter.setBackgroundForAnimation()

                        presenter.getHomeData(true)
                    }
                }
                (data?.getSerializableExtra("extra_data") as? OrdinaryDepositFragment.Result)?.let {
                    // A null rateChart leaves the home data unchanged and shows nothing new.
                    it.rateChart?.let { rateChart ->
                        presenter.let { presenter ->
                            presenter.homeUseCase.setRateChart(presenter.homeData, rateChart)
                            presenter.targetView.showHomeData(
                                presenter.homeData
                            )
                        }
                    }
                }
                (data?.getSerializableExtra("extra_data") as? AssetsOnDepositFragment.Result)?.let {
                    // Deposit and loan results only skip the next automatic reload in onPreShow.
                    reloadOnResume = false
                }
                (data?.getSerializableExtra("extra_data") as? LoanFragment.Result)?.let {
                    reloadOnResume = false
                }
            }
        }
    }

    override fun deliverResult(tag: String, fragmentResult: FragmentResult) {
        when (tag) {
            DIALOG_TAG_BIOMETRIC_INIT -> {
                (fragmentResult as SimpleMessageDialogFragment.Result).let {
                    // Only pressedButtonIndex 1 reaches the presenter; every other index does
                    // nothing here.
                    when (it.pressedButtonIndex) {
                        1 -> {
                            presenter.onSelectedBiometricOk()
                        }
                        else -> {
                        }
                    }
                }
            }
            DIALOG_TAG_HOME_SETTING_STATUS -> {
                (fragmentResult as SimpleMessageDialogFragment.Result).let {
                    when (it.pressedButtonIndex) {
                        1 -> {
                            presenter.onSelectedHomeSettingStatusOk()
                        }
                        else -> {
                        }
                    }
                }
            }
            else -> {
                super.deliverResult(tag, fragmentResult)
            }
        }

        // Runs for every tag, including those passed to super.deliverResult, so each dialog is
        // removed once its answer is handled.
        removeDialog(tag)
    }
}
