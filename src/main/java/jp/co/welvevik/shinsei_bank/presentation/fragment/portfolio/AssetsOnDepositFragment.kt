/*
 * Shows deposited assets month by month in a swipeable pager of pie-chart pages, with a month
 * label and total that follow the current page. onActivityCreated builds the presenter, gives it a
 * portfolio service holding the storage repository, makes this fragment its target view and then
 * calls onCreate. showLoadingIndicator must run before refresh, because it loads the animation
 * that refresh reads. showPortfolioData fills the pager with one page per monthly entry, or with a
 * single empty page when there are none. A back press finishes with an empty Result intent unless
 * progress is shown.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.portfolio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.tabs.TabLayout
import com.shinseibank.powerdirect.R

import app.api.request.AnimatorUtils.AnimatorStateUtils.setupPagerNavigation
import jp.co.welvevik.shinsei_bank.util.extension.toDate
import jp.co.welvevik.shinsei_bank.util.extension.formatDate as toFormattedString
import app.domain.service.PortfolioServiceImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.PortfolioData
import jp.co.welvevik.shinsei_bank.domain.value.define.DepositType
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import app.dashboard.adapter.PortfolioPagerAdapter as PortfolioValuePagerAdapter
import app.presenter.screen.fund.FundPresenter as AssetsOnDepositPresenter
import app.ui.views.portfolio.PortfolioView

class AssetsOnDepositFragment :
    ApplicationFragment<AssetsOnDepositPresenter>(),
    PortfolioView {

    /**
     * Lateinit and assigned only in showLoadingIndicator, so calling refresh first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fadeInAnim: Animation

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = AssetsOnDepositPresenter()
        // Of the four values the lambda receives, only the storage repository is used, and it is
        // set on the service before the presenter gets its target view.
        initApplicationPresenter(presenter) { storageRepository, _, _, _ ->
            presenter.portfolioUseCase = PortfolioServiceImpl(context).apply {
                this.storageRepository = storageRepository
            }
        }
        // The target view is set before onCreate, so anything onCreate does to the view reaches
        // this fragment.
        this.presenter.targetView = this
        this.presenter.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_portfolio_assets_on_deposit, container, false)
    }

    override fun showLoadingIndicator() {
        this.fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in)
        requireView().findViewById<Button>(R.id.btn_back).bindBackButton()
    }

    override fun refresh() {
        view?.findViewById<ConstraintLayout>(R.id.layout_deposit_base)?.animation =
            this.fadeInAnim
        // The 800 ms offset is set on the shared fadeInAnim object, so it also applies to any
        // later use of that same animation.
        view?.findViewById<ConstraintLayout>(R.id.layout_deposit_base)?.animation?.startOffset =
            800

    }

    override fun showPortfolioData(portfolioData: PortfolioData) {
        context?.let { context ->
            val depositTypeList = DepositType.values().map { getString(it.stringId) }
            val pager = requireView().findViewById<ViewPager>(R.id.pager_balance_trend_value)
            val pagerAdapter = PortfolioValuePagerAdapter(context, 0)
            portfolioData.monthlyList.forEach { pagerAdapter.addPortfolioPage(depositTypeList, it) }
            pager.adapter = pagerAdapter

            requireView().findViewById<TabLayout>(R.id.view_pager_indicator)
                .setupWithViewPager(requireView().findViewById(R.id.pager_balance_trend_value))

            // The pager pages and monthlyList stay the same size here, because one page was added
            // per entry above, so the page index works for both.
            if (portfolioData.monthlyList.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.text_deposit_monthly).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.text_deposit_monthly_total).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.text_no_portfolio).visibility =
                    View.GONE
                val yearMonthFormat = getString(R.string.portfolio_monthly_format)

                val btnLeft = requireView().findViewById<ImageButton>(R.id.btn_left)
                val btnRight = requireView().findViewById<ImageButton>(R.id.btn_right)
                val pager = requireView().findViewById<ViewPager>(R.id.pager_balance_trend_value)
                // Navigation starts at index 0, and the callback gets the index of each page
                // shown.
                setupPagerNavigation(
                    context,
                    btnLeft,
                    btnRight,
                    pager,
                    portfolioData.monthlyList.toList(),
                    0
                ) { index ->
                    val page =
                        requireView().findViewById<ViewPager>(R.id.pager_balance_trend_value).adapter as PortfolioValuePagerAdapter
                    // The chart is looked up on the stored page view and replays its Y animation
                    // over 300 ms; a page with no pie_chart is skipped through the safe call.
                    page.pages[index].findViewById<PieChart>(R.id.pie_chart)?.animateY(300)
                    requireView().findViewById<TextView>(R.id.text_deposit_monthly).text =
                        portfolioData.monthlyList[index].yearMonth.toDate("yyyyMM")
                            ?.toFormattedString(yearMonthFormat)
                    requireView().findViewById<TextView>(R.id.text_deposit_monthly_total).text =
                        portfolioData.monthlyList[index].totalAmount.toYenCommaString()
                }
            } else {
                requireView().findViewById<TextView>(R.id.text_deposit_monthly).visibility =
                    View.INVISIBLE
                requireView().findViewById<TextView>(R.id.text_deposit_monthly_total).visibility =
                    View.INVISIBLE
                requireView().findViewById<TextView>(R.id.text_no_portfolio).visibility =
                    View.VISIBLE

                // With no monthly data, one page built from an empty MonthlyData is added, so the
                // pager still shows a single page beside the no-portfolio message.
                val transparentData = PortfolioData.MonthlyData()
                val page =
                    requireView().findViewById<ViewPager>(R.id.pager_balance_trend_value).adapter as PortfolioValuePagerAdapter
                page.addPortfolioPage(depositTypeList, transparentData)
            }
        }
    }

    /**
     * The bundle, empty by default, becomes the new fragment's arguments; the fragment passed to
     * build is not used.
     */
    class Builder(private val bundle: Bundle = Bundle()) :
        FragmentBuilder<AssetsOnDepositFragment> {
        override fun build(fragment: Fragment?): AssetsOnDepositFragment {
            return AssetsOnDepositFragment().apply {
                arguments = bundle
            }
        }
    }

    class Result : FragmentResult {
        override fun toIntent(): Intent {
            return super.toIntent()
        }
    }

    /**
     * Always returns true, so the back press is always consumed. When backHandlingEnabled is false
     * nothing else happens, and otherwise the screen finishes only while no progress indicator is
     * shown.
     */
    override fun handleBackPressed(fragmentCount: Int): Boolean {
        if (!backHandlingEnabled) {
            return true
        }
        if (isProgressShown().not()) {
            presenter.targetView.finishWithResult(Result().toIntent())
        }
        return true
    }
}
