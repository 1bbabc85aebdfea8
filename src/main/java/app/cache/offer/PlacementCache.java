/*
 * Keeps one loader per placement id in a shared registry and drives loading and showing of reward
 * video ads for that id. load wraps its arguments in a LoadRequest and passes it to the base
 * loader. The base loader calls back class__8 to build an OfferCacheEntry, and import__29 or
 * import__30 to notify the request's listener. show takes a cached entry, bumps its counter, then
 * records tracking inside a Runnable and starts the ad from a nested Runnable.
 */
package app.cache.offer;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.common.extends$return;
import com.anythink.core.common.extends__2;
import com.anythink.core.common.final$continue;
import com.anythink.core.common.final$volatile;
import com.anythink.core.common.final__2;
import com.anythink.core.common.import__2;
import com.anythink.core.common.return_.import$class;
import com.anythink.core.common.thread.throw_;
import com.anythink.core.common.short_;
import com.anythink.core.common.strictfp__2;

import core.sdk.ad.AdError2;
import app.callback.AdErrorFactory;
import core.sdk.ad.AdInfo;
import rewardvideo.sdk.listener.BaseRewardVideoAd;
import rewardvideo.sdk.manager.RewardVideoEventListener;

public class PlacementCache extends final__2 {
    public static final String TAG = "import";

    String placementId;
    String networkId;

    private PlacementCache(Context context, String placementId) {
        super(context, placementId);
        this.placementId = placementId;
    }


    @Override
    public final extends__2 class__8(strictfp__2 request) {
        LoadRequest loadRequest = (LoadRequest) request;
        OfferCacheEntry entry = new OfferCacheEntry(loadRequest.context);
        entry.import__20(placementId, networkId);
        entry.listener = loadRequest.listener;
        entry.import__18(loadRequest.class__4);
        return entry;
    }

    @Override
    public final void import__29(strictfp__2 request) {
        RewardVideoEventListener listener = ((LoadRequest) request).listener;
        if (listener != null) {
            listener.onAdVideoStart();
        }
    }

    @Override
    public final void import__30(strictfp__2 request, AdError2 error2) {
        RewardVideoEventListener listener = ((LoadRequest) request).listener;
        if (listener != null) {
            listener.onAdLoadFailed(error2);
        }
    }

    private static void cancelListener(LoadRequest req) {
        if (req.listener != null) {
            req.listener.onAdVideoStart();
        }
    }

    private static void notifyFailed(LoadRequest req, AdError2 adError) {
        if (req.listener != null) {
            req.listener.onAdLoadFailed(adError);
        }
    }


    /**
     * A missing registry entry, or one of another final__2 subclass, is replaced by a new
     * PlacementCache under the same id, so later calls for that id share it.
     */
    public static PlacementCache getInstance(Context context, String placementId) {
        final__2 cache = short_.import__5().import__6(placementId);
        if (cache == null || !(cache instanceof PlacementCache)) {
            cache = new PlacementCache(context, placementId);
            short_.import__5().import__7(placementId, cache);
        }
        return (PlacementCache) cache;
    }

    private void setIds(String placementId, String networkId) {
        this.placementId = placementId;
        this.networkId = networkId;
    }


    public final synchronized void show(Activity activity, final String placementId, final RewardVideoEventListener onAdListener) {
        final final$continue cacheEntry = import__26(activity, true);
        if (cacheEntry == null) {
            // With nothing cached, the caller gets onAdShowFailed with code 4001 and empty ad
            // info, and nothing is shown.
            AdError2 adError = AdErrorFactory.create("4001", "", "No Cache.");
            if (onAdListener != null) {
                onAdListener.onAdShowFailed(adError, AdInfo.of(null));
            }
            return;
        }
        // An entry whose ad is not a BaseRewardVideoAd fires no callback at all.
        if (cacheEntry != null && cacheEntry.extends__4() instanceof BaseRewardVideoAd) {
            import__24(cacheEntry);
            finally__4();
            // Stores the final__4 value plus one, e.g. 2 becomes 3.
            cacheEntry.import__9(cacheEntry.final__4() + 1);
            import$class.import__5().import__9(new Runnable() {
                @Override
                public void run() {
                    final$volatile trackingInfo = cacheEntry.extends__4().getTrackingInfo();
                    long currentTimeMillis = System.currentTimeMillis();
                    if (trackingInfo != null) {
                        // The record takes this loader's strictfp__4 and the given placement id,
                        // and gets a time value built from its own fields and the current time
                        // before throw_ receives it.
                        trackingInfo.f = PlacementCache.this.strictfp__4;
                        trackingInfo.m = placementId;
                        trackingInfo.volatile__3(com.anythink.core.common.return_.extends__2.import__6(trackingInfo.switch__6(), trackingInfo.throws__2(), currentTimeMillis));
                        throw_.import__9(PlacementCache.this.class__4, trackingInfo);
                    }

                    // This runs even when trackingInfo is null, forwarding that null with the
                    // constant 13.
                    extends$return.import__8(class__4).import__11(13, trackingInfo, cacheEntry.extends__4().getmUnitgroupInfo(), currentTimeMillis);

                    import__2.import__5().import__13(class__4, cacheEntry);
                    final BaseRewardVideoAd ad = (BaseRewardVideoAd) cacheEntry.extends__4();
                    // A null activity leaves the ad's existing context in place.
                    if (activity != null) {
                        ad.refreshActivityContext(activity);
                    }
                    // The show starts only after tracking has been recorded. FirstStageLoader
                    // relays the ad's events to the caller's listener.
                    com.anythink.core.common.class_.extends__2.implements__2().import__16(new Runnable() {
                        @Override
                        public final void run() {
                            ad.setScenario(placementId);
                            ad.internalShow(activity, new FirstStageLoader(ad, onAdListener));
                        }
                    });

                }
            });
        }
    }

    /**
     * Each call builds a fresh request. networkId stays null until setIds stores one.
     */
    public final void load(Context context0, boolean isPreLoad, RewardVideoEventListener listener) {
        LoadRequest request = new LoadRequest();
        request.placementId = placementId;
        request.class__4 = isPreLoad;
        request.networkId = this.networkId;
        request.context = context0;
        request.listener = listener;

        // The "1" and long__4 arguments go to the base loader as they stand.
        super.import__8(this.class__4, "1", long__4, request);
    }

    /**
     * Builds an entry exactly as class__8 does.
     */
    private extends__2 newEntry(LoadRequest req) {
        OfferCacheEntry entry = new OfferCacheEntry(req.context);
        entry.import__20(placementId, networkId);
        entry.listener = req.listener;
        entry.import__18(req.class__4);
        return entry;
    }


}
