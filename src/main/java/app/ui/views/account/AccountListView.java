/*
 * Declares the account list screen's view operations. It shows an ordinary and a power account
 * side by side, full and recent transaction lists, and a user status error. It also enables or
 * disables the transfer buttons for a given time, adjusts button positions, plays a fade-in and
 * resets a blink timer.
 */
package app.ui.views.account;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData;
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions;

public interface AccountListView extends ApplicationView {
    void showUserStatusError();

    void adjustButtonPositions();

    void playFadeIn();

    void showAccountData(AccountData ordinaryAccountData, AccountData powerAccountData);

    void resetBlinkTimer();

    List<String> sharedElementNames();

    void enableTransferButtons(Long time);

    void disableTransferButtons(Long time);

    void showTransactions(List<Transactions> transactions);

    void showRecentTransactions(List<Transactions> transactions);
}
