/*
 * Wraps a per-placement cache object for rewarded video: public calls check SDK setup, log an
 * event and then ask core to load, show or report status. Core reports back through one private
 * ExtendedRewardListener, which relays each event to the caller's listener inside a Runnable
 * handed to extends__2.implements__2().import__16, reading the listener field only when that
 * Runnable runs. Every setup check tests the same three values from extends__2.implements__2():
 * class__4 non-null and continue__3 and protected__3 non-empty.
 */
package rewardvideo.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.common.class_.extends__2;
import com.anythink.core.common.class_.final__2.final__3;
import com.anythink.core.common.final__2;
import com.anythink.core.common.short_;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.config.AdCacheManager;
import ad.loader.model.AdCampaignSet;
import core.sdk.ad.AdError2;
import app.callback.AdErrorFactory;
import app.callback.AdEventLogger;
import core.sdk.ad.AdInfo;
import app.callback.AdResponse;
import app.cache.offer.PlacementCache;

public class RewardVideoManager {
    final String TAG = RewardVideoManager.class.getSimpleName();

    String placementId;
    Context appContext;
    /**
     * Held weakly so the manager does not keep a closed Activity alive; stays null when the
     * constructor got a non-Activity context.
     */
    WeakReference<Activity> activityRef;
    /**
     * Caller's listener; read only when each relayed Runnable runs, so it may be null or replaced
     * by then.
     */
    RewardVideoEventListener listener;
    /**
     * Obtained once per manager and used for every load, show and status call.
     */
    PlacementCache core;

