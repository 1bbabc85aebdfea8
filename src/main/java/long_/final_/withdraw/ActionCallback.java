/*
 * Callback pair reporting when an action begins and why it failed.
 */
package long_.final_.withdraw;

public interface ActionCallback {
    void onStart();

    void onFailure(String errorMessage);
}
