package ms.bd.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

/**
 * After start-up, a call by function number reaches its provider, which answers from the
 * app; the monitor numbers reach the dispatcher FeatureFlags picks.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityBridgeTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static Object call(int function, String str, Object obj) throws Throwable {
        return FunctionRegistry.call(function, 0, 0, str, obj);
    }

    @Test
    public void eachNumberAnswersWhatItsProviderReadsFromTheApp() throws Throwable {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals(info.versionName, call(65537, null, null));
        assertEquals(app.getPackageName(), call(65538, null, null));
        assertEquals(app.getFilesDir().getAbsolutePath(), call(65539, null, null));

        File copy = new File(app.getCacheDir(), "residue.json");
        assertEquals(Boolean.TRUE, call(65540, "new_residue.json", copy.getPath()));
        try (InputStream asset = app.getAssets().open("new_residue.json")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }

        Locale locale = app.getResources().getConfiguration().locale;
        // The separator comes from the native side's string table, which is not here.
        assertEquals(HashProvider.hash(locale.getLanguage() + locale.getCountry()), call(65545, null, null));
        assertEquals("mobile", call(65546, null, null));

        PackageInfo signed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        signed.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // SHA-1 of 01 02 03
        assertEquals("7037807198c22a7d2b0807371d763779a84fdfcf", call(65547, null, null));
    }

    @Test
    public void monitorCallsReachTheSdkMonitorAndUnknownNumbersAnswerNothing() throws Throwable {
        assertTrue(MonitorDispatcher.getInstance() instanceof SdkMonitorReporter);
        call(131073, "{}", null);
        call(131074, "clean_done", new String[]{"{\"scene\":\"home\"}", "{\"size\":12}", "{}"});
        assertTrue(SDKMonitorUtils.getInstance(null).reports.contains("event clean_done {\"scene\":\"home\"} {\"size\":12}"));
        assertNull(call(99, "x", null));
        assertTrue(((String) call(65548, null, null)).contains("SecurityBridgeTest"));
    }
}
