/*
 * Empty marker interface, implemented by the start presenter and the chart presenter.
 */
package app.presenter.screen;

public interface Navigable {
}
