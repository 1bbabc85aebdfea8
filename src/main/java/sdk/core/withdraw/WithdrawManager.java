/*
 * Provides one entry point for a coin and cash-withdrawal feature. It holds the coin display
 * settings and a global initialized flag, opens the withdraw, wallet, reward and lottery screens,
 * and wraps SdkApi calls that award, consume, clear or query coins, numbers and configs. Most
 * public methods first check initialized, which only init sets, and return silently before it is
 * set. Successful responses update the cached user in UserInfoManager, and raw coin levels are
 * converted into caller units with COIN_RATIO / coinRatio before they reach the callback. Screen
 * launches store the caller's callback, request code or listener in public static fields that
 * outlive the call.
 */
package sdk.core.withdraw;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.common.DeviceUtils;
import com.to.base.common.Logger;
import com.to.base.common.PreferenceStore;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ActiveDayInfo;
import com.to.base.network2.CheckinUserInfo;
import com.to.base.network2.Listener;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.Requester;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.tosdk.R;
import com.to.withdraw.dialog.CashRewardDialog;
import com.to.withdraw.dialog.WalletBalanceDialog;
import com.to.withdraw.dialog.WxLoginDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ActivityStack;
import app.remote.config.AdConfigManager;
import app.core.user.UserInfoManager;
import long_.final_.switch_.synchronized_.withdraw.LotteryActivity;
import long_.final_.switch_.synchronized_.protected_.WithdrawActivity;
import long_.final_.withdraw.ActionCallback;
import long_.final_.withdraw.AmountCallback;
import long_.final_.withdraw.AmountListener;
import long_.final_.withdraw.BaseTask;
import long_.final_.withdraw.Callback2;
import long_.final_.withdraw.CountCallback;
import long_.final_.withdraw.DetailCallback;
import long_.final_.withdraw.FloatCallback;
import long_.final_.withdraw.IntPair;
import long_.final_.withdraw.LoadCallback;
import long_.final_.withdraw.ProgressCallback;
import long_.final_.withdraw.RateCallback;
import long_.final_.withdraw.RecordCallback;
import long_.final_.withdraw.ResultCallback;
import long_.final_.withdraw.UserInfo;
import long_.final_.withdraw.UserInfoCallback;
import long_.final_.withdraw.WithdrawInfo;
import long_.final_.withdraw.WithdrawInfoCallback;
import long_.final_.withdraw.WithdrawListener;
import to.sdk.withdraw.manager.RedPacketManager;
import to.sdk.withdraw.manager.WithdrawWidgetManager;

/**
 * Singleton (see Holder) whose instance carries only the login receiver; the coin settings and
 * stored callbacks are static, so they are shared across the process and each new call overwrites
 * earlier values.
 */
public class WithdrawManager {
    /**
     * Reference ratio; conversions use COIN_RATIO / coinRatio as the factor between caller amounts
     * and the whole-number score sent to the server, so when coinRatio equals it the factor is 1.
     */
    public static final float COIN_RATIO = 10000f;
    /**
     * Set true only by init; while it is false, the guard in most public methods returns early
     * without invoking any callback.
     */
    public static boolean initialized = false;
    /**
     * Null until init; getCoinName falls back to a string resource when it is null or empty.
     */
    private static String coinName;
    /**
     * Drawable id for the coin icon; -1 makes getCoinIcon use the bundled default drawable
     * instead.
     */
    @DrawableRes
    private static int iconRes;
    /**
     * Caller's ratio from init. Example: with 100 the factor COIN_RATIO / coinRatio is 100, so an
     * amount of 1.5 is sent as a score of 150, and a stored level of 150 reads back as 1.5.
     */
    public static float coinRatio = COIN_RATIO;
    /**
     * BaseTask stored by showWithdrawPage and showCashBalanceInternal; the most recent call
     * replaces it.
     */
    public static BaseTask callback;
    /**
     * Request code stored together with callback; the default-page and balance shortcuts store -1.
     */
    public static int requestCode = -1;
    /**
     * Listener stored by showCashRewardInternal, and only when a reward can be shown.
     */
    public static WithdrawListener rewardCallback;

