package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static com.lanlevio.cleaner.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.TextView;

import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.main.MainCleanerFragment;
import com.lib.common.utils.FileUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The home card's scan and one-key clean, on files made in the device's storage, against the
 * rules the app ships (WeChat's caches for an installed WeChat, a removed app's residue).
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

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
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startedBefore(app);
        installed("com.tencent.mm", "WeChat");
    }

    static void installed(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static File file(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void theHomeCardScansAndCleansTheJunkThenShowsTheResult() throws Exception {
        File log = file("tencent/MicroMsg/xlog/1.xlog", 3000);
        File update = file("tencent/MicroMsg/CheckResUpdate/r.bin", 1000);
        File residue = file("BaiduNetdisk/cache.db", 500);
        File download = file("tencent/MicroMsg/Download/keep.doc", 700);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainCleanerFragment home = (MainCleanerFragment) main.getSupportFragmentManager().getFragments().get(0);
        TextView button = home.getView().findViewById(R.id.tv_one_key_clean);
        assertEquals(app.getString(R.string.main_one_key_scan), button.getText().toString());
        tap(button);
        await(() -> app.getString(R.string.main_one_key_clean).contentEquals(button.getText()));
        TextView size = home.getView().findViewById(R.id.tv_rubbish_size);
        assertEquals(FileUtils.formatFileSize(4500), size.getText().toString());

        tap(button);
        await(() -> !log.exists() && !update.exists() && !residue.exists());
        assertTrue(download.exists());

        // The clean ends with its interstitial; closing it opens the result page.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        tap(withText(ad.getWindow().getDecorView(), "Close"));
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonCleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(4500, result.getLongExtra("intent_key_clean_size", 0));

        CommonCleanResultActivity page = Robolectric.buildActivity(CommonCleanResultActivity.class, result).setup().get();
        page.finish();
        assertEquals(NFActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(log.getParentFile().exists());
    }

    /** The home card scans, then its detail list opens. */
    private android.view.View scannedDetailList(MainActivity main) throws InterruptedException {
        MainCleanerFragment home = (MainCleanerFragment) main.getSupportFragmentManager().getFragments().get(0);
        TextView button = home.getView().findViewById(R.id.tv_one_key_clean);
        tap(button);
        await(() -> app.getString(R.string.main_one_key_clean).contentEquals(button.getText()));
        tap(home.getView().findViewById(R.id.tv_rubbish_detail));
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail).getView();
    }

    @Test
    public void theDetailListCleansOnlyTheGroupsLeftChecked() throws Exception {
        File log = file("tencent/MicroMsg/xlog/1.xlog", 3000);
        File residue = file("BaiduNetdisk/cache.db", 500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.View list = scannedDetailList(main);
        android.view.View residueGroup = (android.view.View) withText(list, app.getString(R.string.junk_group_residue)).getParent();
        tap(residueGroup.findViewById(R.id.checkbox));
        tap(list.findViewById(R.id.tv_clean));

        await(() -> !log.exists());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        assertEquals(3000, shadowOf(main).getNextStartedActivity().getLongExtra("intent_key_clean_size", 0));
        assertTrue(residue.exists());
    }

    @Test
    public void oneAppUnpickedInTheDetailListKeepsItsFilesWhileTheOthersGo() throws Exception {
        installed("com.tencent.mobileqq", "QQ");
        File weChatLog = file("tencent/MicroMsg/xlog/1.xlog", 3000);
        File qqLog = file("tencent/MobileQQ/log/1.log", 2000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.View list = scannedDetailList(main);
        tap((android.view.View) withText(list, app.getString(R.string.junk_group_cache)).getParent());
        tap(((android.view.View) withText(list, "QQ").getParent()).findViewById(R.id.checkbox));
        tap(list.findViewById(R.id.tv_clean));

        await(() -> !weChatLog.exists());
        assertTrue(qqLog.exists());
    }
}
