/*
 * Prompts for a WeChat login and then claims a red-packet reward from the server.
 * showWxLoginDialog sets the mode, reward amount and ad position before show. onCreate registers
 * an in-process receiver for "action_wx_login": a VIP user then sees the wallet balance dialog in
 * MODE_WAIT or a toast otherwise, and any other user triggers requestReward. The dialog itself is
 * the Listener for doRedPacketAward; onSuccess updates the stored balance and red-packet sequence
 * and shows the result, while onFailure passes the message on. Each path that calls the shared
 * WithdrawManager.rewardCallback sets it to null afterwards, so it fires at most once.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.common.DeviceUtils;
import com.to.base.common.Logger;
import com.to.base.common.ScreenUtils;
import com.to.base.common.ToastUtil;
import com.to.base.common.ViewUtils;
import com.to.base.network2.AppInfo;
import com.to.base.network2.CheckinUserInfo;
import com.to.base.network2.EventParams;
import com.to.base.network2.Listener;
import com.to.base.network2.RedPacketConfig;
import com.to.base.network2.SdkApi;
import app.core.install.SdkSession;
import app.core.dialog.BaseDialog;
import app.core.user.UserInfoManager;
import sdk.core.withdraw.WithdrawManager;
import to.sdk.withdraw.manager.RedPacketManager;
import com.to.tosdk.R;

/**
 * 微信登录弹窗
 */

public class WxLoginDialog extends BaseDialog implements View.OnClickListener, Listener<String> {
    /**
     * Only MODE_WAIT is tested; any other value, including the unset default 0, takes the normal
     * branch in the receiver.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_WAIT = 2;

    private int mode;

    /**
     * Null until initWxApi has both the app id and the key; it may be created later by the
     * asynchronous config fetch.
     */
    private IWXAPI wxApi;
    private BroadcastReceiver loginReceiver;
    private ViewGroup loginButton;
    /**
     * Defaults to 0; requestReward replaces only negative values, with 5.0.
     */
    private float rewardAmount;

    /**
     * Passed unchanged to doRedPacketAward; it stays -1 unless setAdPosition is called.
     */
    private int adPosition = -1;

