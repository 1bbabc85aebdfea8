/*
 * Declares one no-argument callback, onFinished, which returns nothing.
 */
package core.sdk.ad.splash;

public interface FinishCallback {
    void onFinished();
}
