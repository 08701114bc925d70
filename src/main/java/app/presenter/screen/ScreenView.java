/*
 * Empty marker interface that many screen presenters implement. It requires no methods.
 */
package app.presenter.screen;

public interface ScreenView {
}
