package app.ui.views.misc;

import app.view.contract.ApplicationView;

/**
 * Marker contract for the settings screen; adds nothing to ApplicationView.
 */
public interface SettingsView extends ApplicationView {
}