    public static String getCoinName() {
        // Returns the name given to init, or the default coin string when init was not called or
        // received an empty name.
        return TextUtils.isEmpty(coinName) ? ActivityStack.getApplication().getString(R.string.to_wd_default_coin_text) : coinName;
    }

    /**
     * Receiver for the one pending waitForWxLogin call; it is null when no call is waiting.
     */
    private BroadcastReceiver receiver;

    /**
     * Mode passed to WithdrawActivity by showWithdrawPage.
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * Mode passed to the Wx login dialog by the cash reward flow.
     */
    public static final int MODE_REWARD  = 1;

    public static final String TAG = "ToWithdrawManager";

    /**
     * Private, so Holder.INSTANCE is the only instance.
     */
    private WithdrawManager() {
    }

    /**
     * Returns the object built when Holder is first initialized; the JVM runs that class
     * initialization once, so repeated calls return the same instance.
     */
    public static WithdrawManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 提现配置
     *
     * @param coinName 金币单位名字
     * @param iconRes  金币小图标
     * @param ratio    金币和元的转换比例
     */
    public void init(String coinName, @DrawableRes int iconRes, float ratio) {
        // The name, icon and ratio are stored first, so they are already in place when
        // RedPacketManager.init and the widget refresh run.
        WithdrawManager.coinName = coinName;
        WithdrawManager.iconRes = iconRes;
        WithdrawManager.coinRatio = ratio;
        RedPacketManager.init();
        // The flag is raised before the withdraw info request starts, so guarded methods can run
        // while that request is still pending.
        initialized = true;
        Logger.logInfo("ToSdk", "requestLocation end");
        // Starts a refresh of withdraw info; the same refresh follows successful award, consume
        // and reset calls below.
        WithdrawWidgetManager.getInstance().requestWithdrawInfo();
    }

    /**
     * 跳转到提现页面
     *
     * @param activity activity
     */
    public void showWithdrawPageDefault(Activity activity, @androidx.annotation.NonNull BaseTask action) {
        // Uses -1 as the request code.
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        showWithdrawPage(activity, -1, action);
    }

    /**
     * Delegates to the widget manager with a fixed widget type string; unlike most methods it does
     * not check initialized.
     */
    public void showRewardVideo(Context cx) {
        WithdrawWidgetManager.getInstance().addWidget(cx, "4");
    }

    public boolean isCashRewardAvailable() {
        UserInfoManager manager = UserInfoManager.getInstance();
        // A reward is available only while the cached amount is below 95. For example, 94.5 allows
        // a reward and 95 blocks it. The amount comes from the cached user, so it reflects the
        // last refresh.
        return manager.getAmount() < 95;
    }

    /**
     * Shorthand for showCashRewardDialog with position -1.
     */
    public void showCashReward(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull WithdrawListener listener) {
        showCashRewardDialog(activity, -1, listener);
    }

    /**
     * Forwards with rewardAmount -1 and position -1; the int argument goes into the
     * rewardAmountType slot.
     */
    public void showCashRewardAt(@androidx.annotation.NonNull Activity activity, int rewardAmount, @androidx.annotation.NonNull WithdrawListener listener) {
        showCashRewardInternal(activity, -1, rewardAmount, -1, listener);
    }

    /**
     * Uses rewardAmount -1 and rewardAmountType 10, and keeps the caller's position.
     */
    public void showCashRewardDialog(@androidx.annotation.NonNull Activity activity, int position, @androidx.annotation.NonNull WithdrawListener listener) {
        showCashRewardInternal(activity, -1, 10, position, listener);
    }

