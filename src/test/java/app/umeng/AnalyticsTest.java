package app.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bytedance.applog.AppLog;
import com.lanlevio.cleaner.CleanerApp;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventNames;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.PropertyKeys;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.qq.gdt.action.GDTAction;
import com.sensorsdata.analytics.android.sdk.data.DbAdapter;
import com.sensorsdata.analytics.android.sdk.data.DbParams;
import com.to.base.common.PreferenceStore;
import com.to.base.network2.SdkApi;
import com.to.tosdk.SdkInitializer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.action.channel.ActionConfig;
import app.action.channel.ActionManager;
import app.core.install.LocationHelper;
import backendstub.BackendServer;

/** Analytics, conversion channels and device identity, as the start-up turns them on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static BackendServer server;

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

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void startAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE).edit()
                .putBoolean("sp_key_is_app_statement_agreed", true).commit();
        SdkInitializer.init(app, CleanerApp.statementConfig());
    }

    @Test
    public void consentStartsEachSdkWithTheAppsConfigAndScreenEventsReachThem() throws Exception {
        startAgreed();
        assertEquals("umeng_key", UMConfigure.appKey);
        // The app's conversion type 1 reports the app start to the backend.
        await(() -> !server.callsTo("callbackEvent").isEmpty());

        UmengEvent.of("clean_done").setFrom("home").send();
        MobclickAgent.Event umeng = MobclickAgent.events.get(MobclickAgent.events.size() - 1);
        assertEquals("clean_done", umeng.id);
        assertEquals("home", umeng.params.get(UmengEvent.FROM));

        // Sensors keeps the event in its store (its content provider) until it is sent.
        EventTracker.trackElementClick(AppSaPage.CLEAN_TAB, "Clean");
        await(() -> {
            String[] stored = DbAdapter.getInstance().generateDataString(DbParams.TABLE_EVENTS, 100);
            return stored != null && stored[1].contains("\"event\":\"" + EventNames.ELEMENT_CLICK + "\"")
                    && stored[1].contains("\"" + PropertyKeys.ELEMENT_TITLE + "\":\"Clean\"");
        });
    }

    @Test
    public void theChannelNamePicksTheConversionSdk() {
        ActionManager.getInstance().configure(ActionConfig.ActionConfigBuilder.create()
                .setActionType(2).setChannel("gdt_spring").setGdtApp("gdt_app", "gdt_key").build());
        assertTrue(GDTAction.calls.toString().contains("init"));

        // ByteDance's SDK starts only with the phone-state permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActionManager.getInstance().configure(ActionConfig.ActionConfigBuilder.create()
                .setActionType(2).setChannel("jrtt_spring").setJrttAppId("jrtt_app").build());
        assertNotNull(AppLog.config);
    }

    @Test
    public void withoutAnOaidTheUserIdFallsBackToTheNextIdentity() throws Exception {
        Field cached = SdkApi.class.getDeclaredField("appUserId");
        cached.setAccessible(true);

        cached.set(null, null);
        PreferenceStore.forName("sp_name_sdk").edit().clear().commit();
        SdkApi.setOaid("oaid-1");
        assertEquals("oaid-1", SdkApi.getAppUserId());

        cached.set(null, null);
        PreferenceStore.forName("sp_name_sdk").edit().clear().commit();
        SdkApi.setOaid("");
        String fallback = SdkApi.getAppUserId();
        assertTrue(fallback.length() > 0);
        // Once chosen, the id stays, whatever arrives later.
        SdkApi.setOaid("oaid-2");
        cached.set(null, null);
        assertEquals(fallback, SdkApi.getAppUserId());
    }

    @Test
    public void theLastKnownPlaceIsTakenWhenLocationIsAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LocationHelper.getInstance().requestLocation();
        assertEquals(31.23, LocationHelper.getInstance().getLatitude(), 0.001);
        assertEquals(121.47, LocationHelper.getInstance().getLongitude(), 0.001);
    }
}
