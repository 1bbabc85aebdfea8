package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static com.lanlevio.cleaner.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.lanlevio.cleaner.function.widget.WidgetProvider;
import com.lanlevio.cleaner.similar_pic.SimilarPicCleActivity;
import com.lanlevio.cleaner.v.a.AppsDeleteActivity;
import com.lanlevio.cleaner.v.a.CctvDetectActivity;
import com.lanlevio.cleaner.v.a.ChatCleanActivity;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lanlevio.cleaner.v.a.ShortVideoCleanActivity;
import com.lib.common.utils.FileUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import app.boost.AccelerateActivity;
import app.boost.CoolingDetailActivity;
import app.boost.NetOptimizeActivity;

/**
 * The tools list under the home card: each row opens its tool; the notification clean is unlocked
 * once by a reward video.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsListTest {

    private Application app;
    private MainActivity main;
    private Intent started;

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    @Before
    public void openHome() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startedBefore(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String opens(int titleRes) throws InterruptedException {
        View title = withText(main.getWindow().getDecorView(), app.getString(titleRes));
        View row = title;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        started = shadowOf(main).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsTool() throws Exception {
        assertEquals(ChatCleanActivity.class.getName(), opens(R.string.main_qq_cleaner_title));
        assertEquals(SimilarPicCleActivity.class.getName(), opens(R.string.main_pic_cleaner_title));
        assertEquals(NetOptimizeActivity.class.getName(), opens(R.string.main_network_title));
        assertEquals(AppsDeleteActivity.class.getName(), opens(R.string.main_app_title));
    }

    @Test
    public void aHomeEntryOpensItsToolAndItsRowShowsWhatTheToolFound() throws Exception {
        assertEquals(AccelerateActivity.class.getName(), opens(R.string.main_booster_title));
        assertEquals(ShortVideoCleanActivity.class.getName(), opens(R.string.main_video_cleaner_title));
        assertEquals(CoolingDetailActivity.class.getName(), opens(R.string.main_cooling_title));

        JunkCleanTest.file("tencent/MicroMsg/xlog/a.xlog", 1000);
        Screens.newWeChatScanner();
        assertEquals(ChatCleanActivity.class.getName(), opens(R.string.main_wx_cleaner_title));
        Robolectric.buildActivity(ChatCleanActivity.class, started).setup();
        String found = app.getString(R.string.main_cleaner_can_clean, FileUtils.formatFileSize(1000));
        await(() -> withText(main.getWindow().getDecorView(), found) != null);
    }

    @Test
    public void theNotificationCleanIsUnlockedOnceByARewardVideo() throws Exception {
        assertEquals(null, opens(R.string.main_notification_title));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        await(() -> {
            Intent started = shadowOf(main).peekNextStartedActivity();
            return started != null && NotificationManageActivity.class.getName().equals(started.getComponent().getClassName());
        });
        shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationManageActivity.class.getName(), opens(R.string.main_notification_title));
    }

    @Test
    public void theCameraCheckIsUnlockedByARewardVideoAndScansToItsResult() throws Exception {
        assertEquals(null, opens(R.string.main_cctv_title));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(CctvDetectActivity.class.getName(), check.getComponent().getClassName());
        CctvDetectActivity page = Robolectric.buildActivity(CctvDetectActivity.class, check).setup().get();
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_result) != null);
    }

    @Test
    public void theResidentNotificationsWechatItemOpensTheWechatClean() throws Exception {
        Intent entry = new Intent(app, MainActivity.class);
        com.lanlevio.cleaner.function.entry.EntryHelper.putEntry(entry, 3);
        MainActivity fromNotification = Robolectric.buildActivity(MainActivity.class, entry).setup().get();
        Intent opened = shadowOf(fromNotification).getNextStartedActivity();
        assertEquals(ChatCleanActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("CLEAN_TYPE", 0));
    }

    @Test
    public void theWidgetRowPinsTheWidgetAndLeavesTheListOnceItIsAdded() throws Exception {
        ShadowBuild.setManufacturer("Google");
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(opens(R.string.main_widget_title));
        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(app, WidgetProvider.class)).length);
        // The home screen reports the first widget of the provider.
        new WidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        await(() -> withText(main.getWindow().getDecorView(), app.getString(R.string.main_widget_title)) == null);
    }
}
