/*
 * Settings screen view contract that adds nothing to ApplicationView.
 */
package app.view.contract;

public interface SettingsView extends ApplicationView {
}
