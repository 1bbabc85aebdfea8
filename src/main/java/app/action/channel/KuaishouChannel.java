/*
 * Reports events through TurboAgent after TurboAgent.init runs with kshouAppId, kshouAppName and
 * the channel. Like JrttChannel, the activate, purchase and register hooks call init(false) first
 * and catch NoClassDefFoundError. onResume may also send a next-day-stay event, once, when today's
 * date is the calendar day after the first init time stored under "sp_name_sdk". A flag in
 * "sp_name_action" records that the event was sent.
 */
package app.action.channel;

import android.text.TextUtils;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import app.core.ActivityStack;
import com.to.base.common.PreferenceStore;
import com.to.base.common.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class KuaishouChannel extends BaseChannel {
    private static final String KSHOU_TAG = "ACTION_SDK_KSHOU";

    public KuaishouChannel(ActionConfig config) {
        super(config);
    }

    @Override
    public void onResume() {
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, "onEventStartApp");
            PreferenceStore sp = PreferenceStore.forName("sp_name_sdk");
            long initTime = sp.getLong("sp_key_first_init_time");
            // 首次初始化日期的下一天
            Calendar nextDay = Calendar.getInstance();
            nextDay.setTimeInMillis(initTime);
            nextDay.add(Calendar.DAY_OF_MONTH, 1);
            int nextDayInt = toDateInt(nextDay.getTimeInMillis());
            int todayDay = toDateInt(System.currentTimeMillis());
            PreferenceStore sActionProps = PreferenceStore.forName("sp_name_action");
            boolean nextDayStay = sActionProps.getBoolean("sp_key_next_day_stay");
            // Three conditions must hold: the day matches, the event was not yet sent, and this
            // instance has initialized. onResume does not call init itself, so an uninitialized
            // channel skips the event, and a launch on a later day can no longer send it.
            if (todayDay == nextDayInt && !nextDayStay && initialized) {
                Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, "onNextDayStay");
                TurboAgent.onNextDayStay();
                // The stored flag keeps a second resume on the same day, or after a restart, from
                // sending the event again.
                PreferenceStore.forName("sp_name_action").setBoolean("sp_key_next_day_stay", true);
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, e.getMessage());
        }
    }

    @Override
    public void onClose() {
        // init(false) skips the permission check, so events can initialize the SDK even when
        // configure's gated init returned early.
        init(false);
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, "onEventActive");
            TurboAgent.onAppActive();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, e.getMessage());
        }
    }

    @Override
    public void init(boolean reqPermit) {
        if (initialized) {
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, "已经初始化!");
            return;
        }
        // When reqPermit is true and the permission is missing, this returns without a result and
        // without setting initialized; the event hooks' init(false) calls get past this check.
        if (reqPermit) {
            if (!hasPhoneStatePermission()) {
                return;
            }
        }
        if(TextUtils.isEmpty(config.kshouAppId) || TextUtils.isEmpty(config.kshouAppName)) {
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, "快手appId或appName为空!");
            notifyResult(false, "快手appId或appName为空!");
            return;
        }
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, "初始化快手回传SDK Begin");
            // The local TurboConfig named config hides the ActionConfig field, so the builder
            // reads the keys through this.config.
            TurboConfig config = TurboConfig.TurboConfigBuilder.create(ActivityStack.getApplication())
                    .setAppId(this.config.kshouAppId).setAppName(this.config.kshouAppName)
                    .setAppChannel(this.config.channel).setEnableDebug(true)
                    .build();
            TurboAgent.init(config);
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, "初始化快手回传SDK End");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, e.getMessage());
            notifyResult(false, "NoClassDefFoundError，请检查[monitorsdk-xxx.aar]资源文件是否缺失");
            return;
        }
        initialized = true;
        notifyResult(true, "");
    }

    @Override
    public void onPurchase() {
        init(false);
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, "onEventPurchase");
            // The purchase hook reports through TurboAgent.onGameWatchRewardVideo and has no
            // once-only flag, so each call sends it.
            TurboAgent.onGameWatchRewardVideo();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, e.getMessage());
        }
    }

    @Override
    public void onRegister() {
        init(false);
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, "onEventRegister");
            TurboAgent.onRegister();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, KSHOU_TAG, e.getMessage());
        }
    }

    /**
     * Formats a millisecond time as yyyyMMdd in the default time zone and parses the result, so
     * year Y, month M, day D gives Y*10000+M*100+D. A new SimpleDateFormat per call avoids sharing
     * one formatter, which is not thread-safe.
     */
    private static int toDateInt(long expire) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        String dateString = format.format(new Date(expire));
        return Integer.parseInt(dateString);
    }
}
