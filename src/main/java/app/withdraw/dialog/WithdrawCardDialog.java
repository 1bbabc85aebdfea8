/*
 * Shows a card-flip dialog where the user claims a red-packet award, optionally only after
 * watching a rewarded video ad. onCreate decides whether ads are on, preloads the ad and binds the
 * views. The open button passes an interval check, then either sends the award request directly or
 * shows the loaded ad, whose play-start and reward events send it. A successful request updates
 * the user info, stores the claim time and flips the card. A failed one stores or toasts the error
 * and dismisses. Flags shared by the ad callbacks and the request decide when errors are toasted
 * and when the reward callback is cleared.
 */
package app.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.to.base.network2.Listener;
import com.to.base.network2.RedPacketConfig;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import core.sdk.ad.reward.RewardAdAdapter;
import core.sdk.ad.reward.RewardVideoAd;
import app.core.ActivityStack;
import app.core.dialog.BaseDialog;
import app.core.user.UserInfoManager;
import sdk.core.withdraw.WithdrawManager;
import to.sdk.withdraw.manager.RedPacketManager;

/**
 * 提现翻卡片Dialog
 */
public class WithdrawCardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set when doWithdraw finds no network and cleared once a request is sent; tryWithdraw retries
     * on it and onAdShownEvent toasts on it.
     */
    private boolean networkErrorPending;
    /**
     * Set only in onAdShownEvent; together with finished it lets releaseCallback clear the reward
     * callback.
     */
    private boolean adFlowEnded;
    /**
     * Set after the award request succeeds or fails, including when the response parses to null.
     */
    private boolean finished;
    /**
     * Set true once a request is sent and not reset in this class, so at most one award request
     * goes out per dialog.
     */
    private boolean requesting;
    /**
     * Holds the failure message when ads are on, so it is toasted from onAdShownEvent instead of
     * right away.
     */
    private String errorMessage;

    /**
     * Delivered by onAdResult; tryWithdraw shows it only when it is non-null.
     */
    private RewardVideoAd rewardAd;
    /**
     * Set true on any onAdResult, even when success is false.
     */
    private boolean adLoaded;
    /**
     * Set just before showWhenReady, so the ad is shown at most once and later clicks only reach
     * the retry branch.
     */
    private boolean adRequested;

    private TextView availableText;

    private ImageView cardImage;

    private TextView cardResultText;
    /**
     * Hidden and stopped after a successful award; its click runs onOpenClicked.
     */
    private ImageView openButton;
    private TextView continueButton;

    // 是否开启翻卡广告激励功能
    private boolean adEnabled;

    public WithdrawCardDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Loads the reward ad when the dialog is created; the ad's callbacks are forwarded to
     * app.withdraw.callback.WithdrawManager.cardCallback whenever one is set.
     */
    private void initRedPacketFlow() {
        // The same request object is released in onAdShownEvent once the ad has been shown.
        AdRequest request = new AdRequest.Builder()
                .setPlacementId("YOUR_PLACEMENT_ID")
                .setScene("\u7ea2\u5305\u6fc0\u52b1")
                .build();
        AdManager.getInstance().loadRewardAd(getActivity(), request, new RewardAdAdapter() {
            @Override
            public void onAdPlayStart(AdInfo info) {
                // Both play start and reward call doWithdraw; the requesting guard makes
                // the second call return early.
                doWithdraw();
                if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                    app.withdraw.callback.WithdrawManager.cardCallback.
                            onAdPlayStart(info);
                }
            }

            @Override
            public void onAdReward(AdInfo info) {
                if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                    app.withdraw.callback.WithdrawManager.cardCallback.
                            onAdReward(info);
                }
                doWithdraw();
            }

            @Override
            public void onAdClicked(AdInfo info) {
                if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                    app.withdraw.callback.WithdrawManager.cardCallback.
                            onAdClicked(info);
                }
            }

            @Override
            public void onAdResult(RewardVideoAd callback, AdInfo info, boolean success) {
                // The result is stored whether or not loading succeeded; onOpenClicked checks only
                // adLoaded, while tryWithdraw also needs rewardAd to be non-null.
                adLoaded = true;
                rewardAd = callback;

                if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                    app.withdraw.callback.WithdrawManager.cardCallback.
                            onAdResult(callback, info, success);
                }
            }

            @Override
            public void onAdShownEvent(AdInfo info) {
                adFlowEnded = true;

                if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                    app.withdraw.callback.WithdrawManager.cardCallback.
                            onAdShownEvent(info);
                }


                // The network error wins over a server error message, so at most one toast is
                // shown here.
                if (networkErrorPending) {
                    // 网络错误
                    ToastUtil.showToast(R.string.to_wd_network_error);
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                }
                // adFlowEnded is already true at this point, so the callback is cleared if the
                // request has also finished.
                releaseCallback();
                AdManager.getInstance().releaseRequest(getActivity(), request);
            }

            @Override
            public void onAdClosedEvent(AdInfo info) {
                if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                    app.withdraw.callback.WithdrawManager.cardCallback.
                            onAdClosedEvent(info);
                }
            }

            @Override
            public void onAdDismissed(AdInfo info) {
                if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                    app.withdraw.callback.WithdrawManager.cardCallback.
                            onAdDismissed(info);
                }
            }

            @Override
            public void onAdShowFailed(AdError2 adError, AdInfo info) {
                if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                    app.withdraw.callback.WithdrawManager.cardCallback.
                            onAdShowFailed(adError, info);
                }
            }

            @Override
            public void onAdPlayFailed(AdInfo info, AdError2 adError) {
                if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                    app.withdraw.callback.WithdrawManager.cardCallback.onAdPlayFailed(info, adError);
                }
            }
        });
    }

    // 尝试展示激励广告
    private void tryWithdraw() {
        // Retry path: the ad was already shown but the request was blocked for lack of network. If
        // the network is still down, the toast repeats. Because adRequested is true, the show
        // branch below is skipped and the ad is not played again.
        if (adRequested && networkErrorPending) {
            if (!MachineUtils.isNetworkAvailable(ActivityStack.getApplication())) {
                // 网络错误
                ToastUtil.showToast(R.string.to_wd_network_error);
                return;
            }
            doWithdraw();
        }
        // First click after a successful load: show the ad; doWithdraw then runs from its
        // play-start and reward events.
        if (adLoaded && rewardAd != null && !adRequested) {
            adRequested = true;
            rewardAd.showWhenReady(getActivity());
        }
    }

    // 点击打开按钮
    private void onOpenClicked() {
        // If the interval check fails, the click does nothing here.
        boolean pass = RedPacketManager.checkRedPacketInterval(getActivity());
        if (!pass) {
            return;
        }

        // 没有广告 直接提现
        if (!adEnabled) {
            doWithdraw();
            return;
        }

        // 有广告 开始播广告
        if (adLoaded) {
            tryWithdraw();
        } else {
            // With ads on but not yet loaded, only a toast is shown and nothing is queued; the
            // user must click again later.
            ToastUtil.showToast(R.string.to_wd_ad_not_ready);
        }
    }

    /**
     * Sends the award request at most once, using the user's nickname. On success it refreshes
     * user data and the card UI. On failure it reports the error and dismisses. Both outcomes set
     * finished and try releaseCallback.
     */
    private void doWithdraw() {
        if (requesting) {
            return;
        }
        if (!MachineUtils.isNetworkAvailable(ActivityStack.getApplication())) {
            // Without a network nothing is sent and requesting stays false, so the request
            // can be attempted again.
            networkErrorPending = true;
            return;
        }
        requesting = true;
        networkErrorPending = false;
        SdkApi.doCostAward(UserInfoManager.getInstance().getNickname(), new Listener<String>() {
            @Override
            public void onSuccess(int i, String response) {
                // A null parse result skips all user and UI updates, but finished, releaseCallback
                // and the refresh broadcast below still run.
                CheckinUserInfo userInfo = CheckinUserInfo.fromJson(response);
                if (userInfo != null) {
                    UserInfoManager.getInstance().updateUserInfo(userInfo);
                    float money = DeviceUtils.parseFloat(userInfo.getCurrentRedpacket());
                    RedPacketConfig config = RedPacketManager.config;
                    if (config != null) {
                        // The config is updated only if it has already been loaded; otherwise the
                        // sequence is not stored here.
                        config.setCurrentRedPacketSeq(userInfo.getCurrentRedPacketSeq());
                    }
                    // Records the claim time in milliseconds under the withdraw preferences.
                    PreferenceStore.forName("sp_name_withdraw").
                            setLong("sp_key_last_red_packet_time",
                                    System.currentTimeMillis());
                    // UI updates run only while the dialog still has an activity. They hide the
                    // open controls, swap to the opened card image and show the formatted amount
                    // with the continue button.
                    if (getActivity() != null) {
                        openButton.clearAnimation();
                        openButton.setVisibility(View.INVISIBLE);
                        availableText.setVisibility(View.INVISIBLE);
                        cardImage.setImageResource(R.drawable.to_img_wd2_hongbao_popup_card_opened);
                        cardResultText.setText(getActivity().
                                getString(R.string.to_wd2_x_rmb_card,
                                        userInfo.getCurrentRedpacket()));
                        cardResultText.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                    }

                    if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                        app.withdraw.callback.WithdrawManager.cardCallback.
                                onBalanceChanged((float) UserInfoManager.getInstance().getScore(), money);
                    }
                }

                finished = true;
                releaseCallback();
                // Notifies local receivers of this action string to refresh user info, whether or
                // not parsing succeeded.
                LocalBroadcastManager.getInstance(ActivityStack.getApplication()).
                        sendBroadcast(new Intent("action_refresh_user_ino"));
            }

            @Override
            public void onFailure(int i, String errMsg) {
                // Without ads the error is toasted now. With ads it is saved for onAdShownEvent,
                // so it appears once the ad has been shown.
                if (!adEnabled) {
                    ToastUtil.showToast(errMsg);
                } else {
                    errorMessage = errMsg;
                }
                if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                    app.withdraw.callback.WithdrawManager.cardCallback.onError(errMsg);
                }
                finished = true;
                releaseCallback();
                // The dialog closes on failure even while an ad may still be playing.
                dismiss();
            }
        });
    }

    private void releaseCallback() {
        // 请求结束且广告流程已结束(或未开启广告)时释放回调
        if (finished && (adFlowEnded || !adEnabled)) {
            Logger.logDebug("CashReward", "set ToCashRewardCallback null");
            WithdrawManager.rewardCallback = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // The root, continue and close views dismiss the dialog and fire onDismiss once, then null
        // the static callback so later dismissals do not repeat it. iv_bg matches no branch, so
        // its clicks only reach the tracking call.
        if (R.id.rl_root == id || R.id.btn_continue_earn == id || R.id.iv_close == id) {
            dismiss();
            if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                app.withdraw.callback.WithdrawManager.cardCallback.onDismiss();
                app.withdraw.callback.WithdrawManager.cardCallback = null;
            }
        } else if (R.id.iv_open == id) {
            onOpenClicked();
        }
        // Click tracking runs for every registered view, after the click is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The callback is notified only on ACTION_DOWN, so one back press fires it once.
                // Returning false leaves the dialog's normal back handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 按下返回键时通知关闭
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (app.withdraw.callback.WithdrawManager.cardCallback != null) {
                            app.withdraw.callback.WithdrawManager.cardCallback.onDismiss();
                            app.withdraw.callback.WithdrawManager.cardCallback = null;
                        }
                    }
                }
                return false;
            }
        });
        // 判断是否开启广告激励
        adEnabled = RedPacketManager.shouldShowRedPacket();
        // 开启时预先加载激励广告
        if (adEnabled) {
            initRedPacketFlow();
        }

        cardImage = findViewById(R.id.iv_card);
        cardResultText = findViewById(R.id.tv_card_result);

        availableText = findViewById(R.id.tv_wd_available);

        openButton = findViewById(R.id.iv_open);
        openButton.setOnClickListener(this);
        ViewUtils.getClickListener(openButton);

        continueButton = findViewById(R.id.btn_continue_earn);
        continueButton.setOnClickListener(this);

        // APP图标 名称
        ImageView icon = findViewById(R.id.iv_app_icon);
        Drawable appIcon = DeviceUtils.getAppIcon(getContext());
        // Only bitmap drawables can be given 12dp rounded corners; other drawables are set as they
        // are.
        if (appIcon instanceof BitmapDrawable) {
            icon.setImageBitmap(ImageLoader.toRoundCorner(((BitmapDrawable) appIcon).getBitmap(),
                    ScreenUtils.dp2px(12.0F)));
        } else {
            icon.setImageDrawable(appIcon);
        }
        TextView appNameText = findViewById(R.id.tv_app_name);
        appNameText.setText(getContext().
                getString(R.string.to_wd2_card_reward_tips, DeviceUtils.getAppName(getContext())));
        ((TextView) findViewById(R.id.tv_card_balance)).
                setText(getContext().getString(
                        R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getScore())));
        ((TextView) findViewById(R.id.tv_red_packet_balance)).
                setText(getContext().getString(
                        R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getBalance())));
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null check covers a detach before onCreate has bound the views; clearing stops any
        // running animation on the button.
        if (openButton != null) {
            openButton.clearAnimation();
        }
    }

    @Override
    protected int getWidth() {
        // Full width; the height comes from the screen height kept by ScreenUtils.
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

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw2_card;
    }

    /**
     * The Dialog's onCreate runs on the first show(), which sets up the views and starts the ad
     * preload.
     */
    public static void showDialog(Activity context) {
        WithdrawCardDialog withdrawCardDialog = new WithdrawCardDialog(context);
        withdrawCardDialog.show();
    }
}
