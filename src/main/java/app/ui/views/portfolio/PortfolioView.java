package app.ui.views.portfolio;

import android.content.Intent;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.value.data.PortfolioData;

public interface PortfolioView extends ApplicationView {
    void refresh();

    void showPortfolioData(PortfolioData portfolio);

    /** Hands the result to the screen below (Home) and returns to it. */
    default void finishWithResult(Intent intent) {
        startActivityForResult(intent, 1, 0);
    }
}
