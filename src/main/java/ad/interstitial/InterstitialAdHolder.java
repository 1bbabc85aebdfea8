/*
 * Shows one loaded interstitial ad in an activity and passes each of its six events to an optional
 * dispatcher after logging it. show checks its inputs and then makes sure showAd runs on the main
 * thread, posting to the activity when called from another thread.
 */
package ad.interstitial;

import android.app.Activity;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

import com.to.adsdk.wrap.interstitial.AdWrap;
import com.to.base.common.Logger;
import com.to.base.common.ThreadUtils;

public class InterstitialAdHolder {

    private static final String TAG = "ToInterstitialAd";

    /**
     * May be null; every relayed callback checks it first.
     */
    private InterstitialDispatcher listener;

    private AdWrap loader;

    public InterstitialAdHolder(AdWrap loader, InterstitialDispatcher listener) {
        this.loader = loader;
        this.listener = listener;
    }

    /**
     * Needs the main thread and a non-null loader. Each event is forwarded unchanged, so the
     * dispatcher gets the same ad info and error the loader reports.
     */
    private void showAd(final Activity activity) {
        Logger.logDebug("ToSdk", TAG, "showInterstitialAd");
        loader.show(activity, new InterstitialCallback() {
            @Override
            public void onInterstitialClicked(AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onInterstitialAdClicked");
                if (listener != null) {
                    listener.onInterstitialClicked(adInfo);
                }
            }

            @Override
            public void onInterstitialShown(AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onInterstitialAdShow");
                if (listener != null) {
                    listener.onInterstitialShown(adInfo);
                }
            }

            @Override
            public void onInterstitialClosed(AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onInterstitialAdClose");
                if (listener != null) {
                    listener.onInterstitialClosed(adInfo);
                }
            }

            @Override
            public void onVideoStarted(AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onInterstitialAdVideoStart");
                if (listener != null) {
                    listener.onVideoStarted(adInfo);
                }
            }

            @Override
            public void onVideoEnded(AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onInterstitialAdVideoEnd");
                if (listener != null) {
                    listener.onVideoEnded(adInfo);
                }
            }

            @Override
            public void onVideoError(AdInfo adInfo, AdError2 adError) {
                Logger.logDebug("ToSdk", TAG, "onInterstitialAdVideoError");
                if (listener != null) {
                    listener.onVideoError(adInfo, adError);
                }
            }
        });
    }

    /**
     * Returns true once the show has started or been queued, not when the ad appears, and false
     * only when the activity or loader is missing. Example: called from a worker thread, it
     * returns true at once while showAd runs later on the UI thread.
     */
    public boolean show(final Activity activity) {
        if (activity == null || loader == null) {
            return false;
        } else if (ThreadUtils.isMainThread()) {
            showAd(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAd(activity);
                }
            });
        }
        return true;
    }

}
