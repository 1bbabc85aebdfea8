/*
 * Public entry point for one interstitial placement. The constructor keeps the application
 * context, a weak reference to the Activity if one was passed, and the shared InterstitialAdLoader
 * for the placementId. show and showAd start a load through doShow, while showAdOn and
 * showAdWithPlacement display a ready ad through showInternal. Both paths hand the loader
 * internalListener, which reposts each event to the app's listener; after a video end it may start
 * another load when the campaign set asks for auto load.
 */
package app.ad.interstitial.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.common.class_.extends__2;
import com.anythink.core.common.class_.final__2;
import com.anythink.core.common.short_;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.ad.interstitial.impl.InterstitialAdLoader;
import core.sdk.ad.AdError2;
import app.callback.AdEventLogger;
import core.sdk.ad.AdInfo;
import app.callback.AdResponse;
import app.config.AdCacheManager;
import ad.loader.model.AdCampaignSet;

public class InterstitialAdManager {

    public static final String TAG = "import";

    public String placementId;
    public AdListener listener;
    /**
     * Held weakly so the manager does not keep a finished Activity alive; once it is gone,
     * getShowContext falls back to appContext.
     */
    WeakReference<Activity> activityRef;
    InterstitialAdLoader loader;
    public Context appContext;

    /**
     * True only when the placement's campaign set exists, its auto-load mode is 1 and
     * loader.long__4() is false. A missing set or a mode of 0 gives false.
     */
    private boolean canShow() {
        AdCampaignSet adCampaignSet = AdCacheManager.getInstance(extends__2.implements__2().class__4()).getCampaignSet(placementId);
        if (adCampaignSet != null && adCampaignSet.getAutoLoadMode() == 1 && !loader.long__4()) {
            return true;
        }
        return false;
    }

    /**
     * Uses the constructor's Activity while it is still alive, and the application context
     * otherwise.
     */
    private Context getShowContext() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        return activity != null ? activity : appContext;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a load, not a display, with the reload flag false and the context from
     * getShowContext.
     */
    public void show() {
        doShow(getShowContext(), false);
    }

    private void doShow(Context context, boolean isEndCapReload) {
        AdEventLogger.logEvent(placementId, final__2.final__3.continue__3, final__2.final__3.throw__2, final__2.final__3.return__4, "");
        // internalListener, not the app's listener, is passed down, so each load event is reposted
        // and a video end can trigger the auto reload.
        loader.loadAd(context, isEndCapReload, internalListener);
    }

    private void showInternal(Activity activity, String sceneId) {
        AdEventLogger.logEvent(placementId, final__2.final__3.continue__3, final__2.final__3.default__2, final__2.final__3.return__4, "");
        // A display needs the class__4 object and non-empty continue__3 and protected__3 strings;
        // otherwise it only logs and returns, and no listener is called.
        if (extends__2.implements__2().class__4() == null || TextUtils.isEmpty(extends__2.implements__2().continue__3()) || TextUtils.isEmpty(extends__2.implements__2().protected__3())) {
            Log.e(TAG, "Show error: SDK init error!");
            return;
        }
        // Falls back to the Activity given to the constructor while it is still alive.
        if (activity == null && activityRef != null) {
            activity = activityRef.get();
        }
        // A null Activity is only logged: showWithListener still runs, and ShowTask then skips
        // refreshActivityContext.
        if (activity == null) {
            Log.e(TAG, "Interstitial Show Activity is null.");
        }

        Activity finalActivity = activity;
        loader.showWithListener(finalActivity, sceneId, internalListener);
    }

    public boolean tryLoad() {
        // Same readiness check as for display; on failure false is returned and no AdEventLogger
        // event is written.
        if (extends__2.implements__2().class__4() == null || TextUtils.isEmpty(extends__2.implements__2().continue__3()) || TextUtils.isEmpty(extends__2.implements__2().protected__3())) {
            Log.e(TAG, "SDK init error!");
            return false;
        }
        // The boolean is written to the event log as the string "true" or "false".
        boolean result = loader.import__25(appContext);
        AdEventLogger.logEvent(placementId, final__2.final__3.continue__3, final__2.final__3.short__2, String.valueOf(result), "");
        return result;
    }

