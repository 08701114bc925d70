/*
 * Empty marker interface. Both presenters that implement it override navigateToHome with a
 * one-shot jump to Home.
 */
package app.presenter.screen;

public interface BackHandler {
}
