/*
 * Load outcome callback: onSuccess, or onError with a message.
 */
package app.callback;

public interface LoadCallback {
    void onError(String message);

    void onSuccess();
}