    public InterstitialAdManager(Context context, String placementId) {
        this.appContext = context.getApplicationContext();
        if (context instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context);
        }
        this.placementId = placementId;
        // The loader comes from the shared registry, so managers created for the same placementId
        // reuse the loader that is already registered.
        loader = InterstitialAdLoader.getInstance(context, placementId);
    }

    public void showAdWithPlacement(Activity activity, String sceneId) {
        // The scene id goes to long__4 first and is then passed down as the ShowTask's placement
        // string.
        com.anythink.core.common.return_.extends__2.long__4(sceneId);
        showInternal(activity, sceneId);
    }

    public void showAdOn(Activity activity) {
        // An empty scene id is used when the caller gives none.
        showInternal(activity, "");
    }

    /**
     * Each callback is reposted with implements__2().import__16 and reads listener inside the
     * Runnable, so the listener in place at delivery time is the one called.
     */
    private ExtendedAdListener internalListener = new ExtendedAdListener() {
        @Override
        public void onAdLoadFailed(final AdError2 adError) {
            if (loader != null) {
                // The loader's import__6 runs at once on the calling thread, before the app's
                // listener is called on the posted task.
                loader.import__6();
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
        public void onAdClosed(final AdInfo it) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClosed(it);
                    }
                }
            });
        }

        @Override
        public void onAdClicked(final AdInfo it) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClicked(it);
                    }
                }
            });
        }

        @Override
        public void onAdDismissed() {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }
            });
        }

        @Override
        public void onAdVideoStart(final AdInfo it) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdVideoStart(it);
                    }
                }
            });
        }

        @Override
        public void onAdVideoEnd(final AdInfo it) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdVideoEnd(it);
                    }
                }
            });
            // Auto reload: after the video-end event is posted, a new load with isEndCapReload
            // true starts on the thread that delivered the event, but only when canShow allows it.
            if (canShow()) {
                doShow(getShowContext(), true);
            }
        }

        @Override
        public void onAdShown(final AdInfo it) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShown(it);
                    }
                }
            });
        }

        @Override
        public void onAdShowError(final AdError2 adError) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShowError(adError);
                    }
                }
            });
        }

        @Override
        public void onAdStatusChanged(final AdInfo it, final boolean status) {
            extends__2.implements__2().import__16(new Runnable() {
                @Override
                public void run() {
                    // Status changes are dropped for app listeners that do not implement
                    // ExtendedAdListener.
                    if (listener != null && listener instanceof ExtendedAdListener) {
                        ((ExtendedAdListener) listener).onAdStatusChanged(it, status);
                    }
                }
            });
        }
    };

    public void setLocalExtra(Map<String, Object> map) {
        // The extras are stored under placementId through the short_ registry.
        short_.import__5().import__8(placementId, map);
    }

    public void showAd(Context context) {
        // A null context falls back to getShowContext.
        doShow(context != null ? context : getShowContext(), false);
    }

    public AdResponse getLoadResult() {
        // When the SDK is not ready the result is AdResponse(false, false, null), and no event is
        // logged.
        if (extends__2.implements__2().class__4() == null || TextUtils.isEmpty(extends__2.implements__2().continue__3()) || TextUtils.isEmpty(extends__2.implements__2().protected__3())) {
            Log.e(TAG, "SDK init error!");
            return new AdResponse(false, false, null);
        } else {
            AdResponse result = loader.class__7(appContext);
            // The loader's class__7 result is logged through its toString.
            AdEventLogger.logEvent(placementId, final__2.final__3.continue__3, final__2.final__3.static__2, result.toString(), "");
            return result;
        }
    }

}
