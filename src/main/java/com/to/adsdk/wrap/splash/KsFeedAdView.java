/*
 * Loads and shows a KsAdSDK splash-screen ad for a position id. loadAd requests the ad, stores it
 * on success and reports load events through KsAdLoader. On a load failure it moves to the next
 * configured entry through AdManager.showAdInto, or dismisses the caller when there is none. show
 * checks the stored ad, builds its fragment with interaction callbacks and places it in the
 * container through the activity's support fragment manager. Each AdLifecycleListener callback
 * gets an AdInfo freshly built by the private destroy method.
 */
package com.to.adsdk.wrap.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.loader.KsAdLoader;
import com.to.base.common.Logger;
import com.to.base.common.ToastUtil;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public class KsFeedAdView extends SplashAdWrap {

    private static final String TAG = "KSSplashAdWrap";
    private Activity activity;
    private long posId;
    private AdLifecycleListener callback;
    private KsSplashScreenAd splashAd;
    /**
     * Guards onAdShowStart so that the impression report and onAdCompleted run at most once per
     * wrapper.
     */
    private boolean adShown;

    public KsFeedAdView(Activity activity, AdEntry adEntry, long posId, AdLifecycleListener callback) {
        super(adEntry);
        this.activity = activity;
        this.callback = callback;
        this.posId = posId;
    }

    /**
     * Builds a new AdInfo from the ad source, slot id and app id on every call, so each callback
     * gets its own object.
     */
    private AdInfo destroy() {
        return KsAdLoader.getInstance().buildAdParams(
                getAdSource(), getSlotId(), getAppId());
    }

    @Override
    public boolean isValid() {
        return splashAd != null && splashAd.isAdEnable();
    }

    public void loadAd(ViewGroup container) {
        KsScene scene = new KsScene.Builder(posId).build();
         // When getLoadManager() returns null, no request is made. The next entry is tried or the
         // caller is dismissed, and onAdStarted below still fires.
         if (KsAdSDK.getLoadManager() != null) {
            // Load cost is the elapsed wall time in milliseconds; for example, a request started
            // at 1000 and loaded at 1350 is reported as 350.
            long loadStartTime = System.currentTimeMillis();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String message) {
                    Logger.logError("ToSdk", TAG, "loadSplashAd onError", code, message, getSlotId());
                    KsAdLoader.getInstance().reportLoadError("10", config, code);
                    // The retry passes the same config, activity, container and callback to
                    // showAdInto, so the fallback entry reports to the caller's listener.
                    if (config.hasNext()) {
                        AdManager.getInstance().showAdInto(activity, config, container, callback);
                    } else {
                        if (callback != null) {
                            callback.onAdDismissed(new AdError2(3, String.valueOf(code), message),
                                    destroy());
                        }
                    }
                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd adNativeSplashAd) {
                    Logger.logInfo("ToSdk", TAG, "loadSplashAd onSplashScreenAdLoad");
                    long loadCostTime = System.currentTimeMillis() - loadStartTime;
                    KsAdLoader.getInstance().reportLoadSuccess("10", config, loadCostTime);
                    // The ad may be null here. isValid() then stays false and show() reports "ad
                    // not ready".
                    splashAd = adNativeSplashAd;
                    if (callback != null) {
                        // onAdDisplayed fires as soon as loading finishes, before show has put
                        // anything on screen, and passes this wrapper, on which show can then be
                        // called.
                        callback.onAdDisplayed(KsFeedAdView.this, destroy());
                    }
                }

                @Override
                public void onRequestResult(int adNumber) {

                }
            });
            // This report is sent right after loadSplashScreenAd is called, without waiting for
            // either load callback.
            KsAdLoader.getInstance().reportLoadEvent(
                    "9000000038",
                    "10",
                    config);
        } else {
            Logger.logError("ToSdk", TAG, "KsAdSDK.getLoadManager() is null");
            if (config.hasNext()) {
                AdManager.getInstance().showAdInto(activity, config, container, callback);
            } else if (callback != null) {
                callback.onAdDismissed(new AdError2(3, "", "KsAdSDK.getLoadManager() is null"),
                        destroy());
            }
        }
        if (callback != null) {
            AdInfo info = destroy();
            callback.onAdStarted(info);
        }
        Logger.logInfo("ToSdk", TAG, "开始加载 开屏广告", posId);
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // With no ad, or one that is no longer enabled, the caller is dismissed with -9992 and the
        // container is left untouched.
        if (!isValid()) {
            if (callback != null) {
                callback.onAdDismissed(new AdError2(
                        1,
                        "-9992",
                        "ad not ready"
                ), destroy());
            }
            return;
        }

        Fragment fragment = splashAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
          @Override
          public void onAdClicked() {
            ToastUtil.show("广告点击");

            Logger.logInfo("ToSdk", TAG, "loadSplashAd onAdClicked");
            KsAdLoader.getInstance().reportLoadEvent(
                    "9000000042",
                    "10",
                    config);
          }

          @Override
          public void onAdShowError(int code, String extra) {
            // A display error dismisses the caller with the SDK's code; unlike a load error, it
            // does not fall back to the next entry.
            Logger.logInfo("ToSdk", TAG, "loadSplashAd onAdShowError", code, extra);
            if (callback != null) {
              callback.onAdDismissed(new AdError2(
                      3,
                      String.valueOf(code),
                      extra
              ), destroy());
            }
          }

          @Override
          public void onAdShowStart() {
            if (adShown) {
              return;
            }
            adShown = true;
            Logger.logInfo("ToSdk", TAG, "loadSplashAd onAdShowStart");
            KsAdLoader.getInstance().reportLoadEvent(
                    "9000000041",
                    "10",
                    config);
            if (callback != null) {
              callback.onAdCompleted(destroy());
            }
          }

          @Override
          public void onAdShowEnd() {
            // Both the end of the ad and a skip lead to onAdPreload.
            Logger.logInfo("ToSdk", TAG, "loadSplashAd onAdShowEnd");
            if (callback != null) {
              callback.onAdPreload(destroy());
            }
          }

          @Override
          public void onSkippedAd() {
            Logger.logInfo("ToSdk", TAG, "loadSplashAd onSkippedAd");
            if (callback != null) {
              callback.onAdPreload(destroy());
            }
          }
        });
        // Only a FragmentActivity can host the ad fragment; otherwise the problem is only logged
        // and the callback is not called.
        if (activity instanceof FragmentActivity) {
          Logger.logInfo("ToSdk", TAG, "loadSplashAd replace fragment");
          FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
          // commitAllowingStateLoss lets the replace go through even after the activity has saved
          // its state, where commit() would throw; the fragment state may then be lost.
          transaction.replace(container.getId(), fragment).commitAllowingStateLoss();
        } else {
          Logger.logError("ToSdk", TAG, "loadSplashAd activity is not extend FragmentActivity");
        }
    }
}
