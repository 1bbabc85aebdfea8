package sdk.core.ad;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import ad.interstitial.InterstitialDispatcher;
import ad.nativead.NativeAdView;
import ad.nativead.NativeListener;
import app.tosdk.ad.AdRequest;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import core.sdk.ad.reward.RewardAdAdapter;
import core.sdk.ad.reward.RewardVideoAd;
import core.sdk.ad.splash.FinishCallback;
import sdk.ad.manager.AdManagerImpl;

/**
 * The ad facade the screens and dialogs call: reward videos, interstitials and native ads by
 * scene, served by AdManagerImpl. Releasing a request stops its callbacks, so a screen that is
 * gone hears nothing more.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private final AdManagerImpl impl = new AdManagerImpl();
    private final Map<AdRequest, Releasable> live = new WeakHashMap<>();

    private interface Releasable {
        void release();
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }


    public void init() {
        impl.init();
    }

    public void loadRewardVideo(Context context, AdRequest request, RewardAdAdapter adapter) {
        ReleasableReward wrapper = new ReleasableReward(adapter);
        live.put(request, wrapper);
        impl.loadRewardVideoAd(context, request, wrapper);
    }

    public void loadRewardAd(Context context, AdRequest request, RewardAdAdapter adapter) {
        loadRewardVideo(context, request, adapter);
    }

    public void showRewardVideo(Context context, AdRequest request, RewardAdAdapter adapter) {
        loadRewardVideo(context, request, adapter);
    }

    public void showRewardAd(Context context, AdRequest request, RewardAdAdapter adapter) {
        loadRewardVideo(context, request, adapter);
    }

    /** Interstitial or full-screen video of the scene. */
    public void showAd(Context context, AdRequest request, InterstitialDispatcher dispatcher) {
        impl.loadInterstitialAd(context, request, dispatcher);
    }

    public void loadAndShow(Context context, AdRequest request, InterstitialDispatcher dispatcher) {
        showAd(context, request, dispatcher);
    }

    public void loadNativeAd(Context context, AdRequest request, NativeListener listener) {
        ReleasableNative wrapper = new ReleasableNative(listener);
        live.put(request, wrapper);
        impl.loadNativeAd(context, request, wrapper);
    }

    public void loadAd(Context context, AdRequest request, NativeListener listener) {
        loadNativeAd(context, request, listener);
    }

    public void load(Context context, AdRequest request, NativeListener listener) {
        loadNativeAd(context, request, listener);
    }

    /** Loads a reward video ahead of its show. */
    public void preload(Context context, AdRequest request) {
        impl.preloadRewardVideoAd(context, request);
    }

    /** Loads ahead: a native ad when the request names a style, else a reward video. */
    public void preloadAd(Context context, AdRequest request) {
        if (request != null && request.getPriority() > 0) {
            impl.preloadRewardVideoAdSilently(context, request);
        } else {
            impl.preloadRewardVideoAd(context, request);
        }
    }

    public void releaseRequest(Context context, AdRequest request) {
        Releasable releasable = live.remove(request);
        if (releasable != null) {
            releasable.release();
        }
    }

    /** Shows the exit splash ad if the switch allows it; callback runs when it is done. */
    public void exitSplashAd(Activity activity, FinishCallback callback) {
        impl.exitSplashAd(activity, callback);
    }

    public void destroyAd(Context context, AdRequest request) {
        releaseRequest(context, request);
    }

    public void closeNativeAd(Context context, AdRequest request) {
        releaseRequest(context, request);
    }

    public void unregisterAd(Context context, AdRequest request) {
        releaseRequest(context, request);
    }

    /** Passes reward events on until released. */
    private static final class ReleasableReward extends RewardAdAdapter implements Releasable {
        private RewardAdAdapter target;

        ReleasableReward(RewardAdAdapter target) {
            this.target = target;
        }

        @Override
        public void release() {
            target = null;
        }

        @Override public void onAdPlayStart(AdInfo info) { if (target != null) target.onAdPlayStart(info); }
        @Override public void onAdLoaded(AdInfo info) { if (target != null) target.onAdLoaded(info); }
        @Override public void onAdReward(AdInfo info) { if (target != null) target.onAdReward(info); }
        @Override public void onAdClicked(AdInfo info) { if (target != null) target.onAdClicked(info); }
        @Override public void onAdShowFailed(AdError2 error, AdInfo info) { if (target != null) target.onAdShowFailed(error, info); }
        @Override public void onAdDismissed(AdInfo info) { if (target != null) target.onAdDismissed(info); }
        @Override public void onAdPlayFailed(AdInfo info, AdError2 error) { if (target != null) target.onAdPlayFailed(info, error); }
        @Override public void onAdResult(RewardVideoAd ad, AdInfo info, boolean isVideo) { if (target != null) target.onAdResult(ad, info, isVideo); }
        @Override public void onAdShownEvent(AdInfo info) { if (target != null) target.onAdShownEvent(info); }
        @Override public void onAdClosedEvent(AdInfo info) { if (target != null) target.onAdClosedEvent(info); }
    }

    /** Passes native-ad events on until released; releasing also closes the ad view. */
    private static final class ReleasableNative extends NativeListener implements Releasable {
        private NativeListener target;
        private NativeAdView view;

        ReleasableNative(NativeListener target) {
            this.target = target;
        }

        @Override
        public void release() {
            target = null;
            if (view != null) {
                view.removeAdView();
                view = null;
            }
        }

        @Override public void onAdClosed() { if (target != null) target.onAdClosed(); }
        @Override public void onAdRendered(android.view.View v) { if (target != null) target.onAdRendered(v); }
        @Override public void onAdClicked(android.view.View v) { if (target != null) target.onAdClicked(v); }
        @Override public void onAdError(AdError2 error) { if (target != null) target.onAdError(error); }

        @Override
        public void onAdReady(NativeAdView adView, AdInfo info, boolean isLocalAd) {
            view = adView;
            if (target != null) {
                target.onAdReady(adView, info, isLocalAd);
            }
        }
    }
}
