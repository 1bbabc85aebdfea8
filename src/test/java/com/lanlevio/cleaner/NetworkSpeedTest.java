package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static com.lanlevio.cleaner.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanlevio.cleaner.network.DownloadSpeedTester;
import com.lanlevio.cleaner.network.NetSpeedDetector;
import com.lanlevio.cleaner.network.SpeedTestController;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.boost.NetOptimizeActivity;
import app.remote.config.AdConfigManager;

/**
 * The network speed comes from downloading the test file that the remote config names, here
 * served by a file server on this machine; the optimize page ends in its result.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedTest {

    private static final int FILE_SIZE = 256 * 1024;
    private static HttpServer files;
    private static final AtomicInteger downloads = new AtomicInteger();
    private static volatile boolean missing;

    @BeforeClass
    public static void startServers() throws Exception {
        Screens.startBackend();
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/speed.bin", exchange -> {
            downloads.incrementAndGet();
            if (missing) {
                exchange.sendResponseHeaders(404, FILE_SIZE);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(new byte[FILE_SIZE]);
                }
                return;
            }
            exchange.sendResponseHeaders(200, FILE_SIZE);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[FILE_SIZE]);
            }
        });
        files.start();
        Screens.server.data.getJSONObject("clientConfig").put("speedTestUrl",
                "http://127.0.0.1:" + files.getAddress().getPort() + "/speed.bin");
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
        await(() -> String.valueOf(AdConfigManager.getSpeedTestUrl()).endsWith(
                ":" + files.getAddress().getPort() + "/speed.bin"));
    }

    @Test
    public void theSpeedIsTheFileSizeOverTheDownloadTime() throws Exception {
        int before = downloads.get();
        AtomicLong measured = new AtomicLong(-1);
        long start = System.currentTimeMillis();
        new DownloadSpeedTester().startTest(new SpeedTestController.SpeedTestListener() {
            @Override
            public void onSpeedMeasured(long speed) {
                measured.set(speed);
            }

            @Override
            public void onError(String message) {
                measured.set(0);
            }
        });
        await(() -> measured.get() >= 0);
        long elapsed = Math.max(1, System.currentTimeMillis() - start);
        assertEquals(before + 1, downloads.get());
        // bytes per second: at least the file over the whole wait
        assertTrue(measured.get() >= 1000L * FILE_SIZE / elapsed);

        // A file the server does not have is an error, not a speed.
        missing = true;
        try {
            String[] error = {null};
            new DownloadSpeedTester().startTest(new SpeedTestController.SpeedTestListener() {
                @Override
                public void onSpeedMeasured(long speed) {
                    error[0] = "measured " + speed;
                }

                @Override
                public void onError(String message) {
                    error[0] = message;
                }
            });
            await(() -> error[0] != null);
            assertEquals("HTTP 404", error[0]);
        } finally {
            missing = false;
        }
    }

    @Test
    public void theOptimizePageShowsTheSpeedMeasuredAsTheMainScreenStartedAndEndsInItsResult() throws Exception {
        Field measured = NetSpeedDetector.class.getDeclaredField("bandwidthKbps");
        measured.setAccessible(true);
        measured.setDouble(NetSpeedDetector.getInstance(), 0); // as in a new process
        int before = downloads.get();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> downloads.get() == before + 1);
        await(() -> NetSpeedDetector.getInstance().getBandwidth() == getDouble(measured));

        Field hasRun = NetOptimizeActivity.class.getDeclaredField("hasRun");
        hasRun.setAccessible(true);
        hasRun.setBoolean(null, false); // the page's first run in this process
        NetOptimizeActivity page = Robolectric.buildActivity(NetOptimizeActivity.class).setup().get();
        Field shown = NetOptimizeActivity.class.getDeclaredField("speedValue");
        shown.setAccessible(true);
        assertEquals((int) measured.getDouble(NetSpeedDetector.getInstance()), shown.getInt(page));
        assertEquals(before + 1, downloads.get());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                || page.getSupportFragmentManager().findFragmentById(R.id.fl_result) != null);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        }
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_result) instanceof CommonCleanResultFragment);
        // A measured run ends in the success title, also when an interstitial came first.
        assertEquals(app.getString(R.string.net_opt_result_title), page.getSupportFragmentManager()
                .findFragmentById(R.id.fl_result).getArguments().getCharSequence("args_title").toString());
    }

    private static double getDouble(Field field) {
        try {
            return field.getDouble(NetSpeedDetector.getInstance());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
