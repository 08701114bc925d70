/*
 * Declares no members of its own beyond those inherited from ApplicationView.
 */
package app.ui.views.foreign;

import app.view.contract.ApplicationView;

public interface ForeignBaseView extends ApplicationView {
}
