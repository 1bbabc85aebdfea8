package com.to.tosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.to.base.network2.AppInfo;
import com.to.base.network2.SdkApi;
import com.to.tosdk.statement.AppStatementDialog;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.statement.AppStatementRetainDialog;
import com.to.tosdk.statement.ServiceSuspensionDialog;
import com.to.tosdk.statement.StatementCallback;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.install.AppConfigLoader;
import app.nodes.web.WebViewActivity;
import backendstub.BackendServer;

/**
 * The start-up sequence from the Application's start: the SDK's base on every start, the privacy
 * statement on the first, the modules once the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private static BackendServer server;
    private final List<String> heard = new ArrayList<>();
    private FragmentActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer("AES_RESP_KEY", "AES_RESP_IV", SdkApi.apiPath).start();
        System.setProperty(BackendServer.URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.URL_PROPERTY);
        server.stop();
    }

    @Before
    public void open() throws Exception {
        // A new process starts with no config; the Application's own load may still be on its way.
        AppConfigLoader.appConfig = null;
        AppConfigLoader.configLoaded = false;
        AppConfigLoader.loadConfig(RuntimeEnvironment.getApplication());
        await(() -> AppConfigLoader.configLoaded);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 5000);
    }

    private static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private <T extends Fragment> T shown(Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The dialogs take one tap per 500 ms. */
    private static void tap(android.view.View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private StatementCallback recording() {
        return new StatementCallback() {
            @Override public void onShow() { heard.add("show"); }
            @Override public void onDismiss() { heard.add("dismiss"); }
            @Override public void onClose() { heard.add("close"); }
            @Override public void onAgree(boolean isManually) { heard.add("agree " + isManually); }
            @Override public void onDisagree() { heard.add("disagree"); }
        };
    }

    private void checkAndShow() {
        AppStatementHelper.checkAndShow(activity, activity.getSupportFragmentManager(), recording());
    }

    private static int calls(String api) {
        return server.callsTo(api).size();
    }

    @Test
    public void firstStartShowsTheStatementAndAgreeingStartsTheModules() throws Exception {
        assertEquals("cleaner", AppConfigLoader.appConfig.getAppId());
        int registrations = calls("doCommonUserInfo");
        checkAndShow();
        AppStatementDialog dialog = shown(AppStatementDialog.class);
        assertNotNull(dialog);
        tap(dialog.getView().findViewById(R.id.btn_agree));

        assertEquals(List.of("agree true"), heard.subList(heard.size() - 1, heard.size()));
        assertTrue(AppStatementHelper.isAgreed());
        assertTrue(activity.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE)
                .getBoolean("sp_key_is_app_statement_agreed", false));
        await(() -> calls("doCommonUserInfo") > registrations && calls("getPayOldClientConfig") > 0);
    }

    @Test
    public void disagreeingOffersTheStatementAgainAndClosingLeavesTheApp() throws Exception {
        checkAndShow();
        tap(shown(AppStatementDialog.class).getView().findViewById(R.id.btn_disagree));
        AppStatementRetainDialog retain = shown(AppStatementRetainDialog.class);
        assertNotNull(retain);
        assertTrue(heard.contains("disagree"));

        tap(retain.getView().findViewById(R.id.btn_close));
        assertTrue(heard.contains("close"));
        assertFalse(activity.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE)
                .getBoolean("sp_key_is_app_statement_agreed", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondStartAgreesAtOnceAndTheHeartbeatFollows() throws Exception {
        activity.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE).edit()
                .putBoolean("sp_key_is_app_statement_agreed", true).commit();
        int registrations = calls("doCommonUserInfo");
        SdkInitializer.init((Application) RuntimeEnvironment.getApplication(), com.lanlevio.cleaner.CleanerApp.statementConfig());
        checkAndShow();
        assertEquals(List.of("agree false"), heard);
        assertNull(shown(AppStatementDialog.class));
        await(() -> calls("doCommonUserInfo") > registrations);
        // The init info's online time sets the heartbeat, which reports while the app is in front.
        int heartbeats = events("1000000037");
        await(() -> events("1000000037") > heartbeats, 8000);
    }

    private static int events(String eventId) {
        int count = 0;
        for (org.json.JSONObject event : server.events) {
            if (eventId.equals(event.optString("eventId"))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aSuspensionNoticeInTheAppConfigReplacesTheStatement() {
        AppConfigLoader.appConfig = AppInfo.parse("{\"appId\":\"cleaner\",\"jsonParam\":{\"serviceSuspensionNotice\":"
                + "{\"noticeSw\":1,\"noticeText\":\"The service stops on 1 May.\"}}}");
        checkAndShow();
        assertNotNull(shown(ServiceSuspensionDialog.class));
        assertNull(shown(AppStatementDialog.class));
    }

    @Test
    public void aFailedConfigKeepsTheLastOneAndTheStatementStillShows() throws Exception {
        // Let the loads of the start finish first.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        server.failures.put("getPayAppConfigInfo", 500);
        try {
            AppConfigLoader.configLoaded = false;
            AppConfigLoader.loadConfig(activity);
            await(() -> AppConfigLoader.configLoaded);
            assertEquals("cleaner", AppConfigLoader.appConfig.getAppId());

            activity.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE).edit()
                    .remove("sp_key_app_config_info").commit();
            AppConfigLoader.appConfig = null;
            AppConfigLoader.configLoaded = false;
            AppConfigLoader.loadConfig(activity);
            await(() -> AppConfigLoader.configLoaded);
            assertNull(AppConfigLoader.appConfig);
            checkAndShow();
            assertNotNull(shown(AppStatementDialog.class));
        } finally {
            server.failures.remove("getPayAppConfigInfo");
        }
    }

    @Test
    public void theWebPageOpensTheUrlItIsGiven() {
        WebViewActivity.start(activity, "file:///android_asset/privacy.html", "Privacy");
        Intent started = shadowOf(activity).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void diagnosticsReportTheSdkBase() {
        String report = new com.to.tosdk.info.BaseInfoProvider("cleaner").getContent();
        assertTrue(report.startsWith("【BASE_INFO】"));
        assertTrue(report.contains("appKey：cleaner"));
    }

    @Test
    public void preferenceStoreKeepsValuesPerFileWithDefaults() {
        com.to.base.common.PreferenceStore store = com.to.base.common.PreferenceStore.forName("sp_test");
        assertEquals(7, store.getIntOr("count", 7));
        store.setInt("count", 3);
        assertTrue(store.commitString("name", "cleaner"));
        assertEquals(3, com.to.base.common.PreferenceStore.forName("sp_test").getIntOr("count", 7));
        assertEquals("cleaner", com.to.base.common.PreferenceStore.forName("sp_test").getString("name"));
        assertEquals(7, com.to.base.common.PreferenceStore.forName("sp_other").getIntOr("count", 7));
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
