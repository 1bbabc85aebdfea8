package com.lib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.lib.common.utils.ChannelUtils;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.SameDaySpCache;
import com.lib.common.utils.SpUtils;
import com.lib.common.utils.ThirdStageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** The rules of the base library that the cleaning and settings jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    private static File write(File dir, String name, int bytes) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void fileUtilsMeasuresAndDeletesFolders() throws Exception {
        File root = new File(FileUtils.getAppCacheDir("com.example.game"));
        write(root, "a.bin", 1000);
        write(root, "sub/b.bin", 24);
        write(root, "sub/deeper/.nomedia", 0);
        assertEquals(1024, FileUtils.getFolderSize(root));
        assertEquals(0, FileUtils.getFolderSize(new File(root, "missing")));
        assertTrue(root.getPath().startsWith(FileUtils.getStorageDirectoryPath()));
        assertTrue(FileUtils.isNoMedia(new File(root, "sub/deeper/.nomedia")));
        assertFalse(FileUtils.isNoMedia(new File(root, "a.bin")));
        assertEquals(".BIN", FileUtils.getFileExtension(new File(root, "a.BIN")));
        assertEquals("", FileUtils.getFileExtension(new File(root, "README")));

        assertTrue(FileUtils.deleteRecursively(root.getPath()));
        assertFalse(root.exists());
        assertTrue(FileUtils.deleteRecursively(root.getPath()));
    }

    @Test
    public void fileSizesAreFormattedWithTheirUnit() {
        assertEquals("0 B", FileUtils.formatFileSize(0));
        assertEquals("1023 B", FileUtils.formatFileSize(1023));
        assertEquals("1.00 KB", FileUtils.formatFileSize(1024));
        assertEquals("1.50 MB", FileUtils.formatFileSize(1536L * 1024));
        assertEquals("15.0 MB", FileUtils.formatFileSize(15L * 1024 * 1024));
        assertEquals("200 GB", FileUtils.formatFileSize(200L * 1024 * 1024 * 1024));
    }

    @Test
    public void spUtilsKeepsValuesPerFileUnderEveryFactoryName() {
        SpUtils sp = SpUtils.getSp("settings");
        assertSame(sp, SpUtils.getInstance("settings"));
        assertSame(sp, SpUtils.of("settings"));
        sp.putBoolean("notify", true);
        sp.putLong("last", 42L);
        sp.putString("name", "x");
        assertTrue(SpUtils.getPrefs("settings").getBoolean("notify", false));
        assertEquals(42L, sp.getLong("last", 0));
        assertEquals("x", sp.getString("name"));
        assertFalse(SpUtils.getSp("other").getBoolean("notify", false));
        assertEquals(7, SpUtils.getSp("other").getInt("count", 7));
    }

    @Test
    public void sameDayCacheForgetsValuesOfAnotherDay() {
        SameDaySpCache.putSync("shown", true);
        assertTrue(SameDaySpCache.getBoolean("shown", false));
        assertEquals("d", SameDaySpCache.getString("shown", "d"));

        SpUtils.getSp(SameDaySpCache.SP_NAME).putString("old",
                "{\"value\":true,\"timestamp\":" + (System.currentTimeMillis() - 3 * 24 * 3600_000L) + "}");
        assertNull(SameDaySpCache.getCachedValue("old"));
        assertFalse(SameDaySpCache.getBoolean("old", false));
    }

    @Test
    public void clickGuardLetsOneClickThroughPerInterval() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(ThirdStageLoader.getInstance().isReady());
        assertFalse(ThirdStageLoader.getInstance().isLoaded());
        ShadowSystemClock.advanceBy(Duration.ofMillis(499));
        assertFalse(ThirdStageLoader.getInstance().isAllowed());
        SystemClock.sleep(1);
        assertTrue(ThirdStageLoader.getInstance().isEnabled());
    }

    @Test
    public void activityStackHoldsLiveActivities() {
        if (ActivityStack.getInstance().hasActivities()) {
            ActivityStack.getInstance().finishAll();
        }
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop(); // left on the back stack
        ActivityStack stack = ActivityStack.getInstance();
        assertSame(second.get(), stack.getTopActivity());
        assertSame(first.get(), stack.findActivity(Activity.class));

        second.pause().stop().destroy();
        assertSame(first.get(), stack.getTopActivity());

        stack.finishAll();
        assertTrue(first.get().isFinishing());
        assertFalse(stack.hasActivities());
    }

    @Test
    public void aScreenTallerThanWideIsPortrait() {
        com.lib.common.utils.ScreenUtils.init(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(com.lib.common.utils.ScreenUtils.ORIENTATION_PORTRAIT, com.lib.common.utils.ScreenUtils.getOrientation());
    }

    /** One of the app's dialogs. */
    public static class Note extends com.lib.common.base.BaseDialogFragment {
        @Override
        protected int getLayoutResId() {
            return com.lanlevio.cleaner.R.layout.to_dialog_loading_layout;
        }
    }

    @Test
    public void aDialogAskedForAsItsScreenClosesStartsWithoutACrash() {
        androidx.fragment.app.FragmentActivity screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        screen.finish();
        Note note = new Note();
        note.showDialog(screen.getSupportFragmentManager());
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(note.isAdded());
    }

    @Test
    public void channelFallsBackToTheDefaultWithoutAPackagedOne() {
        assertEquals("topone", ChannelUtils.getChannelOrDefault());
        assertFalse(ChannelUtils.isQuttChannel());
        assertFalse(ChannelUtils.isEmptyChannelA());
    }
}
