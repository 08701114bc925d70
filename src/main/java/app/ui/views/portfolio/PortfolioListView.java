/*
 * Declares a portfolio list view that can refresh itself and show one PortfolioData.
 */
package app.ui.views.portfolio;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.value.data.PortfolioData;

public interface PortfolioListView extends ApplicationView {
    void refresh();

    void showPortfolioData(PortfolioData portfolio);
}
