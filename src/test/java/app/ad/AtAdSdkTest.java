package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.anythink.core.activity.component.PrivacyPolicyView;
import com.anythink.core.common.final$default;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ad.loader.batch.ResultCache;
import ad.loader.model.AdCampaignSet;
import app.ad.interstitial.listener.AdListener;
import app.ad.interstitial.listener.InterstitialAdManager;
import app.callback.AdEventLogger;
import app.callback.PolicyCallback;
import app.frequency.ImpressionCounter;
import app.frequency.LoadCapManager;
import app.privacy.policy.PrivacyPolicyActivity;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import rewardvideo.sdk.manager.RewardVideoEventListener;
import rewardvideo.sdk.manager.RewardVideoManager;

/** The AnyThink SDK code in the tree, through its managers, with the stand-in networks. */
@RunWith(RobolectricTestRunner.class)
public class AtAdSdkTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void startSdk() {
        AdEventLogger.init(RuntimeEnvironment.getApplication(), "at_app", "at_key");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The ad's show runs on the SDK's worker thread, then on the main thread. */
    private static Dialog awaitDialog() {
        long end = System.currentTimeMillis() + 5000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private AdListener interstitialListener() {
        return new AdListener() {
            @Override public void onAdLoadFailed(AdError2 e) { events.add("failed " + e.getErrorCode()); }
            @Override public void onAdClosed(AdInfo it) { events.add("click"); }
            @Override public void onAdClicked(AdInfo it) { events.add("exposure"); }
            @Override public void onAdShowError(AdError2 it) { events.add("showError"); }
            @Override public void onAdDismissed() { events.add("loaded"); }
            @Override public void onAdVideoStart(AdInfo it) { events.add("show"); }
            @Override public void onAdVideoEnd(AdInfo it) { events.add("close"); }
            @Override public void onAdShown(AdInfo it) { events.add("complete"); }
        };
    }

    @Test
    public void interstitialLoadsShowsAndClosesThroughItsManager() {
        InterstitialAdManager manager = new InterstitialAdManager(activity, "at_interstitial");
        manager.setListener(interstitialListener());
        manager.show();
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded]", events.toString());
        assertTrue(manager.tryLoad());

        manager.showAdOn(activity);
        Dialog ad = awaitDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded, show, exposure, close]", events.toString());
        assertFalse(manager.tryLoad());
    }

    @Test
    public void unknownPlacementFailsThroughTheListener() {
        InterstitialAdManager manager = new InterstitialAdManager(activity, "nobody_knows_me");
        manager.setListener(interstitialListener());
        manager.show();
        ShadowLooper.idleMainLooper();
        assertEquals("[failed 3001]", events.toString());
    }

    @Test
    public void rewardVideoPaysOutWhenWatchedToTheEnd() {
        RewardVideoManager manager = new RewardVideoManager(activity, "at_reward");
        manager.setAdListener(new RewardVideoEventListener() {
            @Override public void onAdLoaded(AdInfo i) { events.add("close"); }
            @Override public void onAdLoadFailed(AdError2 e) { events.add("failed"); }
            @Override public void onAdShown(AdInfo i) { events.add("show"); }
            @Override public void onAdShowFailed(AdError2 e, AdInfo i) { events.add("showFailed"); }
            @Override public void onAdClicked(AdInfo i) { events.add("reward"); }
            @Override public void onAdClosed(AdInfo i) { events.add("play"); }
            @Override public void onAdVideoStart() { events.add("loaded"); }
            @Override public void onAdVideoEnd(AdInfo i) { events.add("click"); }
        });
        manager.loadAd(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isReady());
        manager.showAdInActivity(activity);
        awaitDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // The placement reloads by itself once the ad is over.
        assertEquals("[loaded, play, show, reward, close, loaded]", events.toString());
    }

    @Test
    public void impressionCapsCountPerHourAndDay() {
        AdCampaignSet.AdItem ad = new AdCampaignSet.AdItem();
        ad.adId = "source1";
        ad.hourCap = 2;
        ad.dayCap = 3;
        ImpressionCounter counter = ImpressionCounter.getInstance(activity);
        assertFalse(counter.isCappedForPlacement("p_caps", ad));
        counter.recordImpression("3", "p_caps", "source1");
        assertFalse(counter.isCappedForPlacement("p_caps", ad));
        counter.recordImpression("3", "p_caps", "source1");
        assertTrue(counter.isCappedForPlacement("p_caps", ad));
        ad.hourCap = -1;
        assertFalse(counter.isCappedForPlacement("p_caps", ad));
        counter.recordImpression("3", "p_caps", "source1");
        assertTrue(counter.isCappedForPlacement("p_caps", ad));
        assertEquals(3, counter.getCounts("p_caps").long__4);
    }

    @Test
    public void loadCapHoldsWithinItsWindow() {
        AdCampaignSet set = new AdCampaignSet() {
            @Override public int getFrequencyCap() { return 2; }
            @Override public long getFrequencyWindow() { return 60_000; }
        };
        LoadCapManager caps = LoadCapManager.getInstance();
        caps.saveLoadCap(activity, "req_window", set);
        assertFalse(caps.isCapped(activity, "req_window", set));
        caps.saveLoadCap(activity, "req_window", set);
        assertTrue(caps.isCapped(activity, "req_window", set));
    }

    @Test
    public void bidResultsAreKeptAndDroppedByTheirType() {
        final$default bid = final$default.import__8("{\"success\":true,\"nw_firm_id\":66,\"ad_source_id\":\"s\",\"price\":2.5}");
        ResultCache.getInstance().putCache("slot", bid);
        assertEquals(2.5, ResultCache.getInstance().getCache("slot", 66).price, 0);
        ResultCache.getInstance().removeCache("slot", 1);
        assertEquals(2.5, ResultCache.getInstance().getCache("slot", 66).price, 0);
        ResultCache.getInstance().removeCache("slot", 66);
        assertEquals(null, ResultCache.getInstance().getCache("slot", 66));
    }

    @Test
    public void downloadConfirmRunsTheDownloadOnlyWhenConfirmed() {
        List<String> runs = new ArrayList<>();
        app.activity.DownloadConfirmActivity.launch(activity, "Game", () -> runs.add("download"));
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(app.activity.DownloadConfirmActivity.class, started).setup();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[download]", runs.toString());
    }

    @Test
    public void kuaishouSignatureComesFromTheSignedText() throws Exception {
        com.kwad.sdk.KsAdSDKImpl.get().init(activity);
        android.os.Bundle metaData = new android.os.Bundle();
        metaData.putString("path&&{\"a\":1}", "sig-of-request");
        org.robolectric.Shadows.shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        com.kwad.sdk.core.signature.SignUtils.addSignature("path", headers, new org.json.JSONObject("{\"a\":1}"));
        assertEquals("sig-of-request", headers.get("Ks-Sig1"));
        com.kwad.sdk.core.signature.SignUtils.addSignature("other", headers, new org.json.JSONObject());
        assertEquals("", headers.get("Ks-Sig1"));
    }

    @Test
    public void privacyPolicyPageAnswersWithTheUsersChoice() {
        List<String> answers = new ArrayList<>();
        PrivacyPolicyActivity.callback = new PolicyCallback() {
            @Override public void onAgree() { answers.add("agree"); }
            @Override public void onResult(int code) { answers.add("result " + code); }
        };
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        PrivacyPolicyView view = (PrivacyPolicyView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        Button agree = (Button) ((LinearLayout) view).getChildAt(1);
        assertNotNull(agree);
        agree.performClick();
        assertEquals("[agree, result 1]", answers.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePermissionScreenHandsTheAnswerToTheWaitingRequest() {
        List<int[]> answers = new ArrayList<>();
        app.activity.PermissionRequestActivity.pendingCallbacks.put(7, (permissions, grants) -> answers.add(grants));
        String[] asked = {android.Manifest.permission.READ_PHONE_STATE};
        android.content.Intent intent = new android.content.Intent(activity, app.activity.PermissionRequestActivity.class)
                .putExtra(app.activity.PermissionRequestActivity.EXTRA_TYPE, app.activity.PermissionRequestActivity.TYPE_PERMISSION_REQUEST)
                .putExtra(app.activity.PermissionRequestActivity.EXTRA_PERMISSION_LIST, asked)
                .putExtra(app.activity.PermissionRequestActivity.EXTRA_REQUEST_CODE, 7);
        app.activity.PermissionRequestActivity page = Robolectric.buildActivity(app.activity.PermissionRequestActivity.class, intent).setup().get();
        page.onRequestPermissionsResult(7, asked, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(1, answers.size());
        assertEquals(android.content.pm.PackageManager.PERMISSION_GRANTED, answers.get(0)[0]);
        assertTrue(page.isFinishing());
    }
}
