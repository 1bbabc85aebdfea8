package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.JunkCleanTest.installed;
import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static com.lanlevio.cleaner.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.AppActivity;
import com.lanlevio.cleaner.function.node.NodeDownloader;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.main.MainCleanerFragment;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import app.boost.AccelerateActivity;
import app.nodes.config.NodeItem;
import app.nodes.config.NodesConfigHelper;
import app.remote.config.AdConfigManager;

/**
 * The recommended apps, downloaded from a file server on this machine that the node config
 * points at: the home list downloads, installs and opens one; the news popup of a result page
 * offers the one it downloaded by itself; a download that fails leaves nothing behind.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendTest {

    private static final String PACKAGE = "com.example.weather";
    private static HttpServer files;

    @BeforeClass
    public static void startServers() throws Exception {
        Screens.startBackend();
        byte[] apk;
        try (InputStream in = AppRecommendTest.class.getResourceAsStream("/nodes/weather.apk")) {
            apk = in.readAllBytes();
        }
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/weather.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        files.start();
        JSONObject node = new JSONObject().put("id", 1004).put("title", "Weather").put("subtitle", "Forecasts")
                .put("url", "http://127.0.0.1:" + files.getAddress().getPort() + "/weather.apk");
        JSONObject gone = new JSONObject().put("id", 1003).put("title", "Camera").put("subtitle", "Photos")
                .put("url", "http://127.0.0.1:" + files.getAddress().getPort() + "/camera.apk");
        JSONObject popup = new JSONObject().put("sw", 1).put("mobile_auto", 1).put("count", 1)
                .put("nodes", new JSONArray().put(1004));
        JSONObject home = new JSONObject().put("sw", 1).put("nodes", new JSONArray().put(1004).put(1003));
        Screens.server.data.getJSONObject("clientConfig").put("nodesConfig", new JSONObject()
                .put("nodes", new JSONArray().put(node).put(gone)).put("main_item", home).put("feeds_popup", popup));
    }

    @AfterClass
    public static void stopServers() {
        files.stop(0);
        Screens.stopBackend();
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        startedBefore(app);
        // A config load replaces the node items: none may land after the test has taken them.
        await(() -> NodesConfigHelper.getFeedsPopupConfig() != null && !AdConfigManager.loading);
    }

    private void installTheDownloadedApp() {
        installed(PACKAGE, "Weather");
        ComponentName launcher = new ComponentName(PACKAGE, PACKAGE + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACKAGE)));
    }

    private static void assertInstallerAsked(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void theHomeListDownloadsInstallsAndOpensTheApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainCleanerFragment home = Screens.shown(main, MainCleanerFragment.class);
        await(() -> home.getView() != null && ((RecyclerView) home.getView().findViewById(R.id.rv_nodes)).getChildCount() == 2);
        RecyclerView list = home.getView().findViewById(R.id.rv_nodes);
        TextView action = list.getChildAt(0).findViewById(R.id.tv_action);
        assertEquals("Download", action.getText().toString());

        tap(list.getChildAt(0));
        await(() -> "Install".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_action)).getText()));
        assertEquals(PACKAGE, NodeDownloader.getApkPkgName(1004));
        assertInstallerAsked(shadowOf(app).getNextStartedActivity());

        installTheDownloadedApp();
        await(() -> "Open".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_action)).getText()));
        tap(list.getChildAt(0));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PACKAGE, opened.getComponent().getPackageName());
    }

    @Test
    public void aFailedDownloadKeepsNoFileAndOffersTheDownloadAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainCleanerFragment home = Screens.shown(main, MainCleanerFragment.class);
        await(() -> home.getView() != null && ((RecyclerView) home.getView().findViewById(R.id.rv_nodes)).getChildCount() == 2);
        RecyclerView list = home.getView().findViewById(R.id.rv_nodes);
        NodeItem camera = NodesConfigHelper.getNodeItems().get(1);
        tap(list.getChildAt(1));
        await(() -> camera.state == NodeItem.STATUS_FAILED);
        assertEquals("Download", ((TextView) list.getChildAt(1).findViewById(R.id.tv_action)).getText().toString());
        assertFalse(NodeDownloader.hasDownloaded(1003));
        assertFalse(new File(new NodeDownloader(camera).getFilePath() + ".part").exists());
    }

    @Test
    public void aNewsRowOfAResultPageOffersTheAppThatWasFetchedForIt() throws Exception {
        installed("com.example.game", "Game");
        AccelerateActivity boost = Robolectric.buildActivity(AccelerateActivity.class).setup().get();
        await(() -> boost.getSupportFragmentManager().findFragmentById(R.id.fl_result) != null
                && boost.getSupportFragmentManager().findFragmentById(R.id.fl_result).getView() != null);
        tap(boost.getSupportFragmentManager().findFragmentById(R.id.fl_result).getView().findViewById(R.id.btn_acc));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        await(() -> boost.getSupportFragmentManager().findFragmentById(R.id.fl_result) instanceof CommonCleanResultFragment);
        // The result page fetches the app in the background.
        await(() -> NodeDownloader.hasDownloaded(1004));

        RecyclerView feeds = boost.getSupportFragmentManager().findFragmentById(R.id.fl_result).getView().findViewById(R.id.recycler_view);
        await(() -> feeds.findViewHolderForAdapterPosition(0) != null);
        tap(feeds.findViewHolderForAdapterPosition(0).itemView);
        Intent page = shadowOf(boost).getNextStartedActivity();
        AppActivity news = Robolectric.buildActivity(AppActivity.class, page).setup().get();
        View content = news.findViewById(android.R.id.content);
        assertNull(content.findViewById(R.id.tv_action));
        // The offer comes five seconds after the click.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        View offer = content.findViewById(R.id.tv_action);
        assertNotNull(offer);
        tap(offer);
        assertNull(content.findViewById(R.id.fl_container));
        assertInstallerAsked(shadowOf(app).getNextStartedActivity());
        assertTrue(NodeDownloader.hasDownloaded(1004));
    }
}
