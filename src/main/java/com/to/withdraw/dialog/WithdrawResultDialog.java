/*
 * Shows a full-screen result dialog after a withdrawal reward: it formats the credited amount, the
 * balance and the amount still missing to reach 100, rotates tip messages in a carousel, and loads
 * a native ad into a container at its bottom. showResult creates the dialog and sets amount and
 * cashMode before show, because onCreate reads both while building the views. onCreate also wires
 * the close and earn-more clicks and logs an impression event. It must assign adContainer before
 * loadAd so the ad callback has a parent. onDetachedFromWindow releases the button animation and
 * the ad view kept from the ad callback.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ViewUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.withdraw.widget.CarouselView;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import ad.nativead.NativeAdView;
import ad.nativead.NativeListener;
import app.remote.config.AdConfigManager;
import app.core.dialog.BaseDialog;
import app.core.user.UserInfoManager;
import long_.final_.withdraw.view.CarouselAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WithdrawResultDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Credited amount shown as the plus value; read only in onCreate, so it must be set before the
     * first show.
     */
    private float amount;
    /**
     * Picks which event id pair is reported for the impression and for the earn-more click.
     */
    private boolean cashMode;
    private View earnMoreButton;
    /**
     * Ad view handed over in onAdReady; kept so it can be destroyed on detach, and stays null if
     * no ad arrives.
     */
    private NativeAdView adController;
    private ViewGroup adContainer;

    public WithdrawResultDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Requests one native ad; the rendered view is added to adContainer, so onCreate must set that
     * field before calling this method.
     */
    private void loadAd() {
        final AdRequest request = new AdRequest.Builder()
                .setPosId("49c8442579df")
                .setTitle("信息流-现金红包-结果")
                .setAdType(4)
                .build();
        AdManager.getInstance().loadNativeAd(getActivity(), request, new NativeListener() {
            @Override
            public void onAdReady(NativeAdView view, AdInfo info, boolean directRender) {
                // Stored before show so onDetachedFromWindow can release it even if rendering
                // never finishes.
                adController = view;
                view.show(getActivity());
            }

            @Override
            public void onAdRendered(View adView) { // 广告成功渲染
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Full width and natural height inside the ad container frame.
                adContainer.addView(adView, lp);
            }

            // When the ad closes, the content block loses its bottom margin and its anchor above
            // the ad (addRule with 0 removes the ABOVE rule) and is centered vertically instead,
            // then the ad for this same request is destroyed.
            @Override
            public void onAdClosed() { // 广告关闭事件回调
                View rlContent = findViewById(R.id.rl_content);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
                params.bottomMargin = 0;
                params.addRule(RelativeLayout.ABOVE, 0);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                rlContent.setLayoutParams(params);

                AdManager.getInstance().destroyAd(getActivity(), request);
            }

            @Override
            public void onAdClicked(View adView) { // 广告点击事件回调

            }

            @Override
            public void onAdError(AdError2 error) { // 广告请求失败

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_result;
    }

    @Override
    protected int getWidth() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, used for both width and height.
        return -1;
    }

    @Override
    protected int getHeight() {
        return -1;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    /**
     * Earn-more reports a click event chosen by cashMode and closes; close_iv just closes. The
     * background view is also registered in onCreate but matches neither branch, so tapping it
     * does not dismiss.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_earn_more) {
            String eventId = cashMode ? "1000000029" : "1000000030";
            EventParams params = new EventParams.Builder()
                    .setEventId(eventId)
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
            dismiss();
        } else if (v.getId() == R.id.close_iv) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView increaseAmount = findViewById(R.id.tv_increase_cash);
        // Locale.US keeps a dot as the decimal separator, and %.2f turns 0.3 into "0.30".
        increaseAmount.setText(getContext().getString(R.string.to_wd_plus_x_rmb, String.format(Locale.US, "%.2f", amount)));

        TextView tvBalance = findViewById(R.id.tv_balance);
        tvBalance.setText(getContext().getString(R.string.to_wd_balance, String.format(Locale.US, "%.2f", UserInfoManager.getInstance().getAmount())));

        TextView tvEarnMore = findViewById(R.id.tv_earn_more_available);
        // A balance below 100 shows the gap, so 37.5 displays "62.50"; at 100 or more the hint is
        // hidden but still takes its space (INVISIBLE, not GONE).
        float balance = UserInfoManager.getInstance().getAmount();
        if (balance < 100) {
            tvEarnMore.setText(getContext().getString(R.string.to_wd_earn_more_available, String.format(Locale.US, "%.2f", 100 - balance)));
        } else {
            tvEarnMore.setVisibility(View.INVISIBLE);
        }

        CarouselView carouselView = findViewById(R.id.carousel_view);
        List<String> messages;
        // Remote config text is split on a literal "|" (escaped because split takes a regex), so
        // "a|b|c" gives three messages; with no config or empty text the three bundled tips are
        // used.
        if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().cashRewardCarouselText)) {
            messages = Arrays.asList(AdConfigManager.getWithdrawConfig().cashRewardCarouselText.split("\\|"));
        } else {
            messages = new ArrayList<>();
            messages.add(getContext().getString(R.string.to_wd_tips_1));
            messages.add(getContext().getString(R.string.to_wd_tips_2));
            messages.add(getContext().getString(R.string.to_wd_tips_3));
        }
        carouselView.setAdapter(new CarouselAdapter(messages));
        carouselView.startFlipping();

        findViewById(R.id.close_iv).setOnClickListener(this);
        earnMoreButton = findViewById(R.id.btn_earn_more);
        earnMoreButton.setOnClickListener(this);
        // This scale animation is cleared again in onDetachedFromWindow.
        ViewUtils.startScaleAnimation(earnMoreButton);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        adContainer = findViewById(R.id.fl_ad_container);

        // Must follow the adContainer assignment just above.
        loadAd();

        // Impression event, picked by cashMode in the same way as the click event.
        String eventId = cashMode ? "1000000027" : "1000000028";
        EventParams params = new EventParams.Builder()
                .setEventId(eventId)
                .build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (earnMoreButton != null) {
            earnMoreButton.clearAnimation();
        }
        if (adController != null) {
            adController.onDestroy();
        }
    }

    /**
     * Sets both fields before show, since show triggers onCreate, which reads them.
     */
    public static void showResult(Activity context, float amount, boolean isCash) {
        WithdrawResultDialog dialog = new WithdrawResultDialog(context);
        dialog.setAmount(amount);
        dialog.setCashMode(isCash);
        dialog.show();
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCashMode(boolean cashMode) {
        this.cashMode = cashMode;
    }
}
