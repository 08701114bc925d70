/*
 * Empty marker interface, implemented by the chart presenter and the login presenter.
 */
package app.presenter.screen;

public interface LoginRouter {
}
