/*
 * Show-time events a displayed interstitial reports; ShowCallbackAdapter implements them to record
 * tracking and notify an AdListener.
 */
package app.ad.interstitial.callback;

public interface ShowCallback {

    void onAdShow();

    void onAdClose();

    void onAdStart();

    void onAdClick();

    void onAdShowFailed(String code, String msg);

    void onAdVideoEnd();

    void onDeeplinkCallback(boolean success);

}
