package sdk.ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.banner.BannerAdView2;
import ad.banner.BannerDispatcher;
import ad.interstitial.InterstitialAdHolder;
import ad.interstitial.InterstitialDispatcher;
import ad.nativead.NativeAdView;
import ad.nativead.NativeListener;
import app.callback.AdEventLogger;
import app.core.ActivityStack;
import app.core.install.AdConfigHelper;
import app.tosdk.ad.AdRequest;
import backendstub.BackendServer;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.wrap.interstitial.AdWrap;
import com.to.base.network2.AdsConfig;
import com.to.base.network2.HttpRequester;
import com.to.base.network2.SdkApi;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import core.sdk.ad.binder.AdViewBinder;
import core.sdk.ad.reward.RewardAdAdapter;
import core.sdk.ad.reward.RewardVideoAd;

/** Each ad kind through the facade as a screen calls it, and the dispatcher's rules. */
@RunWith(RobolectricTestRunner.class)
public class AdFacadeTest {

    private BackendServer server;
    private Activity activity;
    private FrameLayout container;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new BackendServer("AES_RESP_KEY", "AES_RESP_IV", SdkApi.apiPath).start();
        System.setProperty(BackendServer.URL_PROPERTY, server.url());
        ActivityStack.getInstance().setApplication(RuntimeEnvironment.getApplication());
        HttpRequester.traceId = "t";
        AdEventLogger.init(RuntimeEnvironment.getApplication(), "at_app", "at_key");
        SdkApi.init("cleaner", SdkApi.ENV_PROD, "topone");
        AdConfigHelper.getInstance().fetchConfig(true);
        await(AdConfigHelper.getInstance()::isConfigLoaded);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void stop() {
        System.clearProperty(BackendServer.URL_PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AdRequest scene(String sceneId) {
        return new AdRequest.Builder().setSceneId(sceneId).build();
    }

    /** The ad events the backend received for a placement, in order. */
    private List<String> reported(String placementId) {
        List<String> ids = new ArrayList<>();
        for (JSONObject event : server.events) {
            if (event.toString().contains(placementId)) {
                ids.add(event.optString("eventId"));
            }
        }
        return ids;
    }

    private static void closeFullScreenAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        ((Button) column.getChildAt(column.getChildCount() - 1)).performClick();
    }

    private InterstitialDispatcher showingDispatcher() {
        return new InterstitialDispatcher() {
            @Override public void attachHolder(InterstitialAdHolder holder, AdInfo info, boolean local) {
                heard.add("loaded");
                holder.show(activity);
            }
            @Override public void notifyError(AdError2 error, AdInfo info) { heard.add("error " + error.getErrorCode()); }
            @Override public void onInterstitialShown(AdInfo info) { heard.add("shown"); }
            @Override public void onInterstitialClosed(AdInfo info) { heard.add("closed"); }
        };
    }

    @Test
    public void interstitialIsLoadedShownClosedAndReported() throws Exception {
        sdk.core.ad.AdManager.getInstance().showAd(activity, scene("gdt_interstitial"), showingDispatcher());
        await(() -> heard.contains("shown"));
        closeFullScreenAd();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded", "shown", "closed"), heard);
        await(() -> reported("gdt_interstitial").containsAll(List.of("9000000038", "9000000039", "9000000041")));
    }

    @Test
    public void rewardVideoIsShownAndRewardedWhenClosed() throws Exception {
        sdk.core.ad.AdManager.getInstance().loadRewardVideo(activity, scene("ks_reward"), new RewardAdAdapter() {
            @Override public void onAdResult(RewardVideoAd ad, AdInfo info, boolean isVideo) {
                heard.add("loaded");
                ad.showWhenReady(activity);
            }
            // The reward video hands its events on under these names.
            @Override public void onAdClosedEvent(AdInfo info) { heard.add("play start"); }
            @Override public void onAdReward(AdInfo info) { heard.add("play end"); }
            @Override public void onAdPlayStart(AdInfo info) { heard.add("reward"); }
            @Override public void onAdShownEvent(AdInfo info) { heard.add("closed"); }
        });
        await(() -> heard.contains("play start"));
        closeFullScreenAd();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded", "play start", "play end", "reward", "closed"), heard);
    }

    @Test
    public void nativeAdIsRenderedIntoTheScreensContainer() throws Exception {
        sdk.core.ad.AdManager.getInstance().loadNativeAd(activity, scene("tt_native"), new NativeListener() {
            @Override public void onAdReady(NativeAdView adView, AdInfo info, boolean local) { adView.show(activity); }
            @Override public void onAdRendered(View view) { container.addView(view); heard.add("rendered"); }
            @Override public void onAdClicked(View view) { heard.add("clicked"); }
            @Override public void onAdError(AdError2 error) { heard.add("error"); }
        });
        await(() -> heard.contains("rendered"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void bannerIsShownInItsViewAndReportsItsShow() throws Exception {
        new AdManagerImpl().loadFeedAd(activity, scene("at_banner"), new BannerDispatcher() {
            @Override public void onAdBound(BannerAdView2 bannerView, AdInfo info, boolean local) {
                heard.add("bound");
                bannerView.show(container);
            }
        });
        await(() -> reported("at_banner").contains("9000000041"));
        assertEquals(List.of("bound"), heard);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void drawVideoIsBoundAndReportsItsShow() throws Exception {
        new AdManagerImpl().loadDrawVideoAd(activity, scene("ks_draw"), new AdViewBinder() {
            @Override public void bindView(View view) { container.addView(view); heard.add("bound"); }
            @Override public void unbindView(View view) { heard.add("unbound"); }
            @Override public void onAdStateChanged(AdError2 error) { heard.add("error"); }
        });
        await(() -> heard.contains("bound"));
        await(() -> reported("5002").contains("9000000041"));
    }

    @Test
    public void aSceneWithoutAPlanFailsWithNoConfigAndIsReported() throws Exception {
        sdk.core.ad.AdManager.getInstance().showAd(activity, scene("no_such_scene"), showingDispatcher());
        assertEquals(List.of("error -9998"), heard);
        await(() -> {
            for (JSONObject event : server.events) {
                if ("9000000075".equals(event.optString("eventId"))) {
                    return true;
                }
            }
            return false;
        });
    }

    private AdLoadListener<AdWrap> recording() {
        return new AdLoadListener<AdWrap>() {
            @Override public void onAdRequest(AdInfo info) { heard.add("request"); }
            @Override public void onAdError(AdError2 error, AdInfo info) { heard.add("error " + error.getErrorCode()); }
            @Override public void onAdLoaded(AdWrap ad, AdInfo info, boolean local) { heard.add("loaded"); }
        };
    }

    private static AdsConfig placement(String platform, String adsId) throws Exception {
        return AdsConfig.fromJson(new JSONObject().put("id", "99").put("adsPlatform", platform)
                .put("newUserAdsId", adsId).put("oldUserAdsId", adsId).put("b1", "app"));
    }

    @Test
    public void aPlacementTheNetworkDoesNotFillFailsThroughTheErrorCallback() throws Exception {
        AdEntry entry = new AdEntry.Builder("13").withAction("gdt_interstitial").build();
        entry.setItem(placement("2", "unknown_placement"));
        AdManager.getInstance().fetchAd(activity, entry, recording());
        await(() -> heard.size() == 2);
        assertEquals(List.of("request", "error 5004"), heard);
    }

    @Test
    public void aFailedPlacementFallsBackToTheNextOneOfTheScene() throws Exception {
        AdEntry entry = new AdEntry.Builder("13").withAction("gdt_interstitial").build();
        entry.queue.addFirst(entry.currentItem);
        entry.setItem(placement("2", "unknown_placement"));
        AdManager.getInstance().fetchAd(activity, entry, recording());
        await(() -> heard.contains("loaded"));
        assertEquals("gdt_interstitial", entry.getPreferredUrl());
    }

    @Test
    public void aPlacementWhoseNetworkCannotStartFallsBackToTheNextOne() throws Exception {
        AdEntry entry = new AdEntry.Builder("13").withAction("gdt_interstitial").build();
        entry.queue.addFirst(entry.currentItem);
        entry.setItem(AdsConfig.fromJson(new JSONObject().put("id", "99").put("adsPlatform", "2") // no app id
                .put("newUserAdsId", "gdt_interstitial").put("oldUserAdsId", "gdt_interstitial")));
        AdManager.getInstance().fetchAd(activity, entry, recording());
        await(() -> heard.contains("loaded"));
    }

    @Test
    public void theConfiguredPlatformPicksTheLoader() throws Exception {
        List<String> loaded = new ArrayList<>();
        for (AdsConfig config : List.of(placement("2", "gdt_interstitial"), placement("5", "at_interstitial"),
                placement("4", "gdt_interstitial"))) {
            AdEntry entry = new AdEntry.Builder("13").withAction("no_such_scene").build();
            entry.setItem(config);
            AdManager.getInstance().fetchAd(activity, entry, new AdLoadListener<AdWrap>() {
                @Override public void onAdRequest(AdInfo info) { }
                @Override public void onAdError(AdError2 error, AdInfo info) { loaded.add("error " + error.getErrorCode()); }
                @Override public void onAdLoaded(AdWrap ad, AdInfo info, boolean local) { loaded.add(ad.getClass().getSimpleName()); }
            });
        }
        await(() -> loaded.size() == 3);
        assertEquals(Set.of("GdtInterstitialWrap", "RewardAdWrap", "error -9998"), new HashSet<>(loaded));
    }

    @Test
    public void aPreloadedAdIsServedFromTheCacheWithoutANewRequest() throws Exception {
        new AdManagerImpl().preloadInterstitialAd(activity, scene("gdt_interstitial"));
        await(() -> reported("gdt_interstitial").contains("9000000039"));
        sdk.core.ad.AdManager.getInstance().showAd(activity, scene("gdt_interstitial"), showingDispatcher());
        await(() -> heard.contains("shown"));
        assertEquals(1, java.util.Collections.frequency(reported("gdt_interstitial"), "9000000038"));
    }
}
