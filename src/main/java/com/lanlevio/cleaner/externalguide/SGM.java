package com.lanlevio.cleaner.externalguide;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.free.FreeTaskManager;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lib.common.utils.CommonUtils;
import com.lib.common.utils.SpUtils;


import app.boost.CleanPopupActivity;
import app.remote.config.AdConfigManager;
import app.remote.config.ConfigHolder;

/**
 * The out-of-app guides: a home-key press, an unlock, a network change, plugging or unplugging the
 * charger may bring up a guide popup (one of the twenty popup.ActivityCleanN tasks) when the user
 * has agreed to the statement, the remote config allows outside popups and holds the popups' texts
 * (ConfigHolder), free mode is off and the last popup is at least half an hour old. Also the
 * bookkeeping of what such an entry led to.
 */
public class SGM {

    public static final String SP_KEY_GUIDE_SHOW_TIME = "sp_key_external_guide_show_time";
    static final long MIN_GAP_MS = 30 * 60 * 1000L;

    public static void register(Application application) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isInitialStickyBroadcast()) {
                    return;
                }
                onTrigger(context, entryFor(intent));
            }
        }, filter);
    }

    /** The popup entry a system event stands for, or 0 for one that brings no popup. */
    static int entryFor(Intent intent) {
        String action = String.valueOf(intent.getAction());
        switch (action) {
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                return "homekey".equals(intent.getStringExtra("reason")) ? EntryHelper.ENTRY_POPUP_HOME : 0;
            case Intent.ACTION_USER_PRESENT:
                return EntryHelper.ENTRY_POPUP_UNLOCK;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                return EntryHelper.ENTRY_POPUP_NETWORK;
            case Intent.ACTION_POWER_CONNECTED:
                return EntryHelper.ENTRY_POPUP_CHARGE;
            case Intent.ACTION_POWER_DISCONNECTED:
                return EntryHelper.ENTRY_POPUP_UNPLUG;
            default:
                return 0;
        }
    }

    static boolean canShow(Context context) {
        long last = SpUtils.getSp("cleaner_cache").getLong(SP_KEY_GUIDE_SHOW_TIME, 0L);
        return CommonUtils.isPrivacyAgreed() && AdConfigManager.isExternalAdAllowed() && ConfigHolder.isEnabled()
                && !FreeTaskManager.isFreeModeActive(context)
                && System.currentTimeMillis() - last >= MIN_GAP_MS;
    }

    static void onTrigger(Context context, int entry) {
        if (entry == 0 || !canShow(context)) {
            return;
        }
        Intent popup = new Intent(context, CleanPopupActivity.randomPopupActivity());
        EntryHelper.putEntry(popup, entry);
        popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(popup);
    }

    public static void saveGuideShow() {
        SpUtils.getSp("cleaner_cache").putLong(SP_KEY_GUIDE_SHOW_TIME, System.currentTimeMillis());
    }

    public static void onShowPopup(int entry) {
        UmengEvent.of("show_external_popup").addParam("entry", String.valueOf(entry)).send();
    }

    public static void onClickPopup(int entry, int action) {
        UmengEvent.of("click_external_popup").addParam("entry", String.valueOf(entry))
                .addParam("action", String.valueOf(action)).send();
    }

    public static void onShowPage(int entry) {
        UmengEvent.of("show_external_page").addParam("entry", String.valueOf(entry)).send();
    }

    public static void onShowAd(int entry) {
        UmengEvent.of("show_external_ad").addParam("entry", String.valueOf(entry)).send();
    }
}
