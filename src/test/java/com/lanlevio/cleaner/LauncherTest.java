package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.shown;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static com.lanlevio.cleaner.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlevio.cleaner.v.a.AboutActivity;
import com.lanlevio.cleaner.v.dialog.ConfirmLogoutDialog;
import com.lanlevio.cleaner.v.dialog.LogoutDialog;
import com.lanlevio.cleaner.v.a.FeedbackActivity;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.PrivacyMangerActivity;
import com.lanlevio.cleaner.v.a.SettingsActivity2;
import com.to.tosdk.helper.SplashAdHelper;
import com.to.tosdk.splash.InternalSplashAdActivity;
import com.to.tosdk.statement.AppStatementDialog;
import com.to.tosdk.statement.AppStatementHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.nodes.web.WebViewActivity;
import core.sdk.ad.splash.ExitSplashActivity;

/**
 * The start from the launcher: consent on the first start, the splash ad, the main screen with
 * its tabs; a later start, the hot-start splash, Back, and the settings behind the header.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    private Application app;

    @Before
    public void grant() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Waits for the splash ad, skips it, and returns the screen the splash opened. */
    private Intent skipSplashAd(Activity splash) throws InterruptedException {
        View decor = splash.getWindow().getDecorView();
        await(() -> withText(decor, "Skip") != null);
        tap(withText(decor, "Skip"));
        return shadowOf(splash).getNextStartedActivity();
    }

    private ActivityController<MainActivity> mainController;

    private MainActivity openMain(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        return mainController.get();
    }

    @Test
    public void firstStartAsksConsentThenShowsTheSplashAdThenTheMainScreen() throws Exception {
        SplashActivity splash = launch();
        AppStatementDialog consent = shown(splash, AppStatementDialog.class);
        assertNotNull(consent);
        tap(consent.getView().findViewById(com.to.tosdk.R.id.btn_agree));
        assertTrue(AppStatementHelper.isAgreed());

        MainActivity main = openMain(skipSplashAd(splash));
        assertTrue(splash.isFinishing());
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(4, pager.getAdapter().getCount());
        View tabs = main.findViewById(R.id.tab_layout);
        for (int id : new int[]{R.id.ll_clean, R.id.ll_phone, R.id.ll_video, R.id.ll_feeds}) {
            assertEquals(View.VISIBLE, tabs.findViewById(id).getVisibility());
        }
        assertTrue(tabs.findViewById(R.id.ll_clean).isSelected());
        tap(tabs.findViewById(R.id.ll_phone));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.findViewById(R.id.ll_phone).isSelected());
    }

    @Test
    public void aLaterStartGoesStraightToTheSplashAd() throws Exception {
        startedBefore(app);
        SplashActivity splash = launch();
        assertNull(shown(splash, AppStatementDialog.class));
        openMain(skipSplashAd(splash));
    }

    @Test
    public void withoutNetworkTheSplashTimesOutAtOnce() throws Exception {
        startedBefore(app);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        openMain(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void returningFromOutsideShowsTheHotStartSplash() throws Exception {
        startedBefore(app);
        // This test's process counts only its own screens.
        java.lang.reflect.Field started = SplashAdHelper.class.getDeclaredField("sStartedActivityNum");
        started.setAccessible(true);
        started.setInt(null, 0);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = openMain(skipSplashAd(splash.get()));
        splash.pause().stop().destroy();
        mainController.pause().stop();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ShadowLooper.idleMainLooper();
        mainController.restart().start().resume();
        Intent hot = shadowOf(main).getNextStartedActivity();
        assertEquals(InternalSplashAdActivity.class.getName(), hot.getComponent().getClassName());
    }

    @Test
    public void backAsksThroughTheExitDialogAndLeavesThroughTheExitSplash() throws Exception {
        startedBefore(app);
        MainActivity main = openMain(skipSplashAd(launch()));
        main.onBackPressed();
        Fragment dialog = shown(main, com.to.tosdk.exit.ExitDialogFragment.class);
        assertNotNull(dialog);
        // As wide as its ad: the screen less 48 dp.
        assertEquals(com.to.base.common.ScreenUtils.screenWidth - com.to.base.common.ScreenUtils.dp2px(48.0F),
                ((androidx.fragment.app.DialogFragment) dialog).getDialog().getWindow().getAttributes().width);
        tap(dialog.getView().findViewById(com.to.tosdk.R.id.confirm_tv));
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitSplashActivity.class.getName(), exit.getComponent().getClassName());
    }

    @Test
    public void settingsAndAboutOpenFromTheHeaderAndDoWhatTheirRowsSay() throws Exception {
        startedBefore(app);
        MainActivity main = openMain(skipSplashAd(launch()));
        View header = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.lanlevio.cleaner.v.a.DeepCleanFragment).findFirst().get()
                .getView().findViewById(R.id.tool_bar);
        tap(header.findViewById(R.id.iv_left));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity2.class.getName(), opened.getComponent().getClassName());
        SettingsActivity2 settings = Robolectric.buildActivity(SettingsActivity2.class, opened).setup().get();
        ShadowLooper.idleMainLooper();

        // The second switch is the resident notification: off takes it away, on shows it again.
        RecyclerView switches = settings.findViewById(R.id.rv_push);
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        tap(switches.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(0, shadowOf(notifications).size());
        tap(switches.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, shadowOf(notifications).size());

        RecyclerView menu = settings.findViewById(R.id.rv_more);
        Class<?>[] screens = {PrivacyMangerActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tap(menu.findViewHolderForAdapterPosition(i).itemView);
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // Cancelling the account asks twice; No closes the question, the second Yes leaves the app.
        tap(menu.findViewHolderForAdapterPosition(3).itemView);
        View ask = shown(settings, LogoutDialog.class).getView();
        assertEquals(settings.getString(R.string.setting_logout), ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        tap(ask.findViewById(R.id.tv_no));
        assertNull(shown(settings, LogoutDialog.class));
        tap(menu.findViewHolderForAdapterPosition(3).itemView);
        tap(shown(settings, LogoutDialog.class).getView().findViewById(R.id.tv_yes));
        tap(shown(settings, ConfirmLogoutDialog.class).getView().findViewById(R.id.tv_yes));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(settings.isFinishing());

        Intent aboutIntent = new Intent(settings, AboutActivity.class);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Version name 1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        RecyclerView rows = about.findViewById(R.id.recycler_view);
        tap(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppStatementHelper.getPrivacyPolicyText(), page.getStringExtra(WebViewActivity.KEY_URL));
        try (java.io.InputStream in = new java.net.URL(page.getStringExtra(WebViewActivity.KEY_URL)).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<title>Privacy policy</title>"));
        }
    }
}
