/*
 * Shows a full-screen cash red-packet offer and, when the user taps receive, claims the award from
 * the server, either directly or after a rewarded video ad. onCreate decides through adEnabled
 * whether a reward ad is loaded. The receive button, the login broadcast and the retention
 * dialog's confirm all lead to handleReceive, which either calls requestReward or plays the loaded
 * ad through showRewardAd. The ad callbacks and the award response each set one flag, and
 * releaseAdCallback clears the shared WithdrawManager.rewardCallback only once both sides are
 * done. At most one award request reaches the network per dialog, because the requesting flag is
 * never reset.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import core.sdk.ad.reward.RewardAdAdapter;
import core.sdk.ad.reward.RewardVideoAd;
import app.core.ActivityStack;
import app.remote.config.AdConfigManager;
import app.core.dialog.BaseDialog;
import app.core.user.UserInfoManager;
import sdk.core.withdraw.WithdrawManager;
import long_.final_.switch_.synchronized_.withdraw.WithdrawLoginActivity;
import to.sdk.withdraw.manager.RedPacketManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.common.PreferenceStore;
import com.to.base.common.ScreenUtils;
import com.to.base.common.ToastUtil;
import com.to.base.common.ViewUtils;
import com.to.base.network2.CheckinUserInfo;
import com.to.base.network2.EventParams;
import com.to.base.network2.Listener;
import com.to.base.network2.RedPacketConfig;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;

/**
 * 现金奖励弹窗
 */
public class CashRewardDialog extends BaseDialog implements View.OnClickListener, RewardStayDialog.RewardStayListener {

    private View btnReceive;

    /**
     * Set when an award attempt found no network. showRewardAd then retries the claim on the next
     * tap, and onAdShownEvent keeps the dialog open with a toast instead of dismissing it.
     */
    private boolean networkErrorPending;
    /**
     * Registered in onCreate for the login action and unregistered in onDetachedFromWindow, so a
     * login finished on another screen resumes the receive flow.
     */
    private BroadcastReceiver loginReceiver;
    /**
     * Server failure message held back while an ad is in use, then toasted by onAdShownEvent when
     * the ad flow ends.
     */
    private String errorMessage;
    private boolean shouldDismiss;
    /**
     * Becomes true the first time the loaded ad is asked to show, so the video plays at most once
     * per dialog.
     */
    private boolean adRequested;
    private int maxReward;
    private float amount;
    private int taskId = -1;

    /**
     * Decided once in onCreate; false means the award is claimed without any ad.
     */
    private boolean adEnabled;
    /**
     * Set by onAdResult together with rewardAd; handleReceive checks it to decide between playing
     * the ad and showing the not-ready toast.
     */
    private boolean adLoaded;
    /**
     * Set when onAdShownEvent fires, which marks the ad side of the flow as finished for
     * releaseAdCallback.
     */
    private boolean adFlowEnded;
    /**
     * Set after the award request succeeds or fails, whether or not the reply could be parsed.
     */
    private boolean finished;
    /**
     * Guards requestReward so its several callers (play start, reward, retry, direct claim) send
     * one request; it stays true after the response arrives.
     */
    private boolean requesting;

    private RewardVideoAd rewardAd;

    /**
     * amount is sent to the server as a string when claiming, maxReward only fills the headline
     * text, and taskId is passed through to the award request.
     */
    public CashRewardDialog(@NonNull Context context, float amount, int maxReward, int taskId) {
        super(context);
        this.amount = amount;
        this.maxReward = maxReward;
        this.taskId = taskId;
    }

