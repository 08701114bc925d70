/*
 * Empty interface with no methods; it only tags the types that implement it.
 */
package app.ui.listener;

public interface MarkerInterface {
}
