/*
 * Start screen view contract, used by StartPresenter, that adds nothing to ApplicationView.
 */
package app.view.contract;

public interface StartView extends ApplicationView {
}
