package com.to.base.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.location.Location;
import android.location.LocationManager;

import app.core.ActivityStack;
import app.core.install.LocationHelper;
import app.core.install.AdConfigHelper;
import app.core.install.AppConfigLoader;
import app.remote.config.AdConfigManager;
import backendstub.BackendServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The backend client (SdkApi, HttpRequester) against the local backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendClientTest {

    private BackendServer server;

    /** Runs the main looper until the condition holds; the requests run on their own threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** Remembers the one answer a request gets. */
    static class Answer implements Listener<String> {
        final AtomicReference<String> data = new AtomicReference<>();
        volatile int code;
        volatile boolean failed;

        @Override
        public void onSuccess(int code, String data) {
            this.code = code;
            this.data.set(data);
        }

        @Override
        public void onFailure(int code, String message) {
            this.code = code;
            this.failed = true;
            this.data.set(message);
        }

        boolean done() {
            return data.get() != null;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new BackendServer("AES_RESP_KEY", "AES_RESP_IV", SdkApi.apiPath).start();
        System.setProperty(BackendServer.URL_PROPERTY, server.url());
        ActivityStack.getInstance().setApplication(RuntimeEnvironment.getApplication());
        HttpRequester.traceId = "";
        SdkApi.init("cleaner", SdkApi.ENV_PROD, "topone");
    }

    @After
    public void stopServer() {
        System.clearProperty(BackendServer.URL_PROPERTY);
        server.stop();
    }

    @Test
    public void registrationGetsATraceIdThenSendsTheQueuedRequestsAndTheAdPlan() throws Exception {
        Location place = new Location(LocationManager.NETWORK_PROVIDER);
        place.setLatitude(30.0);
        place.setLongitude(120.0);
        LocationHelper.getInstance().locationListener.onLocationChanged(place);
        Answer appConfig = new Answer();
        SdkApi.getPayAppConfigInfo(appConfig);
        assertTrue(server.callsTo("getPayAppConfigInfo").isEmpty()); // held until registered

        Answer registration = new Answer();
        SdkApi.reportCommonUserInfo(registration);
        await(() -> registration.done() && appConfig.done()
                && server.users.containsKey(SdkApi.getAppUserId())
                && server.users.get(SdkApi.getAppUserId()).loginHistory != null && !server.callsTo("getPayPlanScene").isEmpty());
        JSONObject loginHistory = server.users.get(SdkApi.getAppUserId()).loginHistory;
        assertEquals(30, loginHistory.getInt("latitude")); // signed as sent: "30", not "30.0"
        assertEquals(120, loginHistory.getInt("longitude"));
        String traceId = new JSONObject(registration.data.get()).getString("traceId");
        assertEquals(traceId, HttpRequester.traceId);
        assertEquals("cleaner", new JSONObject(appConfig.data.get()).getString("appId"));
        assertEquals(1, server.callsTo("getSysUserInfo").size());
        await(AdConfigHelper.getInstance()::isConfigLoaded);
    }

    @Test
    public void appAndRemoteConfigAreParsedIntoTheirHolders() throws Exception {
        HttpRequester.traceId = "t";
        AppConfigLoader.configLoaded = false;
        AppConfigLoader.loadConfig(RuntimeEnvironment.getApplication());
        await(() -> AppConfigLoader.configLoaded);
        assertEquals("wx-local", AppConfigLoader.appConfig.getWxAppId());
        assertFalse(AppConfigLoader.appConfig.isNoticeEnabled());

        AtomicReference<Boolean> loaded = new AtomicReference<>();
        server.data.getJSONObject("clientConfig").put("balanceConfig", "{}"); // no blocked words
        AdConfigManager.loadConfig("", new AdConfigManager.ConfigLoadListener() {
            @Override
            public void onLoaded(app.remote.config.RemoteConfig config) {
                loaded.set(true);
            }

            @Override
            public void onFailure() {
                loaded.set(false);
            }
        });
        assertTrue(AdConfigManager.loading);
        await(() -> loaded.get() != null);
        assertTrue(loaded.get());
        assertFalse(AdConfigManager.loading);
        assertEquals(5000, AdConfigManager.getSplashTimeoutMillis());
        assertTrue(AdConfigManager.isFlowInfoSwitchOn());
        assertTrue(app.sdk.core.config.ConfigManager.getSplashConfig().enabled);
        assertEquals(30, app.sdk.core.config.ConfigManager.getSplashConfig().intervalSeconds);
        assertEquals("Cleaner Lite", app.nodes.config.NodesConfigHelper.getNodeItems().get(0).title);
        assertEquals(1, app.nodes.config.NodesConfigHelper.getMainItemConfig().nodes[0]);
        assertTrue(com.to.adsdk.nativead.render.NativeStyleFactory.create(new com.to.adsdk.AdEntry.Builder("8")
                .withPriority(2).build(), "8") instanceof com.to.adsdk.nativead.render.NativeAdStyle2YesNo);
    }

    @Test
    public void eventDotsReachTheServerWithTheirIds() throws Exception {
        HttpRequester.traceId = "t";
        Answer answer = new Answer();
        SdkApi.doDotAction("", new EventParams.Builder().setEventId("1000000038").build(), answer);
        await(answer::done);
        assertEquals(200, answer.code);
        assertEquals("1000000038", server.events.get(0).optString("eventId"));
    }

    @Test
    public void errorStatusAndBadSignatureFailThroughTheListener() throws Exception {
        HttpRequester.traceId = "t";
        server.failures.put("getPayAppConfigInfo", 503);
        Answer answer = new Answer();
        SdkApi.getPayAppConfigInfo(answer);
        await(answer::done);
        assertTrue(answer.failed);
        assertEquals(503, answer.code);

        Answer signed = new Answer();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", "cleaner");
        HttpRequester.enqueue(server.url(), "getServerTime", false, params, signed);
        await(signed::done);
        assertFalse(signed.failed);
        SdkApi.apiPath = "another salt";
        Answer wrongSalt = new Answer();
        HttpRequester.enqueue(server.url(), "getServerTime", false, params, wrongSalt);
        await(wrongSalt::done);
        SdkApi.apiPath = "";
        assertTrue(wrongSalt.failed);
        assertEquals(401, wrongSalt.code);
    }

    @Test
    public void unreachableServerIsRetriedThenFails() throws Exception {
        HttpRequester.traceId = "t";
        server.stop();
        Answer answer = new Answer();
        SdkApi.getPayAppConfigInfo(answer);
        for (int delay : new int[]{5, 10, 30}) {
            long start = System.currentTimeMillis();
            while (System.currentTimeMillis() - start < 300) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            assertFalse(answer.done());
            ShadowLooper.idleMainLooper(delay, java.util.concurrent.TimeUnit.SECONDS);
        }
        await(answer::done);
        assertTrue(answer.failed);
        assertEquals(-1, answer.code);
    }

    @Test
    public void aesAndSignatureRoundTrip() throws Exception {
        String secret = AesUtils.encrypt("{\"gold\":5}", "AES_RESP_KEY", "AES_RESP_IV");
        assertNotEquals("{\"gold\":5}", secret);
        assertEquals("{\"gold\":5}", AesUtils.decrypt(secret, "AES_RESP_KEY", "AES_RESP_IV"));
        assertNull(AesUtils.decrypt(secret, "another key", "AES_RESP_IV"));

        Map<String, Object> a = new HashMap<>();
        a.put("b", 2);
        a.put("a", "1");
        a.put("empty", "");
        Map<String, Object> b = new HashMap<>(a);
        b.remove("empty");
        assertEquals(SignUtils.sign(a, "s"), SignUtils.sign(b, "s"));
        b.put("b", 3);
        assertNotEquals(SignUtils.sign(a, "s"), SignUtils.sign(b, "s"));
        assertNotEquals(SignUtils.sign(a, "s"), SignUtils.sign(a, "t"));
    }
}
