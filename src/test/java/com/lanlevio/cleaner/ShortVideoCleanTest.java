package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.JunkCleanTest.file;
import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static com.lanlevio.cleaner.Screens.withText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.lanlevio.cleaner.v.a.ShortVideoCleanActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lib.common.utils.FileUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The short-video clean finds the video caches the shipped rules name (Douyin's here),
 * cleans them through its interstitial and shows the result; the folder's .nomedia stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCleanTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    @Test
    public void theVideoCachesAreListedCleanedAndTheResultShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startedBefore(app);
        File clip = file("Android/data/com.ss.android.ugc.aweme/cache/video/a.mp4", 800);
        File marker = file("Android/data/com.ss.android.ugc.aweme/cache/video/.nomedia", 3);

        ShortVideoCleanActivity page = Robolectric.buildActivity(ShortVideoCleanActivity.class).setup().get();
        String deleteText = app.getString(R.string.cleaner_delete_size, FileUtils.formatFileSize(800));
        await(() -> withText(page.getWindow().getDecorView(), deleteText) != null);
        tap(page.findViewById(R.id.tv_clean));

        await(() -> !clip.exists());
        assertTrue(marker.exists());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        Fragment result = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(result instanceof CommonCleanResultFragment);
    }
}
