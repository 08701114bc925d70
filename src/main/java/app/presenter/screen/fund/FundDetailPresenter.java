package app.presenter.screen.fund;

import app.domain.service.PortfolioService;
import app.presenter.screen.ScreenView;
import app.ui.views.portfolio.PortfolioListView;

import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;
import jp.co.welvevik.shinsei_bank.presentation.presenter.portfolio.LoanPresenterOnCreateSuccess;

public final class FundDetailPresenter extends ApplicationPresenter<PortfolioListView> implements ScreenView {
    /**
     * Public and unassigned here, so it stays null until set from outside.
     */
    public PortfolioService portfolioUseCase;

    /** Sets the view up, then shows the loan pages built from the stored balance trend. */
    public final void onCreate() {
        getTargetView().showLoadingIndicator();
        portfolioUseCase.fetchPortfolio(new LoanPresenterOnCreateSuccess(this));
    }
}
