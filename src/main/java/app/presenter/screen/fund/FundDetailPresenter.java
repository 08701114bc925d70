package app.presenter.screen.fund;

import app.domain.service.PortfolioService;
import app.presenter.screen.ScreenView;
import app.ui.views.portfolio.PortfolioListView;

import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class FundDetailPresenter extends ApplicationPresenter<PortfolioListView> implements ScreenView {
    /**
     * Public and unassigned here, so it stays null until set from outside.
     */
    public PortfolioService accountListUseCase;
}
