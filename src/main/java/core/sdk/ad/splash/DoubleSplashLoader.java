/*
 * Shows a first splash ad into a container and, when that ad fires its preload callback, can swap
 * in a second splash ad requested into the same container. load stores the outer listener, then
 * starts both ads. The second ad's displayed callback keeps its wrap in secondSplashAd, and
 * checkShowSecondSplash shows that wrap at most once. Whether the second ad may be used depends on
 * remote config and a show count persisted through SpUtil, which the second ad's completed
 * callback increments. cancel stops the first ad's preload callback from trying the swap or
 * forwarding; resetCancelled lifts that.
 */
package core.sdk.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.wrap.splash.SplashAdWrap;
import com.to.base.common.Logger;
import com.to.base.common.SpUtil;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import app.core.install.SdkSession;
import app.remote.config.AdConfigManager;
import app.remote.config.ExtraConfig;

public class DoubleSplashLoader {

    private static final String TAG = "DoubleSplashLoader";

    /**
     * Set by the first checkShowSecondSplash call and never cleared, so one loader instance shows
     * the second ad at most once.
     */
    private boolean hasCheckShowSecond;
    /**
     * While true, the first ad's preload callback returns early, neither trying the second ad nor
     * forwarding to the listener.
     */
    private boolean cancelled;
    /**
     * Assigned only in the second ad's displayed callback; if the first ad's preload arrives
     * before that, it is still null and no swap happens.
     */
    private SplashAdWrap secondSplashAd;
    /**
     * Set by load; every forwarding path checks it for null.
     */
    private AdLifecycleListener listener;

    /**
     * Checked both before requesting the second ad and again before showing it, so a config or
     * count change in between still blocks the show.
     */
    private boolean isSecondSplashCanUsed() {
        if (!AdConfigManager.isDoubleSplashEnabled()) {
            Logger.logDebug("ToSdk", TAG, "isSecondSplashCanUsed", "开关关闭");
            return false;
        }

        ExtraConfig doubleSplashConfig = AdConfigManager.getDoubleSplashConfig();
        if (doubleSplashConfig == null) {
            Logger.logDebug("ToSdk", TAG, "双开屏配置为空, 不展示");
            return false;
        }

        // Sessions within the first day are gated by extraSwitchA, later ones by extraSwitchB;
        // whichever applies being false blocks the second ad.
        if (SdkSession.isWithinFirstDay() ? !doubleSplashConfig.extraSwitchA : !doubleSplashConfig.extraSwitchB) {
            Logger.logDebug("ToSdk", TAG, "isSecondSplashCanUsed", "开关关闭");
            return false;
        }

        // Example: extraValue 3 with a stored count of 3 returns false, while a count of 2 passes;
        // zero or negative disables the cap.
        int threshold = doubleSplashConfig.extraValue;
        if (threshold > 0) {
            int showTimes = SpUtil.getInt("sp_key_double_splash_show_times", 0);
            if (showTimes >= threshold) {
                Logger.logDebug("ToSdk", TAG, "isSecondSplashCanUsed", "次数超过限制", threshold);
                return false;
            }
        }
        return true;
    }

    public void resetCancelled() {
        this.cancelled = false;
    }

