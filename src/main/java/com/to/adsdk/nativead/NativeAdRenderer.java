/*
 * Implements ATNativeAdRenderer to draw a NativeAd into a parent view. createView records the
 * network firm id and returns a full-size FrameLayout. renderAdView then either adds the network's
 * template media view or inflates a layout from the style NativeStyleFactory picks for that id,
 * and binds the ad to it. Closing goes through either the SDK dislike callback or a direct click
 * listener, depending on the remote FilterConfig. Both paths end in closeAd, which removes views
 * and notifies the RenderCallback, while getAdViews supplies the style's clickable views for
 * NativeAd.prepare.
 */
package com.to.adsdk.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.NativeAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.adsdk.AdEntry;
import com.to.adsdk.nativead.info.AnythinkNativeAdInfo;
import com.to.adsdk.nativead.render.NativeAdStyle2YesNo;
import com.to.adsdk.nativead.render.NativeAdStyleBase;
import com.to.adsdk.nativead.render.NativeStyleFactory;
import com.to.base.common.DeviceUtils;
import app.remote.config.AdConfigManager;
import app.remote.config.FilterConfig;

import java.util.List;

public class NativeAdRenderer implements ATNativeAdRenderer<com.anythink.nativead.finally_.class_.import__2> {
    private static final String TAG = "ATNativeRender";
    RenderCallback listener;
    /**
     * Set by createView; it picks the style and, in closeAd, decides how much to remove. It stays
     * 0 if renderAdView runs before createView.
     */
    int renderType;
    Context context;
    View adView;
    private NativeAdStyleBase renderer;
    private AdEntry adConfig;
    private NativeAd nativeAd;

    @Override
    public View createView(Context context, int networkFirmId) {
        this.renderType = networkFirmId;
        // The FrameLayout is built once per renderer and returned again on later calls, whatever
        // context they pass.
        if (adView == null) {
            adView = new FrameLayout(context);
            adView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
        }
        return adView;
    }

    /**
     * Registers the SDK dislike callback so that the close button closes the given view; nothing
     * happens when nativeAd is null.
     */
    private void bindCloseOnClick(View closeView) {
        if (nativeAd != null) {
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView,
                        long_.long_.finally_.long_.class__2 atAdInfo) {
                    closeAd(closeView);
                }
            });
        }
    }

    public NativeAdRenderer(Context context, NativeAd nativeAd, AdEntry adConfig) {
        this.context = context;
        this.nativeAd = nativeAd;
        this.adConfig = adConfig;
    }

    @Override
    public void renderAdView(View parent, com.anythink.nativead.finally_.class_.import__2 nativeInfo) {
        // Template ads get a white background and a media view sized to the parent's current
        // width. No style is chosen here, so renderer stays null, getAdViews returns null and
        // onAdRendered is never sent.
        if (nativeInfo.isNativeExpress()) { //模版渲染
            parent.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            View adMediaView = nativeInfo.getAdMediaView(parent, parent.getWidth());
            ((ViewGroup) parent).addView(adMediaView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            bindCloseOnClick(parent);
            return;
        }
        renderer = NativeStyleFactory.create(adConfig, String.valueOf(renderType));
        // Only the NativeAdStyle2YesNo style sends onAdRendered, so for other styles the wrapper's
        // exposed flag is never set from here.
        if (renderer instanceof NativeAdStyle2YesNo) {
            if (listener != null) {
                listener.onAdRendered();
            }
        }
        // When the factory returns no style, nothing is added to the parent.
        if (renderer != null) {
            View view2 = LayoutInflater.from(context).inflate(renderer.getLayoutId(), null);
            ((ViewGroup) parent).addView(view2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            renderer.bindView(context, view2, new AnythinkNativeAdInfo(adConfig, nativeInfo));
            renderer.getAdLogo();
            View dislikeView = renderer.getDislikeView();
            // Close handling is wired only when the style has a dislike view and that view is
            // currently visible.
            if (dislikeView != null && dislikeView.getVisibility() == View.VISIBLE) {
                FilterConfig config = AdConfigManager.getNativeAdConfig();
                // A missing config counts as visible being false, which selects the direct click
                // listener.
                boolean visible = (config != null ? config.visible : false);
                if (!visible) {
                    dislikeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            closeAd(parent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    // With config.visible true, closing goes through the SDK dislike callback, and
                    // the dislike view is passed to nativeInfo through setExtraInfo.
                    bindCloseOnClick(parent);
                    nativeInfo.setExtraInfo(new com.anythink.nativead.finally_.class_.import__2.import__3.import__4()
                            .import__5(dislikeView)
                            .import__8());
                }
            }
        }
    }

    private void closeAd(View view) {
        // When isFastClick reports true, the tap is ignored: no view is removed and onAdClose is
        // not sent.
        if (DeviceUtils.isFastClick()) {
            return;
        }
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            // Render type "8" clears every child of the view's parent, siblings included; any
            // other type removes only the given view.
            if ("8".equals(String.valueOf(renderType))) {
                vg.removeAllViews();
            } else {
                vg.removeView(view);
            }
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /**
     * Null until renderAdView has picked a style, and also for template ads.
     */
    public List<View> getAdViews() {
        if (renderer != null) {
            return renderer.getClickableViews();
        } else {
            return null;
        }
    }

    public void setListener(RenderCallback listener) {
        this.listener = listener;
    }


    public interface RenderCallback {
        void onAdRendered();
        void onAdClose();
    }


}
