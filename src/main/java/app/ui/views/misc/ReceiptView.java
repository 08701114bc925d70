package app.ui.views.misc;

import app.view.contract.ApplicationView;

/**
 * Marker contract for the receipt screen; adds nothing to ApplicationView.
 */
public interface ReceiptView extends ApplicationView {
}