    public static Drawable getCoinIcon() {
        Drawable ret = null;
        // Falls back to the default coin drawable only when iconRes is exactly -1; any other value
        // is looked up as given.
        int temp = iconRes == -1 ? R.drawable.to_ic_wd_coin : iconRes;
        try {
            // A missing resource is caught and only printed, so callers must handle a null return.
            ret = ContextCompat.getDrawable(ActivityStack.getApplication(), temp);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same as showCashRewardWithType with type 10 and position -1.
     */
    public void showCashRewardWithRatio(@androidx.annotation.NonNull Activity activity, float rewardAmount, @androidx.annotation.NonNull WithdrawListener listener) {
        showCashRewardInternal(activity, rewardAmount, 10, -1, listener);
    }

    /**
     * Passes the caller's amount and type on with position -1.
     */
    public void showCashRewardWithType(@androidx.annotation.NonNull Activity activity, float rewardAmount, int rewardAmountType, @androidx.annotation.NonNull WithdrawListener listener) {
        showCashRewardInternal(activity, rewardAmount, rewardAmountType, -1, listener);
    }

    /**
     * Chooses the screen for a reward. Without a user id the listener gets a message and nothing
     * opens. When a reward is available, the listener is stored; a logged-in VIP user goes
     * straight to CashRewardDialog, and everyone else gets the Wx login dialog in MODE_REWARD.
     * Otherwise the listener is told the reward is not available.
     */
    public void showCashRewardInternal(@androidx.annotation.NonNull Activity activity, float rewardAmount, int rewardAmountType, int position, @androidx.annotation.NonNull WithdrawListener listener) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        Logger.logDebug("ToSdk", TAG, "showCashReward");
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            Logger.logInfo("ToSdk", "appId为空, 未初始化");
            if (listener != null) {
                listener.onMessage("初始化异常，appId为空");
            }
        } else if (isCashRewardAvailable()) {
            // Stored before any dialog opens, so it is in place once the dialog is shown; a later
            // call replaces it.
            rewardCallback = listener;
            if (UserInfoManager.getInstance().isLoggedIn()) {
                // A logged-in user who is not VIP takes the same login dialog path as a logged-out
                // user.
                if (UserInfoManager.getInstance().isVip()) {
                    CashRewardDialog.show3(activity, rewardAmount, rewardAmountType, position);
                } else {
                    WxLoginDialog.showWxLoginDialog(activity, MODE_REWARD, rewardAmount, position);
                }
            } else {
                WxLoginDialog.showWxLoginDialog(activity, MODE_REWARD, rewardAmount, position);
            }
        } else {
            Logger.logInfo("ToSdk", "cash reward is not available");
            if (listener != null) {
                listener.onMessage("cash reward is not available");
            }
        }
    }

    /**
     * Keeps the instance in a nested class, so it is created on the first getInstance call rather
     * than when WithdrawManager loads.
     */
    private static class Holder {
        private static final WithdrawManager INSTANCE = new WithdrawManager();
    }


