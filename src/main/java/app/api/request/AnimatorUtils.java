package app.api.request;

/**
 * Marker of the requests sent as a query map (see RequestMapper).
 */
public interface AnimatorUtils {
}
