package com.lanlevio.cleaner;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.to.tosdk.ToSdkInitializer;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.core.install.AdConfigHelper;
import app.remote.config.AdConfigManager;
import backendstub.BackendServer;

/** What the screen tests share: the backend, waiting, tapping and finding what a screen shows. */
final class Screens {

    static BackendServer server;

    static void startBackend() throws Exception {
        server = new BackendServer("AES_RESP_KEY", "AES_RESP_IV", com.to.base.network2.SdkApi.apiPath).start();
        System.setProperty(BackendServer.URL_PROPERTY, server.url());
    }

    static void stopBackend() {
        System.clearProperty(BackendServer.URL_PROPERTY);
        server.stop();
    }

    /** A process that starts after the user agreed on an earlier start, with its config loaded. */
    static void startedBefore(Application app) throws InterruptedException {
        app.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE).edit()
                .putBoolean("sp_key_is_app_statement_agreed", true).commit();
        app.getSharedPreferences("sp_name_withdraw", Context.MODE_PRIVATE).edit()
                .putBoolean("sp_key_is_first_enter_app", false).commit();
        ToSdkInitializer.initModules(app, CleanerApp.statementConfig());
        // The device's clock starts again with each test; so does the tap guard, as in a new process,
        // the view-model factory that holds the Application, the file provider's paths, the QQ
        // scanner's paths under this test's storage and the preference files opened so far.
        try {
            java.lang.reflect.Field lastPassed = com.lib.common.utils.ThirdStageLoader.class.getDeclaredField("lastPassed");
            lastPassed.setAccessible(true);
            lastPassed.setLong(com.lib.common.utils.ThirdStageLoader.getInstance(), Long.MIN_VALUE / 2);
            java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
            java.lang.reflect.Field qq = Class.forName("com.lanlevio.cleaner.function.scan.QQCacheScanner$InstanceHolder")
                    .getDeclaredField("INSTANCE");
            qq.setAccessible(true);
            qq.set(null, new com.lanlevio.cleaner.function.scan.QQCacheScanner());
            java.lang.reflect.Field prefs = com.lib.common.utils.SpUtils.class.getDeclaredField("INSTANCES");
            prefs.setAccessible(true);
            ((java.util.Map<?, ?>) prefs.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        await(() -> AdConfigHelper.getInstance().isConfigLoaded() && AdConfigManager.isFlowInfoSwitchOn());
    }

    /** As in a new process, the WeChat scanner finds its folders again under this test's storage. */
    static void newWeChatScanner() throws ReflectiveOperationException {
        java.lang.reflect.Field dir = com.lanlevio.cleaner.function.scan.WxCleanManager.class.getDeclaredField("weChatDir");
        dir.setAccessible(true);
        dir.set(null, null);
        java.lang.reflect.Field wx = Class.forName("com.lanlevio.cleaner.function.scan.WxCleanManager$InstanceHolder")
                .getDeclaredField("INSTANCE");
        wx.setAccessible(true);
        wx.set(null, new com.lanlevio.cleaner.function.scan.WxCleanManager());
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The main looper's clock moves with the wait, so delays and animations run.
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The app's buttons take one tap per 500 ms, by the wall clock or the device's. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        ShadowLooper.idleMainLooper(510, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
