/*
 * Declares no members of its own beyond those inherited from ApplicationView.
 */
package app.ui.views.background;

import app.view.contract.ApplicationView;

public interface BackgroundBaseView extends ApplicationView {
}
