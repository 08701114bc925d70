package app.api.request;

/**
 * Empty request body for endpoints with no parameters.
 */
public final class DefaultRequest implements AnimatorUtils {
}
