/*
 * Callback that reports a boolean result, or an error string instead.
 */
package app.callback;

public interface StatusCallback {
    void onError(String error);

    void onResult(boolean result);
}