    /**
     * Requests the reward video through AdManager. The adapter below feeds ad events into this
     * dialog's flags and forwards each event to WithdrawManager.rewardCallback when that callback
     * is set.
     */
    private void loadRewardAd() {
        AdRequest request = new AdRequest.Builder()
                .setPlacementId("YOUR_REWARD_PLACEMENT_ID")
                .setTitle("红包激励")
                .build();
        AdManager.getInstance().showRewardVideo(getActivity(), request, new RewardAdAdapter() {

            @Override
            public void onAdPlayStart(AdInfo adInfo) {
                // The claim is sent as soon as playback starts. The later call in onAdReward only
                // has an effect if this first attempt found no network.
                requestReward();
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onExit(adInfo);
                }
            }

            @Override
            public void onAdReward(AdInfo info) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onEnter(info);
                }
                requestReward();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onShowDialog(adInfo);
                }
            }


            @Override
            public void onAdResult(RewardVideoAd ad, AdInfo adInfo, boolean success) {
                // Marks the ad as ready so that a receive tap plays it instead of showing the
                // not-ready toast.
                adLoaded = true;
                rewardAd = ad;
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onTransfer(ad, adInfo, success);
                }
            }

            @Override
            public void onAdShownEvent(AdInfo adInfo) {
                adFlowEnded = true;
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onAttach(adInfo);
                }
                // If the claim is still blocked by the network, the dialog stays open so a new tap
                // lets showRewardAd retry. Otherwise any held server error is shown and the dialog
                // closes.
                if (networkErrorPending) {
                    ToastUtil.showToast(R.string.to_wd_network_error);
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                    dismiss();
                } else {
                    dismiss();
                }
                // The award may already be finished here, in which case this call is the one that
                // clears the shared callback.
                releaseAdCallback();
                AdManager.getInstance().unregisterAd(getActivity(), request);
            }

            @Override
            public void onAdClosedEvent(AdInfo adInfo) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onCancel(adInfo);
                }
            }

            @Override
            public void onAdDismissed(AdInfo adInfo) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onCloseDialog(adInfo);
                }
                // Preloads the feed ad again once the video has been closed.
                reportShow();
            }

            @Override
            public void onAdShowFailed(AdError2 error, AdInfo adInfo) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onBind(error, adInfo);
                }
            }

            @Override
            public void onAdPlayFailed(AdInfo ad, AdError2 error) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onLink(ad, error);
                }
            }

        });
    }

    /**
     * Preloads a feed ad placement; called from onCreate and again after the reward video is
     * dismissed.
     */
    private void reportShow() {
        AdRequest request2 = new AdRequest.Builder()
                .setPlacementId("YOUR_FEED_PLACEMENT_ID")
                .setTitle("信息流-现金红包-挽留")
                .build();
        AdManager.getInstance().preload(getActivity(), request2);
    }

    /**
     * Plays the loaded reward ad or, once it has already played, retries a claim that was blocked
     * by missing network.
     */
    private void showRewardAd() {
        // Both flags true means the video was shown but requestReward returned early while
        // offline. A second tap lands here and, if the network is back, sends the claim.
        if (adRequested && networkErrorPending) {
            if (!MachineUtils.isNetworkAvailable(ActivityStack.getApplication())) {
                ToastUtil.showToast(R.string.to_wd_network_error);
                return;
            }
            requestReward();
        }
        // The adRequested check keeps a repeated tap from showing the same ad twice.
        if (adLoaded && rewardAd != null && !adRequested) {
            adRequested = true;
            rewardAd.showWhenReady(getActivity());
        }
    }

    /**
     * Shared entry point for the receive button, the login broadcast and the retention dialog's
     * confirm. It does nothing while RedPacketManager's interval check refuses.
     */
    private void handleReceive() {
        if (!RedPacketManager.checkRedPacketInterval(getActivity())) {
            return;
        }
        // Without an ad the claim is sent straight away.
        if (!adEnabled) {
            requestReward();
            return;
        }
        // When the ad has not arrived yet, the user is told it is not ready and can tap again
        // later.
        if (adLoaded) {
            showRewardAd();
        } else {
            if (shouldDismiss) {
                dismiss();
            }
            ToastUtil.showToast(R.string.to_wd_ad_not_ready);
        }
    }

    /**
     * Sends the award claim using the logged-in user's WeChat open id. When offline it only sets
     * networkErrorPending and leaves requesting false, so a later call can try again.
     */
    private void requestReward() {
        if (requesting) {
            return;
        }
        if (!MachineUtils.isNetworkAvailable(ActivityStack.getApplication())) {
            networkErrorPending = true;
            return;
        }

        requesting = true;
        networkErrorPending = false;
        SdkApi.doRedPacketAward(UserInfoManager.getInstance().getUserInfo().getWechatOpenId(), String.valueOf(amount), taskId, new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // When the reply parses, the stored balance, the red packet sequence and the
                // last-claim time are updated before the result dialog opens. The dialog closes
                // even when parsing yields null.
                CheckinUserInfo checkinUserInfo = CheckinUserInfo.fromJson(data);
                if (checkinUserInfo != null) {
                    float currentRedpacket = DeviceUtils.parseFloat(checkinUserInfo.getCurrentRedpacket());
                    UserInfoManager.getInstance().setAmount(DeviceUtils.parseFloat(checkinUserInfo.getLeftRedpacket()));
                    //刷新红包id
                    RedPacketConfig config = RedPacketManager.config;
                    if (config != null) {
                        config.setCurrentRedPacketSeq(checkinUserInfo.getCurrentRedPacketSeq());
                    }
                    PreferenceStore.forName("sp_name_withdraw").setLong("sp_key_last_red_packet_time", System.currentTimeMillis());
                    // The result dialog needs a live host activity, so it is skipped when the
                    // activity is gone or finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        WithdrawResultDialog.showResult(getActivity(), currentRedpacket, false);
                    }
                    if (WithdrawManager.rewardCallback != null) {
                        WithdrawManager.rewardCallback.onMove(UserInfoManager.getInstance().getAmount(), currentRedpacket);
                    }
                }
                finished = true;
                releaseAdCallback();
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Without an ad the message is shown at once. With an ad it is kept in
                // errorMessage and toasted when onAdShownEvent ends the ad flow.
                if (!adEnabled) {
                    ToastUtil.showToast(msg);
                } else {
                    errorMessage = msg;
                }
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onMessage(msg);
                }
                finished = true;
                releaseAdCallback();
                dismiss();
            }
        });
    }

    /**
     * Clears the process-wide WithdrawManager.rewardCallback only when the claim is over and
     * either the ad flow has ended or no ad was used. Example: with the ad enabled, a claim that
     * returns first leaves the callback in place; the later onAdShownEvent sets adFlowEnded, calls
     * this again and clears it.
     */
    private void releaseAdCallback() {
        if (finished && (adFlowEnded || !adEnabled)) {
            Logger.logDebug("CashReward", "set ToCashRewardCallback null");
            WithdrawManager.rewardCallback = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_receive;
    }

    /**
     * iv_bg matches no branch below, so a tap on the background image is only tracked and does not
     * close the dialog.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Closing does not dismiss directly. It opens RewardStayDialog, whose onConfirm and
        // onCancel below either retry the receive or close.
        if (R.id.iv_close == v.getId()) {
            RewardStayDialog.showRewardStayDialog(getActivity(), this);
            EventParams params = new EventParams.Builder()
                    .setEventId("1000000024").build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
        } else if (R.id.btn_receive == v.getId()) {
            // When the user is not logged in, the login screen opens and the click is tracked
            // here, because the return skips the tracking call at the end. After login, the
            // action_wx_login broadcast resumes the flow through handleReceive.
            if (!UserInfoManager.getInstance().isLoggedIn()) {
                ToastUtil.showToast(R.string.to_wd_toast_login);
                WithdrawLoginActivity.start(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            handleReceive();
            EventParams params = new EventParams.Builder()
                    .setEventId("1000000023").build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
        } else if (R.id.rl_root == v.getId()) {
            dismiss();
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onStart();
                WithdrawManager.rewardCallback = null;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press notifies and drops the shared callback; returning false still lets the dialog
        // handle the key and close.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (WithdrawManager.rewardCallback != null) {
                        WithdrawManager.rewardCallback.onStart();
                        WithdrawManager.rewardCallback = null;
                    }
                }
                return false;
            }
        });
        // Must be set before any click, because handleReceive and onFailure branch on it.
        adEnabled = RedPacketManager.shouldShowRedPacket();
        if (adEnabled) {
            loadRewardAd();
        }

        //点击关闭弹窗
        findViewById(R.id.rl_root).setOnClickListener(this);
        //点击背景，不消失
        findViewById(R.id.iv_bg).setOnClickListener(this);
        btnReceive = findViewById(R.id.btn_receive);
        btnReceive.setOnClickListener(this);
        // The scale animation is cleared in onDetachedFromWindow.
        ViewUtils.startScaleAnimation(btnReceive);

        ImageView ivIcon = findViewById(R.id.iv_icon);
        Drawable icon = DeviceUtils.getAppIcon(getContext());
        // Only bitmap icons get rounded corners (5 dp); other drawable types are shown as they
        // are.
        if (icon instanceof BitmapDrawable) {
            Bitmap iconBitmap = ((BitmapDrawable) icon).getBitmap();
            iconBitmap = ImageLoader.toRoundCorner(iconBitmap, ScreenUtils.dp2px(5.0F));
            ivIcon.setImageBitmap(iconBitmap);
        } else {
            ivIcon.setImageDrawable(icon);
        }
        TextView tvAppName = findViewById(R.id.tv_app_name);

        // Remote config can replace the tips text; a missing config or an empty value keeps the
        // layout's default.
        if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().cashRewardTips)) {
            TextView tvReward = findViewById(R.id.tv_tips);
            tvReward.setText(AdConfigManager.getWithdrawConfig().cashRewardTips);
        }

        tvAppName.setText(DeviceUtils.getAppName(getContext()));

        TextView tvTipsAmount = findViewById(R.id.tv_max_reward);
        // The max reward string is formatted with maxReward and parsed as HTML, so the resource
        // can carry markup.
        tvTipsAmount.setText(Html.fromHtml(getContext().getString(R.string.to_wd_max_reward, maxReward)));

        //关闭
        findViewById(R.id.iv_close).setOnClickListener(this);
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleReceive();
            }
        };

        // Registered with the local broadcast manager, so only broadcasts sent inside the app
        // trigger it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, new IntentFilter("action_wx_login"));

        //预加载信息流广告
        reportShow();

        EventParams params = new EventParams.Builder()
                .setEventId("1000000019").build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        if (btnReceive != null) {
            btnReceive.clearAnimation();
        }
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    /**
     * The retention dialog's confirm replays a tap on the receive button, so it goes through the
     * same login check and tracking.
     */
    @Override
    public void onConfirm() {
        findViewById(R.id.btn_receive).performClick();
    }

    /**
     * The retention dialog's cancel behaves like tapping the outer area.
     */
    @Override
    public void onCancel() {
        dismiss();
        if (WithdrawManager.rewardCallback != null) {
            WithdrawManager.rewardCallback.onStart();
            WithdrawManager.rewardCallback = null;
        }
    }

    /**
     * Creates and shows the dialog in one call, using the activity as the dialog's context.
     */
    public static void show3(Activity context, float amount, int maxReward, int taskId) {
        CashRewardDialog dialog = new CashRewardDialog(context, amount, maxReward, taskId);
        dialog.show();
    }
}