    /**
     * 跳转到提现页面
     *
     * @param activity   activity
     * @param requestCode 自定义请求码
     */
    public void showWithdrawPage(Activity activity, int requestCode, BaseTask action) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        Logger.logDebug("ToSdk", TAG, "showWithdrawPage");
        // A missing user id is reported through action.onResult, and the page is not opened.
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            if (action != null) {
                action.onResult("appId为空, 未初始化");
            }
        } else {
            // Callback and request code are written to static fields before the activity starts,
            // replacing values from any earlier call.
            callback = action;
            WithdrawManager.requestCode = requestCode;
            WithdrawActivity.start(activity, MODE_DEFAULT);
        }
    }

    /**
     * 跳转到钱包余额页
     *
     * @param activity
     */
    public void showCashBalance(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull BaseTask action) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // Forwards with request code -1; showCashBalanceInternal repeats the initialized check.
        showCashBalanceAt(activity, -1, action);
    }

    public void showCashBalanceAt(Activity activity, int requestCode, BaseTask action) {
        // Forwards with adType -1 and does no initialized check itself; the internal method does.
        showCashBalanceInternal(activity, requestCode, -1, action);
    }

    public void showCashBalanceInternal(Activity activity, int requestCode, int adType, BaseTask action) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        Logger.logDebug("ToSdk", TAG, "showCashBalance");
        // Without a user id only a toast is shown; action is neither stored nor called.
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            ToastUtil.show("appId为空, 未初始化");
        } else {
            callback = action;
            WithdrawManager.requestCode = requestCode;
            // A logged-in user sees the wallet dialog directly. Others get the Wx login dialog
            // with mode 2, amount -1, and adType in the position slot.
            if (UserInfoManager.getInstance().isLoggedIn()) {
                WalletBalanceDialog.show(activity);
            } else {
                WxLoginDialog.showWxLoginDialog(activity, 2, -1, adType);
            }
        }
    }

    /**
     * 刷新用户信息并回调当前金额
     *
     * @param callback
     */
    public void fetchWithdrawConfig(AmountCallback callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // Refreshes the user from the server. When the response cannot be parsed, the cached user
        // is kept and its older amount is still reported.
        SdkApi.getSysUserInfo(new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                WechatUserInfo userInfo = WechatUserInfo.fromJson(data);
                if (userInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }
                if (callback != null) {
                    float amount = UserInfoManager.getInstance().getAmount();
                    callback.onAmount(amount);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * Returns a flag that is true when the cached user has a non-empty wechat union id. It reads
     * only the cache; fetchWithdrawState calls it after a refresh and waitForWxLogin after the
     * login broadcast.
     */
    private UserInfo getWithdrawState() {
        WechatUserInfo loginInfo = UserInfoManager.getInstance().getUserInfo();
        return new UserInfo(!TextUtils.isEmpty(loginInfo.getWechatUnionId()), loginInfo);
    }

    public void getCoinsReward(float amount, @androidx.annotation.NonNull AmountListener listener) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        Logger.logDebug("ToSdk", TAG, "getCoinsReward");
        // Unlike consumeCoins, this checks the user id; when the id is missing it shows a toast
        // and never calls listener.
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            ToastUtil.show("appId为空, 未初始化");
        } else if (amount <= 0) {
            if (listener != null) {
                listener.onFailure("领取金币必须大于0");
            }
        } else {
            // Falls back to an empty open id when no user is cached, so the request is still sent.
            String openId = UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getWechatOpenId() : "";
            // Converts the caller's amount to a whole score, truncating toward zero. Example:
            // coinRatio 100 gives a factor of 100, so 1.234 becomes 123; coinRatio 10000 turns
            // 1.234 into 1.
            int score = (int) (amount * (COIN_RATIO / coinRatio));
            SdkApi.doGoldAward(UserInfoManager.getInstance().getUserId(), openId, String.valueOf(score), new Listener<String>() {
                @Override
                public void onSuccess(int code, String data) {
                    CheckinUserInfo userInfo = CheckinUserInfo.fromJson(data);
                    if (userInfo != null) {
                        UserInfoManager.getInstance().updateUserInfo(userInfo);
                    }
                    if (listener != null) {
                        // The balance is read from the level just merged from the response, not
                        // derived from the amount the caller sent.
                        float amount = UserInfoManager.getInstance().getLevel();
                        // Uses the whole-number format only when coinRatio equals COIN_RATIO,
                        // because the factor is then 1 and the level is already a coin count.
                        String format = COIN_RATIO - coinRatio == 0 ? "%.0f" : "%.2f";
                        // Divides by the factor and rounds down to two decimals. Example: level
                        // 12345 with coinRatio 100 gives 123.45; with coinRatio 10000 it stays
                        // 12345 and prints as 12345 with %.0f.
                        amount = BigDecimal.valueOf(amount / (COIN_RATIO / coinRatio)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                        // Formats to text and parses the text back, so the listener receives the
                        // value with the printed precision.
                        listener.onAmount(DeviceUtils.parseFloat(String.format(format, amount)));
                    }
                    // Runs after the listener, so the caller gets the new balance before the
                    // widget refresh starts.
                    WithdrawWidgetManager.getInstance().requestWithdrawInfo();
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (listener != null) {
                        listener.onFailure(msg);
                    }
                }
            });
        }
    }

    /**
     * 消耗金币
     *
     * @param amount   消耗的金币数
     * @param callback 结果回调
     */
    public void consumeCoins(float amount, @NonNull RateCallback callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // Rejects zero or negative amounts and stops. No user id check follows, so the request
        // goes out with whatever id is cached.
        if (amount <= 0) {
            if (callback != null) {
                callback.onFailure("消耗金币必须大于0");
            }
            return;
        }
        Logger.logDebug("ToSdk", TAG, "consumeCoins");
        String openId = UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getWechatOpenId() : "";
        // Uses the same truncating conversion as getCoinsReward; the positive score is sent to the
        // consume endpoint.
        int score = (int) (amount * (COIN_RATIO / coinRatio));
        SdkApi.doGoldConsume(UserInfoManager.getInstance().getUserId(), openId, String.valueOf(score), new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                CheckinUserInfo userInfo = CheckinUserInfo.fromJson(data);
                if (userInfo != null) {
                    UserInfoManager.getInstance().updateUserInfo(userInfo);
                }
                if (callback != null) {
                    // Reports the remaining balance in caller units, converted and rounded down as
                    // in getCoinsReward.
                    float amount = UserInfoManager.getInstance().getLevel();
                    String format = COIN_RATIO - coinRatio == 0 ? "%.0f" : "%.2f";
                    amount = BigDecimal.valueOf(amount / (COIN_RATIO / coinRatio)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    callback.onRate(DeviceUtils.parseFloat(String.format(format, amount)));
                }
                WithdrawWidgetManager.getInstance().requestWithdrawInfo();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * 按 key 查询用户数值
     *
     * @param callback
     */
    public void queryBalance(String key, Callback2<Double> callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // An empty or null key fails locally with a message, and no request is made.
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onFailure("key is empty!");
            }
            Logger.logDebug("ToSdk", TAG, "key is empty!");
        } else {
            SdkApi.getCommonUserNum(key, new Listener<String>() {
                @Override
                public void onSuccess(int code, String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        // optDouble yields NaN when the response has no num field. A malformed
                        // body throws JSONException, which is only printed, so the callback is
                        // never called in that case.
                        double num = json.optDouble("num");
                        if (callback != null) {
                            callback.onData(num);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(msg);
                    }
                }
            });
        }
    }

    /**
     * 刷新账户余额
     *
     * @param callback
     */
    public void refreshBalance(FloatCallback callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // Same refresh as fetchWithdrawConfig, but it reports the level converted to caller units
        // instead of the raw amount.
        SdkApi.getSysUserInfo(new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                WechatUserInfo userInfo = WechatUserInfo.fromJson(data);
                if (userInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }
                if (callback != null) {
                    float amount = UserInfoManager.getInstance().getLevel();
                    String format = COIN_RATIO - coinRatio == 0 ? "%.0f" : "%.2f";
                    amount = BigDecimal.valueOf(amount / (COIN_RATIO / coinRatio)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    callback.onRate(DeviceUtils.parseFloat(String.format(format, amount)));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    public void fetchWithdrawState(DetailCallback callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        SdkApi.getSysUserInfo(new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                WechatUserInfo userInfo = WechatUserInfo.fromJson(data);
                if (userInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }
                if (callback != null) {
                    // Checked after the refresh, so a failed parse with no earlier cached user
                    // becomes a parse error instead of reaching getWithdrawState.
                    if (UserInfoManager.getInstance().getUserInfo() == null) {
                        callback.onError("parse error");
                    } else {
                        callback.onUserInfo(getWithdrawState());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    /**
     * 签到
     *
     * @param callback
     */
    public void doCheckIn(float amount, ProgressCallback callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        Logger.logDebug("ToSdk", TAG, "doCheckIn");
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            ToastUtil.show("appId为空, 未初始化");
        } else if (amount < 0) {
            if (callback != null) {
                callback.onFailure("签到金币必须大于等于0");
            }
        } else {
            String openId = UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getWechatOpenId() : "";
            int score = (int) (amount * (COIN_RATIO / coinRatio));
            SdkApi.addAward(UserInfoManager.getInstance().getUserId(), openId, String.valueOf(score), new Listener<String>() {

                @Override
                public void onSuccess(int code, String data) {
                    CheckinUserInfo userInfo = CheckinUserInfo.fromJson(data);
                    // The callback runs only when the response parses; an unparsable success
                    // leaves the caller with no callback at all.
                    if (userInfo != null) {
                        UserInfoManager.getInstance().updateUserInfo(userInfo);
                        if (callback != null) {
                            float amount = UserInfoManager.getInstance().getLevel();
                            String format = COIN_RATIO - coinRatio == 0 ? "%.0f" : "%.2f";
                            amount = BigDecimal.valueOf(amount / (COIN_RATIO / coinRatio)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                            // Passes the server's total check-in days together with the converted
                            // balance; unlike the award path, no widget refresh follows.
                            callback.onProgress(userInfo.getTotalCheckinDays(), DeviceUtils.parseFloat(String.format(format, amount)));
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(msg);
                    }
                }
            });
        }
    }

    /**
     * 等待微信登录
     *
     * @param callback
     */
    public void waitForWxLogin(UserInfoCallback callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // Unregisters any earlier waiting receiver, so only the latest callback can be notified.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(ActivityStack.getApplication()).unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast with this action completes the wait; the intent's extras are not
                // read, and the state comes from the cached user.
                if (callback != null) {
                    callback.onUserInfo(getWithdrawState());
                }
                // One-shot: the receiver unregisters itself and clears the field after the first
                // broadcast.
                LocalBroadcastManager.getInstance(ActivityStack.getApplication()).unregisterReceiver(receiver);
                receiver = null;
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app's process
        // reach it.
        LocalBroadcastManager.getInstance(ActivityStack.getApplication()).registerReceiver(receiver, new IntentFilter("action_wx_login"));
    }

    /**
     * 查询当前可提现金额、下一档金额及还差的金币数
     *
     * @param infoCallback
     */
    public void queryWithdrawConfigs(WithdrawInfoCallback infoCallback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // The open id is captured once here and reused by both requests.
        String openId = UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getWechatOpenId() : "";
        // Combines two config list requests through createItemSet; the result callback receives
        // the response bodies as a list of strings.
        SdkApi.createItemSet(new Requester() {
                                 @Override
                                 public void request(Listener cb) {
                                     SdkApi.getWithdrawConfigListDefault(UserInfoManager.getInstance().getUserId(), openId, cb);
                                 }
                             },
                new Requester() {
                    @Override
                    public void request(Listener cb) {
                        SdkApi.listPayWithdrawConfigList(UserInfoManager.getInstance().getUserId(), openId, cb);
                    }
                }).start(new com.to.base.network2.ResultCallback<String>() {
            @Override
            public void onFailure(int code, String message) {
                if (infoCallback != null) {
                    infoCallback.onText(message);
                }
            }

            @Override
            public void onSuccess(List<String> data) {
                if (infoCallback != null) {
                    List<WithdrawConfigBean> list = new ArrayList<>();
                    // Bodies that fail to parse are skipped, so one bad list does not discard the
                    // other.
                    for (String item : data) {
                        WithdrawConfigList list1 = WithdrawConfigList.fromJson(item);
                        if (list1 != null) {
                            list.addAll(list1.withdrawConfigs);
                        }
                    }
                    // Sorts the merged tiers by gold threshold in ascending order, so the order of
                    // the responses does not affect the walk below.
                    Collections.sort(list, new Comparator<WithdrawConfigBean>() {
                        @Override
                        public int compare(WithdrawConfigBean o1, WithdrawConfigBean o2) {
                            return DeviceUtils.parseInt(o1.getGold()) - DeviceUtils.parseInt(o2.getGold());
                        }
                    });
                    if (list.size() > 0) {
                        int coins = UserInfoManager.getInstance().getLevel();
                        String curIncome = null;
                        String nextIncome = null;
                        int needCoins = 0;
                        // Walks the tiers upward. curIncome ends at the last tier whose gold is at
                        // most the coins, and nextIncome at the first tier above them. Example:
                        // tiers 3000, 10000 and 30000 with 12000 coins give the 10000 tier as
                        // current, the 30000 tier as next, and needCoins 18000.
                        for (WithdrawConfigBean bean : list) {
                            int currentGold = DeviceUtils.parseInt(bean.getGold());
                            if (coins < currentGold) {
                                nextIncome = bean.getIncome();
                                needCoins = currentGold - coins;
                                break;
                            }
                            curIncome = bean.getIncome();
                        }
                        // With coins below the first tier, curIncome stays null and becomes 0;
                        // with coins at or above the last tier, nextIncome and needCoins stay 0.
                        float curIncomeTyped = curIncome != null ? DeviceUtils.parseFloat(curIncome) : 0;
                        float nextIncomeTyped = nextIncome != null ? DeviceUtils.parseFloat(nextIncome) : 0;
                        WithdrawInfo info = new WithdrawInfo();
                        info.curWithdrawCash = curIncomeTyped;
                        info.nextWithdrawCash = nextIncomeTyped;
                        info.nextWithdrawNeedCoins = needCoins;
                        infoCallback.onInfo(info);
                    } else {
                        // Reached when neither body parsed or both held no configs.
                        infoCallback.onText("parse error");
                    }
                }
            }
        });
    }

    /**
     * 清理金币
     *
     * @param callback
     */
    public void resetCoins(ActionCallback callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        SdkApi.clearCommonUserGoldCoin(new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // The local level is zeroed right after the server clears it, so the cached
                // balance matches before the widget refresh.
                UserInfoManager.getInstance().setLevel(0);
                if (callback != null) {
                    // Success is signalled through onStart.
                    callback.onStart();
                }
                WithdrawWidgetManager.getInstance().requestWithdrawInfo();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });

    }

    /**
     * 打开抽奖页面
     *
     * @param activity
     */
    public void showLotteryActivity(Activity activity) {
        // Not guarded by initialized. The response arrives after this method returns, so the
        // activity's finishing state is checked before starting the lottery screen.
        SdkApi.getDrawConfig(new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                LotteryActivityConfig activityConfig = LotteryActivityConfig.fromJson(data);
                if (activityConfig != null && !activity.isFinishing()) {
                    LotteryActivity.start(activity, activityConfig);
                } else {
                    // Covers both an unparsable config and an activity that is already finishing.
                    Logger.logDebug("ToSdk", TAG, "activityConfig为空");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.logDebug("ToSdk", TAG, "failMsg = " + msg);
                // Besides being logged, the failure message is also shown to the user as a toast.
                ToastUtil.show(msg);
            }

        });
    }

    /**
     * 变更用户金币，回调变更后的金币数
     *
     * @param gold
     * @param callback
     */
    public void queryGold(int gold, @NonNull CountCallback callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // Sends gold as given. The callback receives the gold field from the response, or 0 from
        // optInt when the field is missing; a malformed body is only printed.
        SdkApi.handleCommonUserGold(gold, new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    int count = json.optInt("gold");
                    if (callback != null) {
                        callback.onCount(count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onMessage(msg);
                }
            }
        });
    }

    public void queryGoldTotal(@NonNull CountCallback callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // Reads the total gold, with the same parsing and failure paths as queryGold.
        SdkApi.getCommonUserGold(new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    int count = json.optInt("gold");
                    if (callback != null) {
                        callback.onCount(count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onMessage(msg);
                }
            }
        });
    }

    public void submitAmount(String key, double num, Callback2<Double> callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onFailure("key is empty!");
            }
            Logger.logDebug("ToSdk", TAG, "key is empty!");
        } else {
            // Sends key and number and reports the num field from the response, which is NaN when
            // missing, as in queryBalance.
            SdkApi.handleCommonUserNum(key, num, new Listener<String>() {
                @Override
                public void onSuccess(int code, String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        double amount = json.optDouble("num");
                        if (callback != null) {
                            callback.onData(amount);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(msg);
                    }
                }
            });
        }
    }

    /**
     * 保存配置
     *
     * @param key
     * @param value
     * @param callback
     */
    public void queryConfigByKey(String key, String value, Callback2<String> callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onFailure("key is empty!");
            }
            Logger.logDebug("ToSdk", TAG, "key is empty!");
        } else {
            // Stores value under key through setCommonUserConfig and reports the config field of
            // the response; optString gives an empty string when that field is missing.
            SdkApi.setCommonUserConfig(key, value, new Listener<String>() {
                @Override
                public void onSuccess(int code, String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String value = json.optString("config");
                        if (callback != null) {
                            callback.onData(value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(msg);
                    }
                }
            });
        }
    }

    /**
     * 读取配置
     *
     * @param key
     * @param callback
     */
    public void fetchConfig(String key, Callback2<String> callback) {
        if (!initialized) {
            Logger.logDebug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onFailure("key is empty!");
            }
            Logger.logDebug("ToSdk", TAG, "key is empty!");
        } else {
            // Reads the config for key, with the same parsing and failure handling as
            // queryConfigByKey.
            SdkApi.getCommonUserConfig(key, new Listener<String>() {
                @Override
                public void onSuccess(int code, String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String value = json.optString("config");
                        if (callback != null) {
                            callback.onData(value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(msg);
                    }
                }
            });
        }
    }

    /**
     * 上报用户活跃值
     *
     * @param throwValue
     * @param callback
     */
    public void queryThrowResult(int throwValue, ResultCallback callback) {
        // Identifies the user by the cached nickname and is not guarded by initialized. A success
        // body that fails to parse calls nothing.
        SdkApi.reportUserActiveValue(UserInfoManager.getInstance().getNickname(), throwValue, new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                ActiveDayInfo activeDayInfo = ActiveDayInfo.fromJson(data);
                if (activeDayInfo != null && callback != null) {
                    // Packs the active value and the active day count into one IntPair.
                    IntPair intPair = new IntPair(activeDayInfo.getValue(), activeDayInfo.getActiveDayCount());
                    callback.onIntPair(intPair);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    // Failure passes both the code and the message to onResult.
                    callback.onResult(code, msg);
                }
            }
        });
    }

    /**
     * 查询用户活跃值
     *
     * @param callback
     */
    public void queryThrowResultAll(ResultCallback callback) {
        // Same flow as queryThrowResult, but without sending a value.
        SdkApi.getUserActiveValue(UserInfoManager.getInstance().getNickname(), new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                ActiveDayInfo activeDayInfo = ActiveDayInfo.fromJson(data);
                if (activeDayInfo != null && callback != null) {
                    IntPair intPair = new IntPair(activeDayInfo.getValue(), activeDayInfo.getActiveDayCount());
                    callback.onIntPair(intPair);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onResult(code, msg);
                }
            }
        });
    }

    /**
     * 返回广告机会配置：优先读本地缓存，否则等待广告配置加载完成
     *
     * @param callback
     */
    public void getAdChance(RecordCallback callback) {
        // A null callback returns at once, because every branch below reports through it.
        if (callback == null) {
            return;
        }
        // A cached config string is handed over through onRecordFailure, as are both outcomes of a
        // pending load below.
        String str = PreferenceStore.forName("to_sdk_sp_name_ad_config").getString("sp_key_ad_chance");
        if (!TextUtils.isEmpty(str)) {
            callback.onRecordFailure(str);
        } else {
            if (AdConfigManager.loading) {
                // A single slot: a second call during the same load replaces the first caller's
                // callback.
                AdConfigManager.pendingCallback = new AdConfigManager.ConfigCallback() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onRecordFailure(message);
                    }

                    @Override
                    public void onSuccess(String data) {
                        callback.onRecordFailure(data);
                    }
                };
            } else {
                // When the config is neither cached nor loading, this reports code 0 with a fixed
                // text.
                callback.onRecord(0, "no config");
            }
        }
    }

    /**
     * 向指定地址提交数据
     *
     * @param endpoint
     * @param body
     * @param callback
     */
    public void postData(String endpoint, Map<String, Object> body, LoadCallback callback) {
        // Success passes the raw body to onSuccess; failure passes the code and message to
        // onProgress.
        SdkApi.requestWithBaseUrl("", endpoint, body, new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onProgress(code, msg);
                }
            }
        });
    }

}
