/*
 * Callbacks an ad reports while shown; onAdError carries a string code and message.
 */
package rewardvideo.sdk.listener;

public interface RewardVideoShowListener {

    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdVideoComplete();

    void onAdError(String errorCode, String message);

    void onDeeplinkCallback(boolean isSuccess);
}
