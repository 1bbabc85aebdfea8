/*
 * Wraps a native ad so it can be rendered in an activity, passes activity lifecycle calls to it,
 * and relays its events to an optional listener. show moves rendering onto the main thread. The
 * rendered view is cached when ready, so removeAdView can later detach it from its parent. isReady
 * combines the ad's own validity with the remote native ad configuration.
 */
package ad.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import core.sdk.ad.AdError2;

import com.to.adsdk.nativead.AdEventSink;
import com.to.adsdk.nativead.NativeAdListener;
import com.to.base.common.Logger;
import com.to.base.common.ThreadUtils;

import app.remote.config.AdConfigManager;
import app.remote.config.FilterConfig;

public class NativeAdView {

    private static final String TAG = "ToNativeAd";

    /**
     * May be null; each relayed event checks it.
     */
    private NativeListener listener;
    private View adView;
    private final AdEventSink nativeAd;

    public NativeAdView(AdEventSink nativeAd, NativeListener listener) {
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    /**
     * Removal is posted to the view's own queue so it runs on the main thread. The field is
     * cleared only when the view was actually detached, and nothing happens before a view has been
     * rendered.
     */
    public void removeAdView() {
        Logger.logDebug("ToSdk", TAG, "removeAdView");
        if (adView != null) {
            adView.post(new Runnable() {
                @Override
                public void run() {
                    if (adView != null && adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                        adView = null;
                    }
                }
            });
        }
    }

    public void onResume() {
        Logger.logDebug("ToSdk", TAG, "onResume");
        if (nativeAd != null) {
            nativeAd.onResume();
        }
    }

    public void onPause() {
        Logger.logDebug("ToSdk", TAG, "onPause");
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    /**
     * Needs the main thread and a non-null ad.
     */
    private void showAd(Activity activity) {
        Logger.logDebug("ToSdk", TAG, "showNativeAd");
        nativeAd.render(activity, new NativeAdListener() {
            @Override
            public void onAdReady(View view, int feedOid) {
                super.onAdReady(view, feedOid);
                Logger.logDebug("ToSdk", TAG, "onViewRender", "view是否为空", view == null);
                // Stored before the listener is notified, so removeAdView can find the view from
                // then on.
                adView = view;
                if (listener != null) {
                    listener.onAdRendered(view);
                }
            }

            @Override
            public void onAdClick(View view) {
                Logger.logDebug("ToSdk", TAG, "onAdClicked");
                if (listener != null) {
                    listener.onAdClicked(view);
                }
            }

            @Override
            public void onDislike() {
                Logger.logDebug("ToSdk", TAG, "onAdClosed");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            // The ad reports failure through onAdLoaded with an error, which is passed on as
            // onAdError.
            @Override
            public void onAdLoaded(AdError2 adError) {
                Logger.logDebug("ToSdk", TAG, "onAdError");
                if (listener != null) {
                    listener.onAdError(adError);
                }
            }
        });
    }

    public void onDestroy() {
        Logger.logDebug("ToSdk", TAG, "onDestroy");
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Returns true once rendering has started or been queued on the UI thread, and false only when
     * the activity or ad is missing.
     */
    public boolean show(final Activity activity) {
        Logger.logDebug("ToSdk", TAG, "show");
        if (activity == null || nativeAd == null) {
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

    /**
     * True only when the ad is valid and a native ad config exists with trackingEnabled set. A
     * missing ad, an invalid ad or an absent config all give false.
     */
    public boolean isReady() {
        if (nativeAd != null && nativeAd.isValid()) {
            FilterConfig filterConfig = AdConfigManager.getNativeAdConfig();
            if (filterConfig != null) {
                return filterConfig.trackingEnabled;
            }
        }
        return false;
    }
}
