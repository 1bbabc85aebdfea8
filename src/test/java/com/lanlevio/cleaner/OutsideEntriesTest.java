package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevio.cleaner.externalguide.SGM;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.widget.WidgetProvider;
import com.lanlevio.cleaner.service.ForegroundNotifier;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.ShortCutActivity;
import com.lib.common.utils.SpUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.boost.AccelerateActivity;
import app.boost.CoolingDetailActivity;
import app.boost.CleanPopupActivity;
import app.remote.config.AdConfigManager;
import app.remote.config.ConfigBundle;
import app.remote.config.ConfigHolder;

/**
 * Entries from outside the app's screens: the resident notification (C7), the launcher shortcuts
 * (C8), the out-of-app popups (C9) and the widget (C6).
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideEntriesTest {

    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
        Screens.server.data.getJSONObject("clientConfig").put("externalAdSwitch", 1);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Screens.server.data.getJSONObject("clientConfig").put("externalAdSwitch", 0);
        Screens.stopBackend();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        startedBefore(app);
        await(AdConfigManager::isExternalAdAllowed);
    }

    private Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The resident notification's five items as the shade shows them. */
    private ViewGroup residentItems() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        return (ViewGroup) shown.contentView.apply(app, new FrameLayout(app));
    }

    private static boolean marked(View item) {
        return item.getBackground() instanceof ColorDrawable && ((ColorDrawable) item.getBackground()).getAlpha() > 0;
    }

    @Test
    public void theResidentNotificationsItemsOpenTheirToolsAndTheMarkMovesOn() throws Exception {
        ForegroundNotifier.showNotification();
        ViewGroup items = residentItems();
        assertEquals(5, items.getChildCount());
        assertEquals(app.getString(R.string.notification_wx_clean), ((TextView) items.getChildAt(2)).getText().toString());
        assertTrue(marked(items.getChildAt(0)) && !marked(items.getChildAt(1)));

        // The marked entry (clean) opens the main screen, and the mark moves on to speed-up.
        assertTrue(items.getChildAt(0).performClick());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        items = residentItems();
        assertTrue(!marked(items.getChildAt(0)) && marked(items.getChildAt(1)));
        assertTrue(items.getChildAt(1).performClick());
        assertEquals(AccelerateActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLauncherShortcutOpensItsTool() {
        ShortCutActivity shortcut = Robolectric.buildActivity(ShortCutActivity.class,
                new Intent("android.intent.action.short.cool").setClass(app, ShortCutActivity.class)).setup().get();
        Intent opened = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(CoolingDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(20, EntryHelper.getEntry(opened));
        assertTrue(shortcut.isFinishing());
    }

    @Test
    public void aPopupWithNoGuideForItsEntryClosesAtOnce() {
        CleanPopupActivity popup = Robolectric.buildActivity(CleanPopupActivity.class,
                new Intent(app, CleanPopupActivity.class)).create().get();
        assertTrue(popup.isFinishing());
        // created through the framework (a device ends an activity that skips this with an error)
        assertEquals(androidx.lifecycle.Lifecycle.State.CREATED, popup.getLifecycle().getCurrentState());
    }

    @Test
    public void theChargerBringsAPopupAtMostOncePerHalfHour() throws Exception {
        java.lang.reflect.Field held = ConfigHolder.class.getDeclaredField("config");
        held.setAccessible(true);
        Object before = held.get(null);
        try {
            assertNotNull(deliverWithPopupConfig(held, Intent.ACTION_POWER_CONNECTED));
            Intent popup = nextStarted();
            assertEquals(EntryHelper.ENTRY_POPUP_CHARGE, EntryHelper.getEntry(popup));
            Class<?> task = Class.forName(popup.getComponent().getClassName());
            assertTrue(CleanPopupActivity.class.isAssignableFrom(task));
            holdPopupConfig(held);
            CleanPopupActivity shown = Robolectric.buildActivity(task.asSubclass(CleanPopupActivity.class), popup).setup().get();
            assertTrue(shown.findViewById(R.id.tv_action1).performClick());
            assertEquals(CoolingDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

            deliverWithPopupConfig(held, Intent.ACTION_POWER_DISCONNECTED);
            assertNull(nextStarted());
            // Half an hour on (the gap counts on the wall clock): the last popup's time moves back.
            SpUtils.getSp("cleaner_cache").putLong(SGM.SP_KEY_GUIDE_SHOW_TIME, System.currentTimeMillis() - 31 * 60 * 1000L);
            deliverWithPopupConfig(held, Intent.ACTION_POWER_DISCONNECTED);
            assertEquals(EntryHelper.ENTRY_POPUP_UNPLUG, EntryHelper.getEntry(nextStarted()));
        } finally {
            held.set(null, before);
        }
    }

    /**
     * A config bundle as the backend sends it (its keys are hidden in this build): popups on, with
     * the popups' group. A remote config load replaces it, so it is set right before it is read.
     */
    private static void holdPopupConfig(java.lang.reflect.Field held) throws IllegalAccessException {
        ConfigBundle bundle = new ConfigBundle();
        bundle.enabled = true;
        bundle.sidebarGroup = new ConfigBundle.ConfigGroup();
        held.set(null, bundle);
    }

    /** Hands a system event to SGM's receiver, registered for it at the start. */
    private android.content.BroadcastReceiver deliverWithPopupConfig(java.lang.reflect.Field held, String action)
            throws IllegalAccessException {
        Intent event = new Intent(action);
        android.content.BroadcastReceiver sgm = null;
        for (android.content.BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(event)) {
            if (receiver.getClass().getName().startsWith(SGM.class.getName())) {
                sgm = receiver;
                holdPopupConfig(held);
                receiver.onReceive(app, event);
            }
        }
        return sgm;
    }

    @Test
    public void withoutThePopupTextsInTheRemoteConfigTheChargerBringsNoPopup() throws Exception {
        // The popups' texts come in the remote config bundle, whose keys this build can't name.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull(nextStarted());
    }

    @Test
    public void aTapOnTheWidgetOpensTheMainScreen() {
        // Placed on the home screen, its first update gives it its click.
        org.robolectric.shadows.ShadowAppWidgetManager widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        int placed = widgets.createWidget(WidgetProvider.class, R.layout.cleaner_app_widget);
        assertTrue(widgets.getViewFor(placed).findViewById(R.id.root).hasOnClickListeners());
        new WidgetProvider().onReceive(app, new Intent("app_widget_click_action").setClass(app, WidgetProvider.class));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
