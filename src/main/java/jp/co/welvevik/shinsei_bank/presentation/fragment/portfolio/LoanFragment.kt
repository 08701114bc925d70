/*
 * Shows loan portfolio data as pages in a view pager, one page per monthly entry, with a month
 * label and a total that follow the selected page. onActivityCreated builds a FundDetailPresenter,
 * gives it a portfolio use case backed by the storage repository, makes this fragment its view and
 * starts it. The presenter then drives the screen through the PortfolioListView callbacks:
 * showLoadingIndicator loads the fade-in animation and binds the back button, refresh applies that
 * animation, and showPortfolioData fills the pager. A back press is either swallowed or finishes
 * the screen with an empty Result intent.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.portfolio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.common.util.extension.helper.bindPagerControls
import jp.co.welvevik.shinsei_bank.domain.common.util.extension.helper.buildResultIntent
import jp.co.welvevik.shinsei_bank.util.extension.formatDate
import jp.co.welvevik.shinsei_bank.util.extension.toDate as parseDate
import jp.co.welvevik.shinsei_bank.domain.api.request.extension.launchIntent as returnWithResult
import app.domain.service.PortfolioServiceImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.PortfolioData
import jp.co.welvevik.shinsei_bank.domain.value.define.LoanType
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import app.dashboard.adapter.PortfolioPagerAdapter
import app.presenter.screen.fund.FundDetailPresenter
import app.ui.views.portfolio.PortfolioListView
import kotlinx.android.synthetic.main.fragment_portfolio_loan.*

/**
 * Loan fragment
 */
class LoanFragment :
    ApplicationFragment<FundDetailPresenter>(),
    PortfolioListView {
    // Set only by showLoadingIndicator and read by refresh, so calling refresh first throws
    // UninitializedPropertyAccessException.
    lateinit var fadeInAnim: Animation

    // Result carries no fields; its intent is built from the instance by buildResultIntent, and it
    // is what a normal back press returns.
    class Result : FragmentResult {

        override fun toIntent(): Intent =
            buildResultIntent(this)
    }

    // The bundle, empty by default, becomes the new fragment's arguments; the fragment parameter
    // is not used.
    class Builder(
        private val bundle: Bundle = Bundle()
    ) : FragmentBuilder<LoanFragment> {

        override fun build(fragment: Fragment?): LoanFragment =
            LoanFragment().also {
                it.arguments = bundle
            }
    }

    // Setup waits until the activity exists because PortfolioServiceImpl is built from the
    // fragment's context.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = FundDetailPresenter()
        // The callback uses only its first argument, the storage repository, and the service built
        // from it becomes the presenter's portfolio use case.
        initApplicationPresenter(presenter) { storageRepository, _, _, _ ->
            presenter.portfolioUseCase = PortfolioServiceImpl(context).also {
                it.storageRepository = storageRepository
            }
        }

        // targetView and the use case are both assigned before presenter.onCreate, so anything
        // onCreate does through them finds them set.
        presenter.targetView = this
        presenter.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_portfolio_loan, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Every path returns true, so the back press is always consumed here; it is ignored while back
    // handling is disabled or a progress indicator is showing, and otherwise the screen returns a
    // Result intent.
    override fun handleBackPressed(fragmentCount: Int): Boolean {
        if (!isActive) {
            return true
        }
        if (isTransitioning()) {
            return true
        }
        presenter.targetView.returnWithResult(Result().toIntent())
        return true
    }

    // Reads backHandlingEnabled on each access rather than keeping a copy.
    private val isActive get() = backHandlingEnabled

    private fun isTransitioning() = isProgressShown()

    override fun showLoadingIndicator() {
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in) as Animation
        bindBackButton(btn_back)
    }

    override fun refresh() {
        // Safe calls cover a layout that is no longer present; startOffset delays the start of the
        // fade by 800 milliseconds.
        layout_loan_base?.animation = fadeInAnim
        layout_loan_base?.animation?.startOffset = 800
    }

    override fun showPortfolioData(portfolioData: PortfolioData) {
        context?.let { context ->
            val titleList = LoanType.values()
                .map { getString(it.stringId) }
                .also {
                    val pagerLoanValue = pager_loan_value

                    // A page is added for each monthly entry in list order, each given the full
                    // title list; with an empty list the adapter starts with no pages.
                    val pagerAdapter =
                        PortfolioPagerAdapter(context, 8).apply {
                            portfolioData.monthlyList.forEach { monthlyData ->
                                addPortfolioPage(it, monthlyData)
                            }
                        }

                    pagerLoanValue.adapter = pagerAdapter
                    // Links the indicator to the same pager so its dots match the pages just
                    // added.
                    view_pager_indicator.setupWithViewPager(pager_loan_value)
                }

            // With data, the month and total labels are shown and the no-data text is hidden; the
            // else branch does the reverse.
            if (portfolioData.monthlyList.isNotEmpty()) {
                text_loan_monthly.apply {
                    visibility = View.VISIBLE
                }
                text_loan_monthly_total.apply {
                    visibility = View.VISIBLE
                }
                text_no_portfolio.apply {
                    visibility = View.GONE
                }

                // bindPagerControls gets the left and right buttons, the pager, a copy of the
                // monthly list and start index 0; its callback receives a page index, which is
                // looked up in monthlyList to update both labels.
                getString(R.string.portfolio_monthly_format).also { dateFormat ->
                    btn_left
                        .also { left ->
                            btn_right
                                .also { right ->
                                    pager_loan_value
                                        .also { valuePager ->
                                            context.bindPagerControls(
                                                left,
                                                right,
                                                valuePager,
                                                portfolioData.monthlyList.toList(),
                                                0
                                            ) { page ->
                                                portfolioData.monthlyList[page].apply {
                                                    text_loan_monthly
                                                        .apply {
                                                            // yearMonth is parsed with the pattern yyyyMM, a
                                                            // four-digit year followed by a two-digit month; if
                                                            // parsing yields null, the label text is set to
                                                            // null.
                                                            val date = yearMonth.parseDate("yyyyMM")
                                                            text = date?.let {
                                                                it.formatDate(dateFormat)
                                                            }
                                                        }
                                                    text_loan_monthly_total
                                                        .apply {
                                                            // The label shows totalAmount as formatted by
                                                            // toYenCommaString.
                                                            text = totalAmount.toYenCommaString()
                                                        }
                                                }
                                            }
                                        }
                                }
                        }
                }
            } else {
                text_loan_monthly.apply {
                    visibility = View.INVISIBLE
                }
                text_loan_monthly_total.apply {
                    visibility = View.INVISIBLE
                }
                text_no_portfolio.apply {
                    visibility = View.VISIBLE
                }

                // The adapter was assigned in the also block above, so the cast finds a
                // PortfolioPagerAdapter; one page built from an empty MonthlyData is added so the
                // pager is not left without pages.
                pager_loan_value.also { valuePager ->
                    (valuePager.adapter as PortfolioPagerAdapter).apply {
                        addPortfolioPage(titleList, PortfolioData.MonthlyData())
                    }
                }
            }
        }
    }

}
