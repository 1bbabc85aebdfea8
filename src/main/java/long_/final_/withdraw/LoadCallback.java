/*
 * Callback reporting integer progress with a message, then success with a link string.
 */
package long_.final_.withdraw;

public interface LoadCallback {
    void onProgress(int progress, String message);
    void onSuccess(String link);
}
