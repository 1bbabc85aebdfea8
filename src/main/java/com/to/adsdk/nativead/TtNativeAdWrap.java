/*
 * Shows one TTFeedAd through a style renderer. render picks a renderer, inflates its layout with
 * the constructor context and fills it from a TtNativeAdInfo. bindInteraction then registers the
 * views with the ad and wires the dislike button before the listener gets onAdReady. Shows,
 * creative clicks and dislikes are reported through AdDotReporter. The remote native ad config
 * chooses between the SDK dislike dialog and immediate removal, and the lifecycle hooks have empty
 * bodies.
 */
package com.to.adsdk.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdEntry;
import com.to.adsdk.nativead.info.NativeAdInfo;
import com.to.adsdk.nativead.info.TtNativeAdInfo;
import com.to.adsdk.nativead.render.NativeAdStyle2YesNo;
import com.to.adsdk.nativead.render.NativeAdStyleBase;
import com.to.adsdk.nativead.render.NativeStyleFactory;
import com.to.base.common.Logger;
import com.to.tosdk.SdkConfig2;

import java.util.List;

import app.remote.config.AdConfigManager;
import app.remote.config.FilterConfig;

public class TtNativeAdWrap extends AdEventSink {
    private boolean rendered;
    private NativeAdStyleBase renderer;
    private NativeAdListener listener;
    private View adView;
    /**
     * Context from the constructor; inflation, binding and the dislike dialog use this one, not
     * the context passed to render.
     */
    private Context context;
    private TTFeedAd feedAd;


    public TtNativeAdWrap(Context context, AdEntry entry, TTFeedAd feedAd) {
        super(entry);
        this.context = context;
        this.feedAd = feedAd;
    }

    /**
     * Shared by both dislike paths. It detaches the ad view from the parent the host gave it, then
     * reports the dislike event and tells the listener.
     */
    private void onDislikeSelected(View adView) {
        ViewGroup parent = (ViewGroup) adView.getParent();
        parent.removeView(adView);
        reportEvent("9000000043");
        if (listener != null) {
            listener.onDislike();
        }
    }

    @Override
    public void render(Context context, NativeAdListener listener) {
        // There is no early return here. Each call sets the listener and builds a new renderer,
        // but only the first call with a non-null renderer inflates and reports onAdReady.
        this.listener = listener;
        renderer = NativeStyleFactory.create(config, "15");
        if (renderer instanceof NativeAdStyle2YesNo) {
            setExposed(true);
        }
        if (adView == null && renderer != null) {
            adView = LayoutInflater.from(this.context).inflate(renderer.getLayoutId(), null);
            // A null feedAd still yields an inflated but unfilled view, which is reported ready.
            if (feedAd != null) {
                NativeAdInfo adInfo = new TtNativeAdInfo(config, feedAd);
                renderer.bindView(this.context, adView, adInfo);
            }
            bindInteraction(this.adView);
            this.listener.onAdReady(adView, position);
        }

    }


    /**
     * Requires a bound renderer. The same clickable list is registered as both the clickable and
     * the creative view list.
     */
    private void bindInteraction(final View adView) {
        final List<View> clickableViews = renderer.getClickableViews();
        if (feedAd != null) {
        feedAd.registerViewForInteraction((ViewGroup) adView, clickableViews, clickableViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.logDebug("ToSdk", "onAdClicked");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Creative clicks notify the listener with the clicked view and send the click
                // event; onAdClicked only logs.
                Logger.logDebug("ToSdk", "onAdCreativeClick", view == adView);
                if (listener != null) {
                    listener.onAdClick(view);
                }
                reportEvent("9000000042");
                if (view != adView) {
                    if (ad.getInteractionType() != 3) {
                        ad.getInteractionType();
                    }
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Logger.logDebug("ToSdk", "onAdShow");

                // Same exposure code that the GDT wrapper sends from onADExposed.
                reportEvent("9000000041");
            }
        });
        }

        renderer.getAdLogo();

        final View btnDislike = renderer.getDislikeView();
        if (btnDislike != null && btnDislike.getVisibility() == View.VISIBLE) {


            // The remote native ad config decides whether the SDK's dislike dialog is used
            FilterConfig filterConfig = AdConfigManager.getNativeAdConfig();
            // A missing config counts as false, which selects the direct-removal path.
            boolean visible = filterConfig != null ? filterConfig.visible : false;
            if (visible) {
                // With the dialog enabled but no feedAd, the dislike button gets no handler.
                if (feedAd != null) {
                    // Casts the stored context to Activity, so this path needs the wrapper to have
                    // been built with an Activity.
                    final TTAdDislike dislikeDialog = feedAd.getDislikeDialog((Activity) context);
                    if (dislikeDialog != null) {
                        dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                // Any chosen reason removes the ad; position and value are
                                // ignored.
                                onDislikeSelected(adView);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    // If getDislikeDialog returned null, the button is still wired but its clicks
                    // do nothing.
                    btnDislike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dislikeDialog != null) {
                                dislikeDialog.showDislikeDialog();
                            }
                        }
                    });
                }
            } else {
                btnDislike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDislikeSelected(adView);
                    }
                });
            }
        }
    }

    private void reportEvent(String appId) {
        // Puts the code id in token, the event code in appId, the slot id in deviceId, the ad
        // source in serverHost and the app id in customData, with fixed product id "11" and
        // channel "15".
        AdDotReporter.reportAdDot(new SdkConfig2.Builder().token(getCodeId()).appId(appId).productId("11").channel("15").deviceId(getSlotId()).serverHost(getAdSource()).customData(getAppId()).build());
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {
    }
}
