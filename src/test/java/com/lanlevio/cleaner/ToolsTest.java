package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.JunkCleanTest.installed;
import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static com.lanlevio.cleaner.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.v.a.AppsDeleteActivity;
import com.lanlevio.cleaner.v.fragment.AccelerateScanResultFragment;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.CoolingScanResultFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.boost.AccelerateActivity;
import app.boost.CoolingDetailActivity;

/**
 * C2 boost, C3 cooling and C5 the app manager, with apps the test installed: the user apps are
 * listed (system apps and this app are not), handled, and the tool ends in its result.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        startedBefore(app);
        installed("com.example.game", "Game");
        installed("com.example.shop", "Shop");
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(system);
    }

    private static RecyclerView listOf(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /** Presses the tool's button, closes the interstitial and waits for the result page. */
    private static void runTool(FragmentActivity page, int button) throws Exception {
        Fragment list = page.getSupportFragmentManager().findFragmentById(R.id.fl_result);
        tap(list.getView().findViewById(button));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_result) instanceof CommonCleanResultFragment);
    }

    @Test
    public void theBoostListsTheUserAppsAndEndsInItsResult() throws Exception {
        AccelerateActivity page = Robolectric.buildActivity(AccelerateActivity.class).setup().get();
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_result) instanceof AccelerateScanResultFragment
                && listOf(page.getSupportFragmentManager().findFragmentById(R.id.fl_result)).getAdapter().getItemCount() == 2);
        runTool(page, R.id.btn_acc);
    }

    @Test
    public void theCoolingListsTheUserAppsAndEndsInItsResult() throws Exception {
        CoolingDetailActivity page = Robolectric.buildActivity(CoolingDetailActivity.class).setup().get();
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_result) instanceof CoolingScanResultFragment
                && listOf(page.getSupportFragmentManager().findFragmentById(R.id.fl_result)).getAdapter().getItemCount() == 2);
        runTool(page, R.id.btn_cooling);
    }

    @Test
    public void theAppManagerAsksTheSystemToUninstallThePickedApp() throws Exception {
        java.io.File cache = new java.io.File(com.lib.common.utils.FileUtils.getAppCacheDir("com.example.game"), "img.bin");
        cache.getParentFile().mkdirs();
        java.nio.file.Files.write(cache.toPath(), new byte[2000]);
        AppsDeleteActivity page = Robolectric.buildActivity(AppsDeleteActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Each app is listed with the size its cache folder really has.
        for (com.lanlevio.cleaner.model.ItemKey listed : new androidx.lifecycle.ViewModelProvider(page)
                .get(com.lanlevio.cleaner.function.app.InstalledAppsViewModel.class).apps.getValue()) {
            assertEquals(com.lib.common.utils.FileUtils.getFolderSize(new java.io.File(
                    com.lib.common.utils.FileUtils.getAppCacheDir(listed.key))), listed.time);
        }
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        android.widget.TextView delete = page.findViewById(R.id.tv_delete);
        await(() -> delete.getText().length() > 0);
        tap(delete);
        Intent uninstall = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.game", uninstall.getDataString());
    }
}
