/*
 * Shows a NativeUnifiedADData through a style renderer and reports what happens to it. render
 * takes a renderer from NativeStyleFactory, inflates its layout, fills it via GdtNativeAdInfo and
 * wraps it in a NativeAdContainer. bindAdView then ties the clickable views and an event listener
 * to the ad before the listener gets onAdReady. Exposure, click, dislike and error events go out
 * through GdtAdLoader, and status changes refresh the install button text.
 */
package com.to.adsdk.nativead;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.nativead.info.GdtNativeAdInfo;
import com.to.adsdk.nativead.info.NativeAdInfo;
import com.to.adsdk.nativead.render.NativeAdStyle2YesNo;
import com.to.adsdk.nativead.render.NativeAdStyleBase;
import com.to.adsdk.nativead.render.NativeStyleFactory;

import core.sdk.ad.AdInfo;

import java.util.List;

/**
 * 腾讯联盟的广告
 */

public class GdtNativeAdWrap extends AdEventSink {
    public static final String TAG = "GDTNativeAdWrap";

    private NativeUnifiedADData adData;
    /**
     * Assigned only in render and never cleared, so once it is set, later render calls return
     * early.
     */
    private NativeAdContainer adContainer;
    private NativeAdStyleBase renderer;
    private NativeAdListener listener;

    public GdtNativeAdWrap(AdEntry entry, NativeUnifiedADData unifiedNativeAd) {
        super(entry);
        this.adData = unifiedNativeAd;
    }

    /**
     * Passes the code id, slot id and app id inherited from AdEventSink to the shared GdtAdLoader.
     */
    public AdInfo buildReport() {
        return GdtAdLoader.getInstance().buildAdInfo(getCodeId(), getSlotId(), getAppId());
    }

    /**
     * Runs after binding and again on every onADStatusChanged, so the call-to-action text follows
     * the app status. Non-app ads and unlisted status values get the browse label, and nothing
     * happens while renderer is null.
     */
    public void updateButtonText() {
        if (adData != null && renderer != null) {
            TextView callToActionBtn = renderer.getInstallButton();

            if (!adData.isAppAd()) {
                callToActionBtn.setText("浏览");
            } else {
                switch (adData.getAppStatus()) {
                    case 0:
                        callToActionBtn.setText("下载");
                        break;
                    case 1:
                        callToActionBtn.setText("启动");
                        break;
                    case 2:
                        callToActionBtn.setText("更新");
                        break;
                    case 4:
                        // Shows the download progress; for example, progress 37 becomes "37%".
                        callToActionBtn.setText(adData.getProgress() + "%");
                        break;
                    case 8:
                        callToActionBtn.setText("安装");
                        break;
                    case 16:
                        callToActionBtn.setText("下载失败，重新下载");
                        break;
                    default:
                        callToActionBtn.setText("浏览");
                }
            }
        }
    }

    //生命周期：onResume
    @Override
    public void onResume() {
        if (adData != null) {
            adData.resume();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {
        if (adData != null) {
            adData.destroy();
        }
    }


    /**
     * Needs renderer and adContainer from render. Binds the renderer's clickable views inside the
     * container, then maps SDK callbacks to reports and button updates.
     */
    private void bindAdView(Context context) {
        List<View> clickableViews = renderer.getClickableViews();
        adData.bindAdToView(context, adContainer, null, clickableViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(TAG, "广告曝光");
                // Same exposure code that TtNativeAdWrap sends from onAdShow.
                reportEvent("9000000041");
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "广告状态变化");
                updateButtonText();
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "错误回调 error code :" + error.getErrorCode()
                        + "  error msg: " + error.getErrorMsg());
                // Errors hand the AdError itself to the loader instead of an event code.
                reportError(error);
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "广告被点击");
                reportEvent("9000000042");

            }
        });
        // Sets the first button text, since no status change has arrived yet.
        updateButtonText();
        renderer.getAdLogo();
        View btnDislike = renderer.getDislikeView();
        // Only a dislike view that exists and is visible at bind time gets a handler.
        if (btnDislike != null && btnDislike.getVisibility() == View.VISIBLE) {
            // Removes the container from the ViewGroup the host put it in, so the host must have
            // attached it first. Then it reports the dislike and tells the listener.
            btnDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    reportEvent("9000000043");
                    if (listener != null) {
                        listener.onDislike();
                    }
                }
            });
        }

    }

    @Override
    public void render(Context context, NativeAdListener listener) {
        if (adData == null) {
            return;
        }

        // Stored before the rendered check, so a repeat call swaps in the new listener without
        // re-rendering and without a second onAdReady.
        this.listener = listener;
        if (adContainer != null) {
            return;
        }
        // A null renderer means nothing is inflated and onAdReady is not called.
        renderer = NativeStyleFactory.create(config, "8");
        if (renderer instanceof NativeAdStyle2YesNo) {
            setExposed(true);
        }
        if (adContainer == null && renderer != null) {

            // Inflated without a parent and filled from a GdtNativeAdInfo before it is wrapped in
            // the NativeAdContainer that bindAdView binds to.
            View adView = LayoutInflater.from(context).inflate(renderer.getLayoutId(), null);
            NativeAdInfo adInfo = new GdtNativeAdInfo(config, adData);
            renderer.bindView(context, adView, adInfo);
            adContainer = new NativeAdContainer(context);
            adContainer.addView(adView);
            bindAdView(context);
            // The host receives the container, not the inner layout.
            this.listener.onAdReady(adContainer, position);

        }
    }

    private void reportEvent(String appId) {
        GdtAdLoader.getInstance().requestAd(appId, "11", config);
    }

    private void reportError(AdError error) {
        GdtAdLoader.getInstance().requestAdWithError("11", config, error);
    }

    private void reportDuration(long duration) {
        GdtAdLoader.getInstance().requestAdWithTimeout("11", config, duration);
    }

}
