package app.api.request;

/**
 * Empty request body for endpoints that take no parameters.
 */
public final class PlaceholderRequest implements AnimatorUtils {
}