    public WxLoginDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_fresher_reward;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_wx_login) {
            // Login starts before the click event is reported, so a failure to report doesn't
            // block it.
            login();
            EventParams event = new EventParams.Builder().setEventId("1000000021").build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), event, null);
        } else if (id == R.id.iv_close) {
            dismiss();

            // Closing counts as an outcome: the callback gets onStart once and is then cleared, so
            // later paths won't call it again.
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onStart();
                WithdrawManager.rewardCallback = null;
            }

            EventParams event = new EventParams.Builder().setEventId("1000000022").build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), event, null);
        } else if (id == R.id.rl_root) {
            dismiss();
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onStart();
                WithdrawManager.rewardCallback = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The callback fires on key-down only, and returning false lets the default back
                // handling still dismiss the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (WithdrawManager.rewardCallback != null) {
                        WithdrawManager.rewardCallback.onStart();
                        WithdrawManager.rewardCallback = null;
                    }
                }
                return false;
            }
        });

        findViewById(R.id.rl_root).setOnClickListener(this);
        // iv_bg matches no branch in onClick, so taps on the background image are swallowed
        // instead of reaching rl_root and closing the dialog.
        findViewById(R.id.iv_bg).setOnClickListener(this);
        loginButton = findViewById(R.id.btn_wx_login);
        loginButton.setOnClickListener(this);
        ViewUtils.startScaleAnimation(loginButton);
        findViewById(R.id.iv_close).setOnClickListener(this);

        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (MODE_WAIT == mode) {
                    if (UserInfoManager.getInstance().isVip()) {
                        dismiss();
                        WalletBalanceDialog.show(getActivity());
                    } else {
                        requestReward();
                    }
                } else {
                    if (UserInfoManager.getInstance().isVip()) {
                        ToastUtil.showToast(R.string.to_wd_got_new_user_reward);
                        dismiss();
                    } else {
                        requestReward();
                    }
                }
            }
        };
        // Registered here and unregistered in onDetachedFromWindow; LocalBroadcastManager delivers
        // only broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, new IntentFilter("action_wx_login"));

        initWxApi();

        // 上报
        EventParams event = new EventParams.Builder().setEventId("1000000018").build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), event, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        if (loginButton != null) {
            loginButton.clearAnimation();
        }
    }

    @Override
    public void onSuccess(int requestId, String data) {
        CheckinUserInfo userInfo = CheckinUserInfo.fromJson(data);
        if (null != userInfo) {
            // The current red packet is treated as the newly won reward, and the left red packet
            // becomes the stored balance, saved with persist.
            float newReward = DeviceUtils.parseFloat(userInfo.getCurrentRedpacket());
            UserInfoManager.getInstance().setAmount(DeviceUtils.parseFloat(userInfo.getLeftRedpacket()));
            UserInfoManager.getInstance().persist();
            RedPacketConfig config = RedPacketManager.config;
            // The sequence is updated only when RedPacketManager has a config loaded.
            if (config != null) {
                config.setCurrentRedPacketSeq(userInfo.getCurrentRedPacketSeq());
            }

            // The result dialog is shown before the callback gets the new balance and reward.
            WithdrawResultDialog.showResult(getActivity(), newReward, true);

            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onMove(UserInfoManager.getInstance().getAmount(), newReward);
                WithdrawManager.rewardCallback = null;
            }
        }
        // The dialog closes whether or not the response parsed; on a parse failure rewardCallback
        // stays set.
        dismiss();
    }

    @Override
    public void onFailure(int requestId, String msg) {
        // Failure passes the server message to the callback once and clears it.
        if (WithdrawManager.rewardCallback != null) {
            WithdrawManager.rewardCallback.onMessage(msg);
            WithdrawManager.rewardCallback = null;
        }

        dismiss();
    }

    private void startWxAuth() {
        // A null wxApi means the app id and key are not known yet or could not be fetched, which
        // is reported as a network error.
        if (wxApi == null) {
            ToastUtil.showToast(R.string.to_wd_network_error);
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(R.string.to_wd_wx_not_install);
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The auth request asks for the snsapi_userinfo scope and is sent only when the WeChat app
        // is installed.
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    private void login() {
        // An already logged-in user skips authorization and claims the reward at once.
        if (UserInfoManager.getInstance().isLoggedIn()) {
            requestReward();
        } else {
            startWxAuth();
        }
    }

    private void initWxApi() {
        // The key is logged only as a mask, or as empty when unset.
        Logger.logDebug("ToSdk", "ToWithdrawManager",
                "WX_APP_ID = " + SdkSession.primaryConfig,
                "WX_APP_KEY = " + (TextUtils.isEmpty(SdkSession.secondaryConfig) ? "" : "***"));

        // Both values must be non-empty before the WeChat API is created and registered under the
        // app id.
        if (!TextUtils.isEmpty(SdkSession.primaryConfig)
                && !TextUtils.isEmpty(SdkSession.secondaryConfig)) {

            wxApi = WXAPIFactory.createWXAPI(getContext(), SdkSession.primaryConfig, false);
            wxApi.registerApp(SdkSession.primaryConfig);
        } else {
            // Otherwise the values are fetched and stored in SdkSession, so later dialogs skip the
            // fetch. The API is created only if the dialog still has a context, and a failed fetch
            // leaves wxApi null.
            SdkApi.getPayAppConfigInfo(new Listener<String>() {
                @Override
                public void onSuccess(int requestId, String data) {
                    AppInfo appInfo = AppInfo.parse(data);
                    if (appInfo != null) {
                        SdkSession.primaryConfig = appInfo.getWxAppId();
                        SdkSession.secondaryConfig = appInfo.getWxAppKey();
                    }

                    if (null != getContext() && !TextUtils.isEmpty(SdkSession.primaryConfig)
                            && !TextUtils.isEmpty(SdkSession.secondaryConfig)) {
                        wxApi = WXAPIFactory.createWXAPI(getContext(), SdkSession.primaryConfig, false);
                        wxApi.registerApp(SdkSession.primaryConfig);
                    }
                }

                @Override
                public void onFailure(int requestId, String reason) {
                }
            });
        }
    }

    private void requestReward() {
        String userId = UserInfoManager.getInstance().getUserInfo().getAppUserId();
        float amount = this.rewardAmount;
        if (rewardAmount < 0) {
            // A negative amount is replaced by 5.0, so -1 is sent as "5.0", while 0 is sent as
            // "0.0".
            amount = 5.0f;
        }
        // This dialog is the listener, so the reply ends in onSuccess or onFailure and both
        // dismiss the dialog.
        SdkApi.doRedPacketAward(userId, String.valueOf(amount), this.adPosition, this);
    }

    public static void showWxLoginDialog(Activity activity, int mode, float rewardAmount, int adPosition) {
        // Mode, amount and ad position are set before show so that onCreate and the receiver
        // already see them.
        WxLoginDialog dialog = new WxLoginDialog(activity);
        dialog.setMode(mode);
        dialog.setRewardAmount(rewardAmount);
        dialog.setAdPosition(adPosition);
        dialog.show();
    }

    public void setRewardAmount(float rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }
}
