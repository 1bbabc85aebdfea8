/*
 * Forwards home-screen shortcut intents: it reads the intent action, starts the matching feature
 * screen and finishes itself at once, without showing a page of its own.
 */
package com.lanlevio.cleaner.v.a;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.boost.AccelerateActivity;
import app.boost.CoolingDetailActivity;
import app.boost.NetOptimizeActivity;

import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lib.common.base.BaseBindingActivity;
import com.to.base.common.StringUtils;
import com.to.tosdk.BaseCallback;

public class ShortCutActivity extends BaseBindingActivity implements BaseCallback {
    /**
     * Shortcut action strings; each one maps to one screen in onCreate.
     */
    private static final String COOLING = "android.intent.action.short.cool";//冷却桌面快捷键
    private static final String WIFI = "android.intent.action.short.wifi";//wifi桌面快捷键
    private static final String SPEEDUP = "android.intent.action.short.speedup";//加速桌面快捷键
    private static final String UNINSTALL = "android.intent.action.uninstall_sdk_app";//卸载app桌面快捷键
    @Override
    protected int getLayoutResId() {
        // No layout resource id, because the page forwards and finishes inside onCreate.
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String intentAction = getIntent().getAction();
        String trackingSrc = "";
        // A String switch compares with equals; an action that matches none of the four cases
        // starts nothing, and the page still finishes.
        switch (intentAction) {
            case SPEEDUP:
                // The numbers passed here and below (18, 20, 19) go to each target screen's
                // starter as its entry value.
                AccelerateActivity.startAuto(this, 18);
                trackingSrc = "";
                break;
            case COOLING:
                CoolingDetailActivity.launchFromActivity(this, 20);
                trackingSrc = "";
                break;
            case WIFI:
                NetOptimizeActivity.launchWithEntry(this, 19);
                trackingSrc = "";
                break;
            case UNINSTALL:
                startActivity(new Intent(this, AppsDeleteActivity.class));
                trackingSrc = "";
                break;
        }
        // Tracking is sent only when the matched case set a non-empty source.
        if (StringUtils.isNotEmpty(trackingSrc))
            EventTracker.trackElementClick(AppSaPage.HOME_MENU, trackingSrc);

        // Finishing at once keeps this forwarding page off the back stack.
        finish();
    }
}
