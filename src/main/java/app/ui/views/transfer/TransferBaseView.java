/*
 * Declares no members of its own beyond those inherited from ApplicationView.
 */
package app.ui.views.transfer;

import app.view.contract.ApplicationView;

public interface TransferBaseView extends ApplicationView {
}
