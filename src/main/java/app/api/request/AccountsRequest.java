package app.api.request;

/**
 * Accounts query: it has no parameters.
 */
public final class AccountsRequest implements AnimatorUtils {
}
