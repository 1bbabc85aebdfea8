/*
 * Callback told when an identifier becomes available and given its result with a flag.
 */
package device.ids;

public interface IdCallback {
    void onIdAvailable();
    void onIdResult(String id, boolean isLAT);
}
