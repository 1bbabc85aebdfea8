package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.shown;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanlevio.cleaner.function.entry.AdTag;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.PActivity;
import com.lanlevio.cleaner.v.dialog.FuncGuideDialog;
import com.lanlevio.cleaner.v.dialog.PermissionDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.boost.AccelerateActivity;

/**
 * After a feature the guide suggests the next untried one (once a day) and opens it; a
 * denied permission offers the permission guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    @Test
    public void afterAFeatureTheGuideOpensTheNextOneOnceADay() throws Exception {
        startedBefore(RuntimeEnvironment.getApplication());
        // the device's calendar is today's, not the test clock's first day of 1970
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new AdTag("key_entry_main_clean"));
        FuncGuideDialog guide = shown(main, FuncGuideDialog.class);
        assertNotNull(guide);
        tap(guide.getView().findViewById(R.id.tv_action));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AccelerateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(EntryHelper.ENTRY_GUIDE, EntryHelper.getEntry(opened));

        EventBus.getDefault().post(new AdTag("key_main_entry_speedup"));
        assertNull(shown(main, FuncGuideDialog.class));
    }

    @Test
    public void afterTheQqCleanTheGuideOffersAFeatureItHasContentFor() throws Exception {
        startedBefore(RuntimeEnvironment.getApplication());
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new AdTag("key_main_entry_qq"));
        FuncGuideDialog guide = shown(main, FuncGuideDialog.class);
        assertEquals("垃圾清理", ((TextView) guide.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aDeniedPermissionOffersThePermissionGuide() throws Exception {
        startedBefore(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onPermissionDenied();
        PermissionDialog offer = shown(main, PermissionDialog.class);
        tap(offer.getView().findViewById(R.id.tv_action));
        assertEquals(PActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
