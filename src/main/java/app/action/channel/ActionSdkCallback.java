/*
 * Lifecycle and conversion-event hooks that an action-reporting channel implements.
 */
package app.action.channel;

public interface ActionSdkCallback {

    void onResume();

    void onClose();

    void onRegister();

    void onPurchase();

    void init(boolean firstLaunch);
}
