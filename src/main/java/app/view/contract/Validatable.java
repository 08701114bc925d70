/*
 * Contract for checking a set of credential strings, which are passed together as one array.
 */
package app.view.contract;

public interface Validatable {
    boolean isValidCredentials(String[] values);
}
