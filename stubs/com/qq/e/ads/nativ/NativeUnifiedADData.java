// Stand-in for GDT (com.qq.e), an ad network SDK that no registry serves: only the members this
// project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a plain
// placeholder ad, any other fails through onNoAD/onError. Callbacks arrive on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * The material of a self-rendered ad: a title, a text and a button word, no images. The app draws
 * it; binding it to its views reports the exposure, and a tap on them a click.
 */
public class NativeUnifiedADData {
    private NativeADEventListener listener;

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "A plain placeholder ad";
    }

    public String getCTAText() {
        return "Open";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public String getIconUrl() {
        return "";
    }

    /** 1: one image. */
    public int getAdPatternType() {
        return 1;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void preloadVideo(VideoPreloadListener listener) {
        listener.onVideoCacheFailed(400, "no video");
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.onADClicked();
            }
        };
        if (clickViews == null || clickViews.isEmpty()) {
            container.setOnClickListener(click);
        } else {
            for (View view : clickViews) {
                view.setOnClickListener(click);
            }
        }
        container.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