    public RewardVideoManager(Context context, String placementId) {
        this.placementId = placementId;
        this.appContext = context.getApplicationContext();
        if (context instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context);
        }
        // The context as given, not the application context, is passed to getInstance along with
        // the placement id.
        this.core = PlacementCache.getInstance(context, placementId);
    }

    /**
     * Only listener handed to core, by doShowAd and showAdInternal; it keeps no state and only
     * relays, apart from the extra steps in onAdLoaded, onAdRewarded and onAdLoadFailed.
     */
    private final ExtendedRewardListener innerListener = new ExtendedRewardListener() {
        @Override
        public void onAdLoaded(AdInfo adInfo) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoaded(adInfo);
                    }
                }
            });

            // After a load completes and isAdAvailable holds, another load starts at once with
            // isBiddingByLoad true, using the same context as showAd.
            if (isAdAvailable()) {
                doShowAd(getShowContext(), true);
            }
        }

        @Override
        public void onAdShown(final AdInfo adInfo) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShown(adInfo);
                    }
                }
            });
        }

        @Override
        public void onAdClosed(final AdInfo adInfo) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClosed(adInfo);
                    }
                }
            });
        }

        @Override
        public void onAdRewarded(AdInfo adInfo, final boolean isAdRewarded) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    // Reward events reach the caller only when its listener also implements
                    // ExtendedRewardListener; a plain RewardVideoEventListener never sees them.
                    if (listener != null && listener instanceof ExtendedRewardListener) {
                        ((ExtendedRewardListener) listener).onAdRewarded(adInfo, isAdRewarded);
                    }
                }
            });
        }

        @Override
        public void onAdClicked(final AdInfo adInfo) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClicked(adInfo);
                    }
                }
            });
        }

        @Override
        public void onAdVideoStart() {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdVideoStart();
                    }
                }
            });
        }

        @Override
        public void onAdLoadFailed(final AdError2 adError) {
            // core is called through its final__2 type; import__6 runs on this thread before the
            // failure is relayed, so it happens even when no listener is set.
            final__2 loadManager = core;
            if (loadManager != null) {
                loadManager.import__6();
            }

            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoadFailed(adError);
                    }
                }
            });
        }

        @Override
        public void onAdVideoEnd(final AdInfo adInfo) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdVideoEnd(adInfo);
                    }
                }
            });
        }

        @Override
        public void onAdShowFailed(final AdError2 adError, final AdInfo adInfo) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShowFailed(adError, adInfo);
                    }
                }
            });
        }
    };

    /**
     * True only when AdCacheManager holds a campaign set for this placement whose status is 1 and
     * core reports no load in progress; a missing set gives false.
     */
    private boolean isAdAvailable() {
        AdCampaignSet campaignSet = AdCacheManager
                .getInstance(extends__2.implements__2().class__4())
                .getCampaignSet(placementId);
        return campaignSet != null
                && campaignSet.getStatus() == 1
                && !core.isLoading();
    }

    /**
     * Returns the constructor's Activity while it is still reachable, otherwise appContext.
     */
    private Context getShowContext() {
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        return activity != null ? activity : appContext;
    }

    // Starts a load with the Activity given at construction, else the application context.
    public void showAd() {
        doShowAd(getShowContext(), false);
    }

    public boolean isReady() {

        // Returns false before touching core when the SDK values are missing; no event is logged
        // in that case.
        if (extends__2.implements__2().class__4() == null
                || TextUtils.isEmpty(extends__2.implements__2().continue__3())
                || TextUtils.isEmpty(extends__2.implements__2().protected__3())) {
            Log.e(TAG, "SDK init error!");
            return false;
        }

        boolean result = core.isReady(appContext);
        // The readiness result is logged in string form, for example "true", with the placement
        // id.
        AdEventLogger.logEvent(placementId, final__3.protected__3, final__3.short__2, String.valueOf(result), "");

        return result;
    }

    public void loadAd(Context context) {
        // A null context falls back to getShowContext; this path always passes isBiddingByLoad
        // false.
        doShowAd(context == null ? getShowContext() : context, false);
    }

    public void setAdListener(RewardVideoEventListener listener) {
        this.listener = listener;
    }

    public void showAdInActivity(Activity activity) {
        showAdInternal(activity, "");
    }

    public void showAdWithScene(Activity activity, String scene) {
        String tempScene = "";

        // The scene is kept only when long__4 accepts it; otherwise the ad is shown with an empty
        // scene, the same as showAdInActivity.
        if (com.anythink.core.common.return_.extends__2.long__4(scene)) {
            tempScene = scene;
        }

        showAdInternal(activity, tempScene);
    }

    private void showAdInternal(Activity activity, String scene) {
        // Logged before the setup check, so a show that fails setup still records this event.
        AdEventLogger.logEvent(placementId, final__3.protected__3, final__3.default__2, final__3.return__4, "");

        // 没初始化
        if (extends__2.implements__2().class__4() == null
                || TextUtils.isEmpty(extends__2.implements__2().continue__3())
                || TextUtils.isEmpty(extends__2.implements__2().protected__3())) {

            // Unlike the relayed events, this failure is delivered on the calling thread, with
            // code 9999 and an AdInfo created from null.
            AdError2 otherError = AdErrorFactory.createError("9999", "", "sdk init error");
            if (listener != null) {
                listener.onAdShowFailed(otherError, AdInfo.create(null));
            }

            Log.e(TAG, "SDK init error!");
            return;
        }

        // Falls back to the Activity given to the constructor while it is still alive.
        if (activity == null && activityRef != null) {
            activity = activityRef.get();
        }

        // A null Activity is only logged; core.show is still called with it.
        if (activity == null) {
            Log.e(TAG, "RewardedVideo Show Activity is null.");
        }

        core.show(activity, scene, innerListener);
    }

    public AdResponse getAdStatus() {
        if (extends__2.implements__2().class__4() == null
                || TextUtils.isEmpty(extends__2.implements__2().continue__3())
                || TextUtils.isEmpty(extends__2.implements__2().protected__3())) {
            Log.e(TAG, "SDK init error!");
            // On setup failure a response built from false, false and null is returned without
            // asking core, and nothing is logged as an event.
            return new AdResponse(false, false, null);
        }

        AdResponse adResponse = core.getAdResponse(appContext);

        // The response's string form is logged with the placement id.
        AdEventLogger.logEvent(placementId, final__3.protected__3, final__3.static__2, adResponse.toString(), "");

        return adResponse;
    }

    public void reportExtraInfo(Map<String, Object> map) {
        // Forwards the map with this placement id to short_.import__5().import__8; no setup check
        // is made here.
        short_.import__5().import__8(placementId, map);
    }

    // Starts a load for this placement.
    private void doShowAd(Context context, boolean isBiddingByLoad) {
        // Every load, including the one chained from onAdLoaded, logs this event before core.load.
        AdEventLogger.logEvent(placementId, final__3.protected__3, final__3.throw__2, final__3.return__4, "");
        core.load(context, isBiddingByLoad, innerListener);
    }

}
