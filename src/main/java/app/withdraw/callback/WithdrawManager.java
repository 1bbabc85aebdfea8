/*
 * Single entry point for the red-packet and cash-card withdraw features, backed by one lazily
 * created instance. Its static fields pass state to the UI it opens: openWithdrawPage records the
 * user level and result callback before starting WithdrawActivity, and WithdrawDialog later reads
 * both. Balance fetches ask SdkApi for the user record, refresh the UserInfoManager cache when it
 * parses, and then report the value from that cache. Reward requests go to SdkApi, and user-info
 * requests go to a same-named class in another package.
 */
package app.withdraw.callback;

import android.app.Activity;

import com.to.base.common.DeviceUtils;
import com.to.base.common.Logger;
import com.to.base.network2.CheckinUserInfo;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;

import long_.final_.withdraw.DetailCallback;
import app.core.user.UserInfoManager;
import app.withdraw.dialog.WithdrawCardDialog;
import app.withdraw.ui.WithdrawActivity;

/**
 * 红包提现、现金卡提现管理类
 */
public class WithdrawManager {

    private static final String TAG = "ToWithdraw2Manager";
    /**
     * Static, so only the latest listener passed to showCardReward is kept.
     */
    public static WithdrawListener cardCallback;
    public static RewardCallback rewardCallback;
    /**
     * WithdrawDialog compares this against each option's required level, both for its progress bar
     * and before submitting.
     */
    public static int userLevel;

    /**
     * The JVM initializes InstanceHolder once on first access, so exactly one instance exists
     * without explicit locking.
     */
    public static WithdrawManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Both statics are written before the activity starts, because WithdrawDialog reads them from
     * here rather than from the launch call.
     */
    public void openWithdrawPage(Activity activity, int level, RewardCallback rewardCallback) {
        Logger.logDebug("ToSdk", TAG, "showWithdrawPage");
        WithdrawManager.userLevel = level;
        WithdrawManager.rewardCallback = rewardCallback;
        WithdrawActivity.start(activity);
    }

    private WithdrawManager() {
    }

    public void fetchRedPacketBalance(AmountCallback callback) {
        Logger.logDebug("ToSdk", TAG, "getRedPacketBalance");
        SdkApi.getSysUserInfo(new Listener<String>() {

            @Override
            public void onSuccess(int code, String message) {
                // If the response does not parse, the cache is left as it is and the previously
                // cached balance is still reported as a success.
                WechatUserInfo userInfo = WechatUserInfo.fromJson(message);
                if (null != userInfo) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }

                if (null != callback) {
                    callback.onAmountLoaded((float) UserInfoManager.getInstance().getBalance());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (null != callback) {
                    callback.onLoadFailed(message);
                }
            }
        });
    }

    /**
     * 现金卡余额小于 95 时可领取现金卡奖励
     */
    public boolean canShowCardReward() {
        // Example: a score of 94.5 allows the reward, while 95 or more does not.
        return UserInfoManager.getInstance().getScore() < 95;
    }

    /**
     * 打开现金卡奖励
     */
    public void showCardReward(Activity activity, WithdrawListener listener) {
        Logger.logDebug("ToSdk", TAG, "showCardReward");

        // The listener is stored only after this check passes, so an unavailable reward reports
        // onError and leaves cardCallback unchanged.
        if (!canShowCardReward()) {
            Logger.logDebug("ToSdk", "card reward is not available");
            if (null != listener) {
                listener.onError("card reward is not available");
            }
            return;
        }

        WithdrawManager.cardCallback = listener;
        WithdrawCardDialog.showDialog(activity);
    }

    public void fetchCardBalance(AmountCallback callback) {
        Logger.logDebug("ToSdk", TAG, "getCardBalance");
        SdkApi.getSysUserInfo(new Listener<String>() {

            @Override
            public void onSuccess(int code, String message) {
                WechatUserInfo userInfo = WechatUserInfo.fromJson(message);
                if (null != userInfo) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }

                if (null != callback) {
                    // Same flow as fetchRedPacketBalance, but the reported value is the cached
                    // score rather than the balance.
                    callback.onAmountLoaded((float) UserInfoManager.getInstance().getScore());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (null != callback) {
                    callback.onLoadFailed(message);
                }
            }
        });
    }


    /**
     * 获取红包奖励
     */
    public void fetchRedPacketReward(BalanceCallback callback) {
        Logger.logDebug("ToSdk", TAG, "getRedPacketReward");
        // The request sends the cached nickname, so it uses whatever user info was stored last.
        SdkApi.doRedPacketAwardByThere(UserInfoManager.getInstance().getNickname(),
                new Listener<String>() {

                    @Override
                    public void onSuccess(int code, String message) {
                        CheckinUserInfo userInfo = CheckinUserInfo.fromJson(message);
                        // An unparsed response is reported as a failure. The arrived amount comes
                        // from the response, and the total comes from the cache after it is
                        // updated.
                        if (null != userInfo) {
                            UserInfoManager.getInstance().updateUserInfo(userInfo);

                            if (null != callback) {
                                callback.onRewardUpdated(DeviceUtils.parseFloat(userInfo.getCurrentRedpacket()),
                                        (float) UserInfoManager.getInstance().getBalance());
                            }

                        } else if (null != callback) {
                            callback.onRewardFailed("invalid reward response");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (null != callback) {
                            callback.onRewardFailed(message);
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(DetailCallback callback) {
        Logger.logDebug("ToSdk", TAG, "getToUserInfo");
        // The fully qualified name is needed because this class shares the simple name
        // WithdrawManager.
        sdk.core.withdraw.WithdrawManager.getInstance().fetchWithdrawState(callback);
    }

    private static class InstanceHolder {
        private static final WithdrawManager INSTANCE = new WithdrawManager();
    }
}
