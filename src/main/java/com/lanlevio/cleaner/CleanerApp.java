package com.lanlevio.cleaner;

import com.lanlevio.cleaner.externalguide.SGM;
import com.lanlevio.cleaner.function.icon.AppIconCache;
import com.lanlevio.cleaner.function.node.feeds.FeedsPopupScene;
import com.lanlevio.cleaner.function.node.main.MainItemDownloadScene;
import com.lanlevio.cleaner.network.HeartBeatScheduler;
import com.lanlevio.cleaner.service.ForegroundNotifier;
import com.lanlevio.cleaner.service.ResidentNotificationHelper;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SpUtils;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.AppStatementConfig;
import com.to.tosdk.SdkInitializer;
import com.to.tosdk.statement.StatementCallback;

import app.core.ActivityStack;
import ms.bd.core.AppContextHolder;
import ms.bd.core.MonitorRegistrar;

/**
 * The app's Application: BaseApplication sets the instance that getInstance() returns, and the
 * embedded SDK starts here. Its base runs on every start; the rest once the user has agreed to
 * the privacy statement.
 */
public class CleanerApp extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenUtils.init(this);
        SdkInitializer.initWithCallback(this, statementConfig(), new StatementCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
            }

            /** Closing the statement without agreeing leaves the app. */
            @Override
            public void onClose() {
                ActivityStack.getInstance().finishAllActivities();
            }

            /** Once agreed, the resident notification shows when its setting is on. */
            @Override
            public void onAgree(boolean isManually) {
                showResidentNotification();
            }

            @Override
            public void onDisagree() {
            }
        });
        FeedsPopupScene.getInstance().register(this);
        MainItemDownloadScene.getInstance().register(this);
        ResidentNotificationHelper.registerClickReceiver(this);
        AppIconCache.loadAppIcons(this);
        HeartBeatScheduler.getInstance().startScheduling();
        AppContextHolder.getInstance().setContext(this);
        MonitorRegistrar.registerAll();
        SGM.register(this);
        if (AppStatementHelper.isAgreed()) {
            showResidentNotification();
        }
    }

    private static void showResidentNotification() {
        if (SpUtils.getSp("cleaner_cache").getBoolean("sp_key_settings_notification_switch", true)) {
            ForegroundNotifier.showNotification();
        }
    }

    /**
     * The SDK's settings for this app. The SDK reads several of them under other names: the
     * extra text is the app's id with the backend, touch-outside picks the production server,
     * the labels are the ad SDK's app id and key, the confirm text is the analytics key, the
     * theme is the conversion channel type and the titles are the conversion SDKs' app ids.
     */
    public static AppStatementConfig statementConfig() {
        return new AppStatementConfig.Builder()
                .setExtraText("cleaner")
                .setDismissOnTouchOutside(true)
                .setDismissible(true)
                .setCancelable(true)
                .setUserAgreementAndPrivacyLabels("at_app", "at_key")
                .setConfirmButtonText("umeng_key")
                .setThemeRes(1)
                .setStatementTitle("jrtt_app")
                .setDialogTitleAndSubtitle("gdt_app", "gdt_key")
                .setContentAndSubtitle("ks_app", "ks_name")
                .setUserAgreementAndPrivacyUrls("pdd_app", "pdd_key")
                .build();
    }
}
