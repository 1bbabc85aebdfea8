package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanlevio.cleaner.function.icon.AppIconCache;
import com.lib.common.utils.FileUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import alert.NotifyActivity1;

/**
 * An app that was installed is removed; its name stays cached, and the leftover popup for its
 * package names it and cleans what the rules list for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftoverPopupTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    @Test
    public void theRemovedAppsLeftoversAreNamedAndCleaned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startedBefore(app);
        JunkCleanTest.installed("com.youku.phone", "Youku");
        // the system tells the app's receiver that the package came
        new app.receiver.ActionReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.youku.phone")));
        assertTrue("Youku".equals(AppIconCache.getLabel("com.youku.phone")));
        File leftover = JunkCleanTest.file("youku/cache/v.bin", 4000);

        NotifyActivity1 popup = Robolectric.buildActivity(NotifyActivity1.class,
                new Intent(app, NotifyActivity1.class).putExtra("intent_key_app_name", "com.youku.phone")).setup().get();
        assertTrue(((TextView) popup.findViewById(R.id.tv_content)).getText().toString().contains("Youku"));
        tap(popup.findViewById(R.id.tv_action));
        await(() -> !leftover.exists());
        await(() -> ((TextView) popup.findViewById(R.id.tv_result)).getText().length() > 0);
        assertFalse(leftover.getParentFile().exists());
        // The result replaces the action, on screen with both ads.
        await(() -> ((android.view.ViewGroup) popup.findViewById(R.id.ad_layout)).getChildCount() > 0
                && ((android.view.ViewGroup) popup.findViewById(R.id.ad_layout_1)).getChildCount() > 0);
        assertFalse(popup.findViewById(R.id.tv_action).isShown());
        android.view.View result = popup.findViewById(R.id.tv_result);
        int[] at = new int[2];
        result.getLocationInWindow(at);
        assertTrue(result.isShown() && at[1] + result.getHeight() <= popup.getWindow().getDecorView().getHeight());

        // With nothing left to delete, the next popup reports nothing freed.
        NotifyActivity1 again = Robolectric.buildActivity(NotifyActivity1.class,
                new Intent(app, NotifyActivity1.class).putExtra("intent_key_app_name", "com.youku.phone")).setup().get();
        tap(again.findViewById(R.id.tv_action));
        await(() -> ((TextView) again.findViewById(R.id.tv_result)).getText().length() > 0);
        assertEquals(FileUtils.formatFileSize(0) + "垃圾文件已清理",
                ((TextView) again.findViewById(R.id.tv_result)).getText().toString());
    }
}
