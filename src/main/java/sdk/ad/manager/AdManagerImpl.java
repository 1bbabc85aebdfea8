/*
 * Fronts the AdManager singleton for each ad format the app uses. It turns an AdRequest into an
 * AdEntry tagged with a format code, starts the load, and wraps what comes back into an app-side
 * object handed to the caller's adapter, dispatcher, listener or binder. Reward, interstitial and
 * feed loads come in pairs: the preload passes finished as true and no listener, so results are
 * dropped. Reward video loads can be rerouted through the interstitial pipeline. The exit-splash
 * switch is the state shared between methods: init fetches it asynchronously and exitSplashAd
 * reads it.
 */
package sdk.ad.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.wrap.view.ViewAdWrap;
import com.to.adsdk.wrap.draw.DrawAdListener;
import com.to.adsdk.wrap.draw.DrawAdWrap;
import com.to.adsdk.wrap.interstitial.AdWrap;
import com.to.adsdk.wrap.interstitial.DirectAdWrap;
import com.to.adsdk.nativead.AdEventSink;
import com.to.adsdk.wrap.reward.ReadyRewardAd;
import com.to.adsdk.wrap.reward.RewardAdBase;
import com.to.adsdk.listener.DrawAdLoadListener;
import com.to.adsdk.loader.RequestFactory;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.common.PreferenceStore;
import com.to.base.common.ThreadUtils;
import com.to.base.network2.AdsConfig;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.tosdk.ad.AdConfigItem;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import app.tosdk.ad.AdRequest;
import ad.banner.BannerAdView2;
import ad.banner.BannerDispatcher;
import core.sdk.ad.adapter.DelegatingSplashListener;
import core.sdk.ad.binder.AdViewBinder;
import core.sdk.ad.splash.ExitSplashActivity;
import core.sdk.ad.splash.FinishCallback;
import ad.interstitial.InterstitialAdHolder;
import ad.interstitial.InterstitialDispatcher;
import ad.nativead.NativeAdView;
import ad.nativead.NativeListener;
import core.sdk.ad.reward.RewardAdAdapter;
import core.sdk.ad.reward.RewardVideoAd;
import app.core.install.AdConfigHelper;
import app.remote.config.AdConfigManager;
import app.remote.config.HookConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManagerImpl {

    public static final String TAG = "ToAdManagerImpl";
    private Map<String, SoftReference<BannerAdView2>> rewardAdCache = new HashMap<>();
    /**
     * Written from the fetchAdSwitch network callback and read by exitSplashAd. It stays false
     * until a server reply with status 1 arrives, so exit splash is off by default.
     */
    private boolean adSwitchOn = false;

    /**
     * Delegates to AdConfigHelper's type-2 lookup. getConfigValue reads type 1 and getConfigString
     * reads type 3, the last keyed by a JSON key rather than an id.
     */
    public String getConfigFlag(String singleId) {
        return AdConfigHelper.getInstance().getAdValueType2(singleId);
    }

    public String getConfigValue(String singleId) {
        return AdConfigHelper.getInstance().getAdValueType1(singleId);
    }

    public String getConfigString(String jsonKey) {
        return AdConfigHelper.getInstance().getAdValueType3(jsonKey);
    }

    /**
     * 全屏视频广告预加载
     */
    public void preloadRewardVideoAd(Context context, AdRequest adRequest) {
        Logger.logDebug("ToSdk", TAG, "preloadRewardVideoAd");
        if (adRequest == null) {
            return;
        }
        // Warms the ad with finished set and no adapter; every callback below checks the adapter,
        // so results of a preload are dropped.
        loadRewardVideoInternal(context, adRequest, true, null);
    }

    /**
     * 全屏视频广告加载入口
     */
    public void loadRewardVideoAd(Context context, AdRequest adRequest, final RewardAdAdapter adapter) {
        Logger.logDebug("ToSdk", TAG, "loadRewardVideoAd");
        loadRewardVideoInternal(context, adRequest, false, adapter);
    }

    /**
     * Checks run in a fixed order and the first match wins. The global switch comes first, then
     * the reward hook config, then a per-action ad config, and only then the default
     * AdManager.loadAd. Reordering them changes which pipeline serves an action.
     */
    private void loadRewardVideoInternal(Context context, AdRequest adRequest, final boolean finished, final RewardAdAdapter adapter) {
        if (adRequest == null) {
            return;
        }
        final String action = adRequest.getAction();
        final String title = adRequest.getTitle();
        // Builds the default reward entry with format code "14", carrying the action, the preload
        // flag and the title.
        AdEntry adEntry = new AdEntry.Builder("14").withAction(action)
                .withFinished(finished)
                .withTitle(title)
                .build();
        // 开关
        if (AdConfigManager.isGuoshenAdEnabled()) {
            //跳过广告
            Logger.logDebug("ToSdk", TAG, "loadRewardVideoAdInternal", "skipAd");
            // With the switch on, nothing is loaded. A ReadyRewardAd built from the entry goes
            // straight to the adapter with oneShot false, and its AdInfo is made from the entry's
            // action URL. A preload has no adapter, so it simply returns.
            if (adapter != null) {
                AdInfo adInfo = RequestFactory.buildAdInfo(adEntry.getActionUrl(), title);
                RewardAdBase rewardAdBase = new ReadyRewardAd(adEntry);
                RewardVideoAd rewardAd = new RewardVideoAd(rewardAdBase, adapter);
                adapter.onAdResult(rewardAd, adInfo, false);
            }
            return;
        }
        // A hook config maps the requested action to another scene id. A non-empty mapping sends
        // the load down the interstitial path under code "13", with the original action kept as
        // the entry's deep link.
        HookConfig hookConfig = AdConfigManager.getRewardVideoHookConfig();
        if (hookConfig != null) {
            String hookAction = hookConfig.getHookSceneId(action);
            // A null or empty mapping falls through to the per-action config check.
            if (!TextUtils.isEmpty(hookAction)) {
                AdEntry hookAdEntry = new AdEntry.Builder("13")
                        .withAction(hookAction)
                        .withFinished(finished)
                        .withTitle(title)
                        .build();
                // 记录deepLink
                hookAdEntry.setDeepLink(action);
                loadRewardVideoWithHook(context, hookAdEntry, adapter);
                return;
            }
        }
        // Actions that AdConfigHelper has config for are also served by the interstitial pipeline,
        // with the reward adapter wrapped so that interstitial callbacks reach it.
        if (AdConfigHelper.getInstance().hasAdConfig(action)) {
            loadRewardVideo(context, adRequest, finished, adapter);
            return;
        }
        // Default path: the loaded RewardAdBase is wrapped in a RewardVideoAd bound to the same
        // adapter before delivery.
        AdManager.getInstance().loadAd(context, adEntry, new AdLoadListener<RewardAdBase>() {
            @Override
            public void onAdRequest(AdInfo adInfo) {
                RewardAdAdapter callback = adapter;
                if (callback != null) {
                    // The request-started event is forwarded to the adapter as onAdLoaded, before
                    // any ad is actually returned.
                    callback.onAdLoaded(adInfo);
                }
            }

            @Override
            public void onAdError(AdError2 toAdError, AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onError", toAdError);
                RewardAdAdapter callback = adapter;
                if (callback != null) {
                    callback.onAdShowFailed(toAdError, adInfo);
                }
            }

            @Override
            public void onAdLoaded(RewardAdBase rewardAd, AdInfo adInfo, boolean oneShot) {
                Logger.logDebug("ToSdk", TAG, "onRewardVideoAdLoad", oneShot);
                RewardAdAdapter callback = adapter;
                if (callback != null) {
                    RewardVideoAd rewardVideoAd = new RewardVideoAd(rewardAd, callback);
                    adapter.onAdResult(rewardVideoAd, adInfo, oneShot);
                }
            }
        });
    }

    /**
     * Re-enters loadInterstitialInternal with the original request, so the switch is checked again
     * and the entry is rebuilt with code "13" instead of "14". DelegatingSplashListener is what
     * lets a RewardAdAdapter stand in for an InterstitialDispatcher.
     */
    private void loadRewardVideo(Context context, AdRequest adRequest, boolean finished, RewardAdAdapter adapter) {
        loadInterstitialInternal(context, adRequest, finished, new DelegatingSplashListener(adapter));
    }

    /**
     * Goes straight to loadInterstitialWithCallback with the prebuilt hook entry, skipping the
     * switch check already done by the caller.
     */
    private void loadRewardVideoWithHook(Context context, AdEntry adEntry, RewardAdAdapter adapter) {
        loadInterstitialWithCallback(context, adEntry, new DelegatingSplashListener(adapter) {
            @Override
            public void onInterstitialShown(AdInfo adInfo) {
                // super runs first so the adapter hears of the show before the counter is
                // persisted.
                super.onInterstitialShown(adInfo);
                PreferenceStore preferenceStore = PreferenceStore.forName("sp_name_common");
                // The counter starts from 0 when absent and grows by one per show. After three
                // hooked shows, the stored value is 3.
                int count = preferenceStore.getIntOr("sp_key_reward_video_hook_count", 0);
                count++;
                preferenceStore.setInt("sp_key_reward_video_hook_count", count);
            }
        });
    }

    /**
     * Draw video has no preload and no switch check. Load failure goes to the binder's
     * onAdStateChanged, and a loaded ad is rendered onto the main thread.
     */
    public void loadDrawVideoAd(final Context context, AdRequest adRequest, final AdViewBinder binder) {
        if (adRequest == null) {
            return;
        }
        final String action = adRequest.getAction();
        AdEntry adEntry = new AdEntry.Builder("15").withAction(action)
                .withTitle(adRequest.getTitle())
                .build();
        AdManager.getInstance().requestAd(context, adEntry, new DrawAdLoadListener() {
            @Override
            public void onAdFailed(AdError2 toAdError, AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "loadDrawVideoAd", "toAdError", action);
                if (binder != null) {
                    binder.onAdStateChanged(toAdError);
                }
            }

            @Override
            public void onAdLoaded(DrawAdWrap drawAdWrap) {
                Logger.logDebug("ToSdk", TAG, "loadDrawVideoAd", "onDrawVideoAdLoad", action);
                // The load callback may arrive on any thread, so rendering is routed through
                // renderDrawVideoAdView.
                renderDrawVideoAdView(context, drawAdWrap, binder);
            }
        });
    }

    /**
     * Rendering creates views, which must happen on the main thread. On that thread it runs
     * synchronously; otherwise it is posted to the main looper and runs after this callback
     * returns.
     */
    private void renderDrawVideoAdView(final Context context, final DrawAdWrap drawAdWrap, final AdViewBinder binder) {
        boolean onMainThread = ThreadUtils.isMainThread();
        Logger.logDebug("ToSdk", TAG, "renderDrawVideoAdViewOnUIThread", onMainThread);
        if (onMainThread) {
            attachDrawVideoView(context, drawAdWrap, binder);
        } else {
            // A new Handler bound to the main looper is made per call; none is kept.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    attachDrawVideoView(context, drawAdWrap, binder);
                }
            });
        }
    }

    /**
     * With a null binder, render still runs but its success, failure and click results are all
     * dropped.
     */
    private void attachDrawVideoView(Context context, DrawAdWrap drawAdWrap, final AdViewBinder binder) {
        drawAdWrap.render(context, new DrawAdListener() {
            @Override
            public void onRenderSuccess(View adView) {
                if (binder != null) {
                    binder.bindView(adView);
                }
            }

            @Override
            public void onRenderFail(AdError2 adError) {
                if (binder != null) {
                    binder.onAdStateChanged(adError);
                }
            }

            @Override
            public void onAdClicked(View adView) {
                if (binder != null) {
                    binder.unbindView(adView);
                }
            }
        });
    }

    /**
     * Returns at once; adSwitchOn changes only when the network reply arrives, so exitSplashAd
     * called earlier sees false.
     */
    public void init() {
        fetchAdSwitch();
    }

    private void fetchAdSwitch() {
        SdkApi.getExitAdConfig(new Listener<String>() {
            @Override
            public void onSuccess(int method, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when status is missing, so only an explicit 1 turns the
                    // switch on, and any other value turns it off again. A parse error or
                    // onFailure leaves the previous value.
                    adSwitchOn = jsonObject.optInt("status") == 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int method, String msg) {

            }
        });
    }

    public void preloadRewardVideoAdSilently(Context context, AdRequest adRequest) {
        loadNativeAdInternal(context, adRequest, true, null);
    }

    /**
     * Normal interstitial load, delivering results to the dispatcher.
     */
    public void loadInterstitialAd(Context context, AdRequest adRequest, final InterstitialDispatcher dispatcher) {
        Logger.logDebug("ToSdk", TAG, "loadInterstitialAd");
        loadInterstitialInternal(context, adRequest, false, dispatcher);
    }

    public void preloadInterstitialAd(Context context, AdRequest adRequest) {
        Logger.logDebug("ToSdk", TAG, "preloadRewardVideoAd");
        if (adRequest == null) {
            return;
        }
        // Preload with finished set and no dispatcher; results are dropped, and with the switch on
        // nothing happens at all.
        loadInterstitialInternal(context, adRequest, true, null);
    }

    /**
     * Shared by interstitial loads and the config-driven reward path. The entry uses code "13",
     * and a null request is ignored.
     */
    private void loadInterstitialInternal(Context context, AdRequest adRequest, final boolean finished, final InterstitialDispatcher dispatcher) {
        if (adRequest == null) {
            return;
        }
        final String title = adRequest.getTitle();
        AdEntry adEntry = new AdEntry.Builder("13").withAction(adRequest.getAction())
                .withFinished(finished)
                .withTitle(title)
                .build();
        // 开关
        if (AdConfigManager.isGuoshenAdEnabled()) {
            //跳过广告
            Logger.logDebug("ToSdk", TAG, "loadInterstitialAd", "skipAd");
            // Switch on: instead of loading, a DirectAdWrap for the entry is wrapped in a holder
            // and attached with fromServer false.
            if (dispatcher != null) {
                AdInfo adInfo = RequestFactory.buildAdInfo(adEntry.getActionUrl(), title);
                DirectAdWrap directAdWrap = new DirectAdWrap(adEntry);
                InterstitialAdHolder adHolder = new InterstitialAdHolder(directAdWrap, dispatcher);
                dispatcher.attachHolder(adHolder, adInfo, false);
            }
            return;
        }
        loadInterstitialWithCallback(context, adEntry, dispatcher);
    }

    /**
     * Common tail for normal interstitials, hooked reward videos and config-driven reward videos.
     * Errors go to notifyError, and a loaded AdWrap is wrapped in an InterstitialAdHolder and
     * attached with the fromServer flag passed through.
     */
    private void loadInterstitialWithCallback(Context context, AdEntry adEntry, final InterstitialDispatcher dispatcher) {
        AdManager.getInstance().fetchAd(context, adEntry, new AdLoadListener<AdWrap>() {
            @Override
            public void onAdRequest(AdInfo adInfo) {
                if (dispatcher != null) {
                    dispatcher.dismissAd(adInfo);
                }
            }

            @Override
            public void onAdError(AdError2 toAdError, AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "onError", toAdError);
                if (dispatcher != null) {
                    dispatcher.notifyError(toAdError, adInfo);
                }
            }

            @Override
            public void onAdLoaded(AdWrap adWrap, AdInfo adInfo, boolean fromServer) {
                Logger.logDebug("ToSdk", TAG, "onInterstitialAdLoaded", fromServer);
                if (dispatcher != null) {
                    InterstitialAdHolder adHolder = new InterstitialAdHolder(adWrap, dispatcher);
                    dispatcher.attachHolder(adHolder, adInfo, fromServer);
                }
            }
        });
    }

    public void loadNativeAd(final Context context, AdRequest adRequest, final NativeListener listener) {
        loadNativeAdInternal(context, adRequest, false, listener);
    }

    /**
     * Native entries use code "11" and carry more request fields than the other formats: index,
     * source config, priority, slot type and weight. There is no switch check, and the load goes
     * through preloadAd.
     */
    public void loadNativeAdInternal(final Context context, AdRequest adRequest, final boolean finished, final NativeListener listener) {
        if (adRequest == null) {
            return;
        }
        final String action = adRequest.getAction();
        AdEntry adEntry = new AdEntry.Builder("11").withAction(action)
                .withTitle(adRequest.getTitle())
                .withFinished(finished)
                .withIndex(adRequest.getIndex())
                .withSource(adRequest.getAdsConfig())
                .withPriority(adRequest.getPriority())
                .withSlotType(adRequest.getSlotType())
                .withWeight(adRequest.getWeight())
                .build();
        AdManager.getInstance().preloadAd(context, adEntry, new AdLoadListener<AdEventSink>() {
            @Override
            public void onAdError(AdError2 toAdError, AdInfo adInfo) {
                Logger.logDebug("ToSdk", TAG, "loadNativeAd", "onError", toAdError.toString(), action);
                if (listener != null) {
                    listener.onAdError(toAdError);
                }
            }

            @Override
            public void onAdLoaded(AdEventSink adEventSink, AdInfo adInfo, boolean oneShot) {
                Logger.logDebug("ToSdk", TAG, "loadNativeAd", action);
                if (listener != null) {
                    // The event sink is wrapped in a NativeAdView tied to the same listener before
                    // onAdReady.
                    NativeAdView nativeAdView = new NativeAdView(adEventSink, listener);
                    listener.onAdReady(nativeAdView, adInfo, oneShot);
                }
            }

            @Override
            public void onAdRequest(AdInfo adInfo) {

            }
        });
    }

    public void preloadFeedAd(Context context, AdRequest adRequest) {
        loadFeedAdInternal(context, adRequest, true, null);
    }

    public void loadFeedAd(Context context, AdRequest adRequest, final BannerDispatcher dispatcher) {
        loadFeedAdInternal(context, adRequest, false, dispatcher);
    }

    /**
     * Feed entries use code "12" with slot type and weight. There is no switch check, and a null
     * request is ignored.
     */
    public void loadFeedAdInternal(Context context, AdRequest adRequest, boolean finished, final BannerDispatcher dispatcher) {
        if (adRequest == null) {
            return;
        }
        final String action = adRequest.getAction();
        final AdEntry adEntry = new AdEntry.Builder("12").withAction(action).withTitle(adRequest.getTitle()).withFinished(finished).withSlotType(adRequest.getSlotType()).withWeight(adRequest.getWeight()).build();

        AdManager.getInstance().showAd(context, adEntry, new AdLoadListener<ViewAdWrap>() {
            @Override
            public void onAdRequest(AdInfo adInfo) {

            }

            @Override
            public void onAdLoaded(ViewAdWrap bannerAdView, AdInfo adInfo, boolean finished) {
                if (dispatcher != null) {
                    // BannerAdView2 keeps the entry alongside the loaded view and the dispatcher.
                    BannerAdView2 adView2 = new BannerAdView2(adEntry, bannerAdView, dispatcher);
                    dispatcher.onAdBound(adView2, adInfo, finished);
                }
            }

            @Override
            public void onAdError(AdError2 toAdError, AdInfo adInfo) {
                if (dispatcher != null) {
                    dispatcher.onAdAttached(toAdError, adInfo);
                }
            }
        });
    }

    /**
     * Shows the exit splash only when the fetched switch is on and the activity is usable. In that
     * case the callback is handed to ExitSplashActivity; otherwise onFinished is called right
     * away, so the caller can carry on without waiting.
     */
    public void exitSplashAd(final Activity activity, final FinishCallback callback) {
        if (adSwitchOn && MachineUtils.isActivityAvailable(activity)) {
            ExitSplashActivity.start(activity, callback);
        } else {
            Logger.logDebug("ToSdk", TAG, "退出应该闪屏广告开关为关!");
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    /**
     * Converts the helper's config list in order and skips null entries. A null list gives an
     * empty result, never null. For example, [a, null, b] yields two items, a then b.
     */
    public List<AdConfigItem> getAdList(String action) {
        List<AdConfigItem> adConfigItems = new ArrayList<>();
        LinkedList<AdsConfig> adsConfigs = AdConfigHelper.getInstance().getAdConfigList(action);
        if (adsConfigs != null) {
            for (AdsConfig adsConfig : adsConfigs) {
                if (adsConfig != null) {
                    AdConfigItem adConfigItem = new AdConfigItem(adsConfig);
                    adConfigItems.add(adConfigItem);
                }
            }
        }
        return adConfigItems;
    }
}
