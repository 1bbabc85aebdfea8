/*
 * Decides at startup whether the privacy statement must be shown, and records agreement under
 * sp_key_is_app_statement_agreed in the sp_name_tosdk preferences. init stores defaults and layout
 * ids in static fields. It then either reports an earlier agreement at once or parks the callback
 * in pendingCallback. checkAndShow later reports agreement, or shows the dialog after waiting up
 * to 3000 ms for the remote config. A wrapper installed on AppStatementDialog fans each event out
 * to both pendingCallback and the checkAndShow callback.
 */
package com.to.tosdk.statement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.to.base.common.Logger;
import com.to.tosdk.AppStatementConfig;

import app.core.install.ActivityTracker;
import app.core.install.AppConfigLoader;

/**
 * 应用声明弹窗的展示与同意状态记录
 */
public class AppStatementHelper {

    private static final String LOG_TAG = "ToAppStatementHelper";

    /**
     * Blocks a second display; it is set on the first showDialogIfNeeded call and reset only by
     * checkAndShow.
     */
    private static boolean isShowing;
    public static boolean isDialogShown;


    /**
     * The Default content.
     * 声明内容 默认值
     */
    public static String defaultContent;

    /**
     * The Default user agreement.
     * 用户协议 默认跳转链接
     */
    public static String defaultUserAgreement;

    /**
     * The Default privacy policy.
     * 隐私政策 默认跳转链接
     */
    public static String defaultPrivacyPolicy;

    /**
     * The Layout res.
     * 启动声明弹窗布局
     */
    public static int layoutRes;

    /**
     * The Retain layout res.
     * 启动不同意弹窗布局
     */
    public static int retainLayoutRes;

    /**
     * 缓存的回调
     */
    public static StatementCallback pendingCallback;

    /**
     * Set from preferences in init or by saveAgreement; nothing here sets it back to false.
     */
    private static boolean agreed;

    /**
     * 获取应用声明内容
     *
     * @return the statement content
     */
    public static String getStatementContent() {
        String agreementIntro = null;
        if (AppConfigLoader.appConfig != null) {
            agreementIntro = AppConfigLoader.appConfig.getAgreementIntro();
        }

        // The remote intro wins when non-empty. A null appConfig or an empty intro falls back to
        // defaultContent, which is null until init runs.
        return TextUtils.isEmpty(agreementIntro) ? defaultContent : agreementIntro;
    }

    /**
     * 是否同意
     *
     * @return 是否
     */
    public static boolean isAgreed() {
        return agreed;
    }

    /**
     * 获取用户协议
     *
     * @return the user agreement text
     */
    public static String getUserAgreementText() {
        String userAgreemoney = null;
        if (AppConfigLoader.appConfig != null) {
            userAgreemoney = AppConfigLoader.appConfig.getServiceAgreementUrl();
        }

        return TextUtils.isEmpty(userAgreemoney) ? defaultUserAgreement : userAgreemoney;
    }

    /**
     * 获取隐私政策
     *
     * @return the privacy policy te
     */
    public static String getPrivacyPolicyText() {
        String privacyAgreement = null;
        if (AppConfigLoader.appConfig != null) {
            privacyAgreement = AppConfigLoader.appConfig.getPrivacyAgreementUrl();
        }

        return TextUtils.isEmpty(privacyAgreement) ? defaultPrivacyPolicy : privacyAgreement;
    }

