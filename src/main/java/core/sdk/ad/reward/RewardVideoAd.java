/*
 * Wraps a reward video so callers show it with one call, backed either by an ad SDK object plus a
 * RewardAdAdapter or by an interstitial holder. showWhenReady prefers the holder; otherwise it
 * needs both an activity and the SDK, and it makes sure showAd runs on the UI thread. showAd
 * registers a listener that logs each SDK event and forwards it to the adapter under the adapter's
 * callback names. For example, play end becomes onAdReward, and a shown ad becomes onAdDismissed.
 */
package core.sdk.ad.reward;

import android.app.Activity;

import com.to.adsdk.wrap.reward.RewardAdBase;
import com.to.base.common.Logger;
import com.to.base.common.ThreadUtils;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import ad.interstitial.InterstitialAdHolder;

public class RewardVideoAd {

    private static final String TAG = "ToRewardVideoAd2";

    /**
     * True only after the holder constructor, where adSdk and listener stay null.
     */
    private boolean hasDelegate = false;
    private RewardAdAdapter listener;
    private RewardAdBase adSdk;
    private InterstitialAdHolder delegate;

    // Guards against reporting the close event more than once
    private boolean closed = false;

    public RewardVideoAd(RewardAdBase adSdk, RewardAdAdapter listener) {
        this.adSdk = adSdk;
        this.listener = listener;
    }

    public RewardVideoAd(InterstitialAdHolder delegate) {
        hasDelegate = true;
        this.delegate = delegate;
    }

    private void showAd(final Activity activity) {
        adSdk.showAd(activity, new RewardAdListener() {
            @Override
            public void onAdPlayStart(AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onRewardedVideoAdPlayStart");
                if (listener != null) {
                    listener.onAdClosedEvent(adInfo);
                }
            }

            @Override
            public void onAdReward(AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onReward");
                if (listener != null) {
                    listener.onAdPlayStart(adInfo);
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onRewardedVideoAdPlayClicked");
                if (listener != null) {
                    listener.onAdClicked(adInfo);
                }
            }

            @Override
            public void onAdPlayEnd(AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onRewardedVideoAdPlayEnd");
                if (listener != null) {
                    listener.onAdReward(adInfo);
                }
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onAdShow");
                if (listener != null) {
                    listener.onAdDismissed(adInfo);
                }
            }

            @Override
            public void onAdClosed(final AdInfo adInfo) {
                // The flag is never reset, so each instance forwards at most one close, even if it
                // is shown again.
                if (!closed) {
                    closed = true;
                    Logger.logDebug("ToSdk", TAG, "onRewardedVideoAdClosed");
                    if (listener != null) {
                        listener.onAdShownEvent(adInfo);
                    }
                }
            }

            @Override
            public void onAdPlayFailed(AdInfo adInfo, AdError2 adError) {
                Logger.logDebug("ToSdk", TAG, "onRewardedVideoAdPlayFailed");
                if (listener != null) {
                    listener.onAdPlayFailed(adInfo, adError);
                }
            }

        });
    }

    public void showWhenReady(final Activity activity) {
        // On the holder path the SDK is ignored. A null holder falls through and then stops at the
        // null SDK check below.
        if (hasDelegate && delegate != null) {
            delegate.show(activity);
            return;
        }

        if (activity == null || adSdk == null) {
            return;
        }
        // Off the main thread, the show is posted with runOnUiThread, so it runs later on the UI
        // thread rather than before this method returns.
        if (ThreadUtils.isMainThread()) {
            showAd(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAd(activity);
                }
            });
        }
    }
}
