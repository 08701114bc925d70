package app.api.request;

/**
 * Marker of the requests sent as a JSON body.
 */
public interface ApiRequest {
}