    /**
     * 弹窗引导
     */
    public static void init(Context context, AppStatementConfig statementConfig, StatementCallback callback) {
        defaultContent = statementConfig.defaultContent;
        defaultUserAgreement = statementConfig.defaultUserAgreement;
        defaultPrivacyPolicy = statementConfig.defaultPrivacyPolicy;
        layoutRes = statementConfig.layoutRes;
        retainLayoutRes = statementConfig.retainLayoutRes;

        // Uses the same preferences file and key as checkAndShow and saveAgreement; they must stay
        // in sync, or an earlier agreement goes unseen.
        boolean isAgree = context.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE).getBoolean("sp_key_is_app_statement_agreed", false);
        if (isAgree) {
            agreed = true;
        }
        if (callback != null) {
            if (isAgree) {
                //如果以前同意过，直接回调
                Logger.logDebug(LOG_TAG, "已同意过直接回调");
                agreed = true;
                callback.onAgree(false);
            } else {
                // Parked until saveAgreement reports agreement and clears it; meanwhile the dialog
                // wrapper also forwards show, dismiss, disagree and close to it.
                AppStatementHelper.pendingCallback = callback;
            }
        }
    }

    /**
     * 记录同意协议
     *
     * @param isManually the IsManually
     * @param sp         the Sp
     * @param callback   the Callback
     */
    private static void saveAgreement(boolean isManually, SharedPreferences sp, StatementCallback callback) {
        // apply() writes the flag asynchronously while agreed is set at once, so isAgreed returns
        // true before the write reaches disk.
        sp.edit().putBoolean("sp_key_is_app_statement_agreed", true).apply();
        agreed = true;
        // Notifies the init callback once and clears it, then notifies the checkAndShow callback.
        if (pendingCallback != null) {
            pendingCallback.onAgree(isManually);
            pendingCallback = null;
        }

        if (callback != null) {
            callback.onAgree(isManually);
        }
    }

    /**
     * 显示隐私弹窗，已在显示时不重复显示
     */
    private static void showDialogIfNeeded(SharedPreferences sp, FragmentManager fragmentManager, StatementCallback callback) {
        Logger.logDebug(LOG_TAG, "showAppStatementDialog");
        if (isShowing) {
            return;
        }
        isShowing = true;
        // Stops the polling timer so later ticks or onFinish stop calling in.
        cancelTimer();
        // When this returns true, the method returns without installing the callback or showing
        // the dialog. isShowing stays true, so further calls also return early until checkAndShow
        // resets it.
        if (ActivityTracker.showFragmentIfNeeded()) {
            return;
        }
        Logger.logDebug(LOG_TAG, "展示弹窗");
        AppStatementDialog.setCallback(new StatementCallback() {
            @Override
            public void onShow() {
                if (pendingCallback != null) {
                    pendingCallback.onShow();
                }

                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onDismiss() {
                if (pendingCallback != null) {
                    pendingCallback.onDismiss();
                }

                if (callback != null) {
                    callback.onDismiss();
                }
            }

            @Override
            public void onAgree(boolean isManually) {
                // Both dialogs pass true, and the wrapper passes true regardless of its argument,
                // so agreement given in a dialog is always reported as manual.
                saveAgreement(true, sp, callback);
            }

            @Override
            public void onDisagree() {
                //退出应用之前（隐私挽留之前），不保存状态
                if (pendingCallback != null) {
                    pendingCallback.onDisagree();
                }

                if (callback != null) {
                    callback.onDisagree();
                }
            }

            @Override
            public void onClose() {
                if (pendingCallback != null) {
                    pendingCallback.onClose();
                }

                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        AppStatementDialog.showDialog2(fragmentManager);

    }

    public static void checkAndShow(Context context, FragmentManager fragmentManager, StatementCallback callback) {
        // Resetting the flag lets each checkAndShow call show the dialog again, even if an earlier
        // attempt had set it.
        isShowing = false;
        //读取本地隐私状态
        SharedPreferences sp = context.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE);
        boolean isAgree = sp.getBoolean("sp_key_is_app_statement_agreed", false);
        if (isAgree) {
            //如果以前同意过，直接回调
            if (callback != null) {
                callback.onAgree(false);
            }
        } else {
            //判断配置是否加载 已加载的直接显示，没有等待加载结束后显示
            if (AppConfigLoader.configLoaded) {
                showDialogIfNeeded(sp, fragmentManager, callback);
            } else {//轮询，超时后调用 showDialogIfNeeded()
                cancelTimer();
                // Polls every 50 ms for up to 3000 ms, about 60 ticks. If the config loads at 400
                // ms, the next tick shows the dialog and cancelTimer stops the rest. If the config
                // never loads, onFinish shows the dialog with the defaults from init.
                countDownTimer = new CountDownTimer(3000, 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (AppConfigLoader.configLoaded) {
                            showDialogIfNeeded(sp, fragmentManager, callback);
                        }
                    }

                    @Override
                    public void onFinish() {
                        showDialogIfNeeded(sp, fragmentManager, callback);
                    }
                }.start();
            }
        }
    }

    private static CountDownTimer countDownTimer;

    /**
     * Cancelling and nulling lets a new checkAndShow replace the timer without two timers running
     * at once.
     */
    private static void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
