/*
 * Listener receiving either a float amount or a failure message.
 */
package long_.final_.withdraw;

public interface AmountListener {
    void onAmount(float amount);

    void onFailure(String errorMessage);
}
