/*
 * Asks the user to stay for a reward, shows how much is left to reach 100, and shows a native ad
 * under the content. The caller passes a RewardStayListener: the yes and no buttons dismiss first
 * and then call onConfirm or onCancel, while a tap on the root dismisses without telling the
 * listener. onCreate wires the views and starts loadAd. The ad callbacks either add the rendered
 * layout to fl_ad_container or, on error or close, re-centre the content. onDetachedFromWindow
 * destroys any ready ad view and closes the native ad with the same ad id and scene used for
 * loading.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import ad.nativead.NativeAdView;
import ad.nativead.NativeListener;
import app.core.dialog.BaseDialog;
import app.core.user.UserInfoManager;
import com.to.tosdk.R;

import java.util.Locale;

/**
 * 福利挽留弹窗
 */

public class RewardStayDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Found in onCreate before loadAd runs, because onAdRendered adds the rendered ad layout into
     * it.
     */
    private ViewGroup adContainer;
    private RewardStayListener listener;
    /**
     * Set only in onAdReady; it stays null when no ad became ready, which is why detach checks it
     * before onDestroy.
     */
    private NativeAdView adView;

    public RewardStayDialog(@NonNull Context context, RewardStayListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_stay;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected float getDimAmount() {
        // Dims the window behind the dialog to 80 percent.
        return 0.8f;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The root tap only dismisses, so the listener hears neither confirm nor cancel in this
        // case.
        if (R.id.rl_root == id) {
            dismiss();
        } else if (R.id.btn_no == id) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (R.id.btn_yes == id) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adContainer = (ViewGroup) findViewById(R.id.fl_ad_container);
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        TextView tvSubtitle = findViewById(R.id.tv_subtitle);

        // Below 100 the subtitle shows the gap with two decimals in Locale.US, so the decimal
        // point is always a dot; for example, an amount of 37.5 gives "62.50". At 100 or more the
        // layout's own subtitle text stays.
        float amount = UserInfoManager.getInstance().getAmount();
        if (amount < 100f) {
            tvSubtitle.setText(Html.fromHtml(getContext().getString(R.string.to_wd_save_subtitle, String.format(Locale.US, "%.2f", 100f - amount))));
        }

        // Loading starts after all views are found because the ad callbacks use adContainer and
        // rl_content.
        loadAd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adView != null) {
            adView.onDestroy();
        }

        // This request is rebuilt with the same ad id and scene as in loadAd, without a count, so
        // that closeNativeAd refers to the same placement.
        AdRequest adRequest = new AdRequest.Builder().setAdId("49c8442579df")
                .setScene("\u4fe1\u606f\u6d41-\u73b0\u91d1\u7ea2\u5305-\u633d\u7559")
                .build();
        AdManager.getInstance().closeNativeAd(getActivity(), adRequest);
    }

    private void loadAd() {
        final AdRequest adRequest = new AdRequest.Builder().setAdId("49c8442579df")
                .setScene("\u4fe1\u606f\u6d41-\u73b0\u91d1\u7ea2\u5305-\u633d\u7559")
                .setCount(3)
                .build();
        AdManager.getInstance().loadNativeAd(getActivity(), adRequest, new NativeListener() {
            @Override
            public void onAdRendered(View adLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // The ad fills the container's width and takes only the height it needs.
                adContainer.addView(adLayout, layoutParams);
            }

            @Override
            public void onAdError(AdError2 adError2) {
                // With no ad, the content's ABOVE anchor (subject 0 clears it) and bottom margin
                // are dropped and the content is centred vertically instead of sitting above the
                // ad area.
                View contentView = findViewById(R.id.rl_content);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                layoutParams.addRule(RelativeLayout.ABOVE, 0);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                contentView.setLayoutParams(layoutParams);
            }

            @Override
            public void onAdReady(NativeAdView adView, AdInfo adInfo, boolean isCache) {
                // The ready ad view is kept so that onDetachedFromWindow can destroy it.
                RewardStayDialog.this.adView = adView;
                adView.show(getActivity());
            }

            @Override
            public void onAdClicked(View v) {

            }

            @Override
            public void onAdClosed() {
                // Same re-centring as in onAdError, followed by closing the ad with the request
                // used for loading.
                View contentView = findViewById(R.id.rl_content);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                layoutParams.addRule(RelativeLayout.ABOVE, 0);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                contentView.setLayoutParams(layoutParams);

                AdManager.getInstance().closeNativeAd(getActivity(), adRequest);
            }
        });
    }

    /**
     * Callback for the two explicit choices; the caller learns of nothing when the dialog is
     * closed by a root tap.
     */
    public interface RewardStayListener {
        void onConfirm();

        void onCancel();
    }

    public static void showRewardStayDialog(Activity activity, RewardStayListener listener) {
        // The dialog is shown immediately; onCreate then triggers the ad load.
        new RewardStayDialog(activity, listener).show();
    }
}
