package app.presenter.screen.fund;

import app.domain.service.PortfolioService;
import app.presenter.screen.ScreenView;
import app.ui.views.portfolio.PortfolioView;

import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;
import jp.co.welvevik.shinsei_bank.presentation.presenter.portfolio.AssetsOnDepositPresenterOnCreateSuccess;

public final class FundPresenter extends ApplicationPresenter<PortfolioView> implements ScreenView {
    /**
     * Public and unassigned here, so it stays null until set from outside.
     */
    public PortfolioService portfolioUseCase;

    /** Sets the view up, then shows the deposit pages built from the stored balance trend. */
    public final void onCreate() {
        getTargetView().showLoadingIndicator();
        portfolioUseCase.fetchPortfolioSummary(new AssetsOnDepositPresenterOnCreateSuccess(this));
    }
}