    /**
     * On a null entry or a failed gate the second ad is never requested, so secondSplashAd stays
     * null and the first ad's preload is forwarded as usual.
     */
    private void loadSecondSplash(Activity activity, AdEntry adInfo, ViewGroup container) {
        if (adInfo == null) {
            Logger.logDebug("ToSdk", TAG, "loadSecondSplash", "adInfo = null", "关闭第二闪屏");
            return;
        }

        if (!isSecondSplashCanUsed()) {
            return;
        }

        AdManager.getInstance().showAdInto(activity, adInfo, container, new AdLifecycleListener() {

            @Override
            public void onAdPreload(AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadSecondSplash", "onAdDismissed");
                if (listener != null) {
                    listener.onAdPreload(info);
                }
            }

            @Override
            public void onAdDisplayed(SplashAdWrap ad, AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadSecondSplash", "onAdLoaded");
                // Keeps the wrap instead of forwarding, so the outer listener gets no displayed
                // callback for the second ad.
                secondSplashAd = ad;
            }

            @Override
            public void onAdCompleted(AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadSecondSplash", "onAdShown");

                // Read-increment-write of the counter that isSecondSplashCanUsed compares against
                // its threshold.
                int showTimes = SpUtil.getInt("sp_key_double_splash_show_times", 0);
                SpUtil.putInt("sp_key_double_splash_show_times", ++showTimes);
            }

            @Override
            public void onAdRemoved(AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadSecondSplash", "onAdClicked");
                if (listener != null) {
                    listener.onAdRemoved(info);
                }
            }

            @Override
            public void onAdStarted(AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadSecondSplash", "onAdRequest", info);
            }

            @Override
            public void onAdDismissed(AdError2 adError, AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadSecondSplash", "onAdError");
                // Converts the second ad's dismissed callback into a preload callback for the
                // listener, but only once the second ad reached its displayed callback.
                if (secondSplashAd != null) {
                    if (listener != null) {
                        listener.onAdPreload(info);
                    }
                }
            }
        });
    }

    /**
     * Both ads target the same container; the first is started before the second.
     */
    public void load(Activity activity, AdEntry firstSplash, AdEntry secondSplash, ViewGroup container, AdLifecycleListener listener) {
        this.listener = listener;

        loadFirstSplash(activity, firstSplash, container);
        loadSecondSplash(activity, secondSplash, container);
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Every callback is forwarded unchanged except preload, which first tries the second ad.
     */
    private void loadFirstSplash(Activity activity, AdEntry adInfo, ViewGroup container) {
        AdManager.getInstance().showAdInto(activity, adInfo, container, new AdLifecycleListener() {

            @Override
            public void onAdPreload(AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadFirstSplash", "onAdDismissed", cancelled);
                if (cancelled) {
                    return;
                }

                // When this returns true the second ad now fills the container, and the listener's
                // preload is left to the second ad's callbacks instead.
                boolean canUsedSecond = checkShowSecondSplash(activity, container);
                Logger.logDebug("ToSdk", TAG, "loadFirstSplash", "checkShowSecondSplash", canUsedSecond);
                // 不展示第二闪屏时，转发关闭回调
                if (!canUsedSecond && listener != null) {
                    listener.onAdPreload(info);
                }
            }

            @Override
            public void onAdDisplayed(SplashAdWrap ad, AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadFirstSplash", "onAdLoaded");
                if (listener != null) {
                    listener.onAdDisplayed(ad, info);
                }
            }

            @Override
            public void onAdCompleted(AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadFirstSplash", "onAdShown");
                if (listener != null) {
                    listener.onAdCompleted(info);
                }
            }

            @Override
            public void onAdRemoved(AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadFirstSplash", "onAdClicked");
                if (listener != null) {
                    listener.onAdRemoved(info);
                }
            }

            @Override
            public void onAdStarted(AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadFirstSplash", "onAdRequest", info);
                if (listener != null) {
                    listener.onAdStarted(info);
                }
            }

            @Override
            public void onAdDismissed(AdError2 adError, AdInfo info) {
                Logger.logDebug("ToSdk", TAG, "loadFirstSplash", "onAdError");
                if (listener != null) {
                    listener.onAdDismissed(adError, info);
                }
            }
        });
    }

    /**
     * Public, so it can also be called directly; after the first call every later call returns
     * false whatever the first result was.
     */
    public boolean checkShowSecondSplash(Activity activity, ViewGroup container) {
        Logger.logDebug("ToSdk", TAG, "checkShowSecondSplash", "mHasCheckShowSecond", hasCheckShowSecond);
        if (hasCheckShowSecond) {
            // 只检查一次，避免重复展示
            return false;
        }

        hasCheckShowSecond = true;
        if (isSecondSplashCanUsed()) {
            if (secondSplashAd != null) {
                // Clears the first ad's views so the second ad is shown alone in the shared
                // container.
                container.removeAllViews();
                secondSplashAd.show(activity, container);
                Logger.logDebug("ToSdk", TAG, "checkShowSecondSplash", "show", true);
                return true;
            }
            return false;
        }
        return false;
    }
}
