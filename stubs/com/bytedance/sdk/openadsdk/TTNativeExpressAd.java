// Stand-in for Pangle (com.bytedance.sdk.openadsdk), an ad network SDK that no registry serves:
// only the members this project calls. Ads are not fetched: a placement the ad plan names
// (adstub.StandInAds) gets a plain placeholder ad, any other fails through onError.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import adstub.StandInAds;

/** A template ad the SDK renders itself: the placeholder shape, or a dialog for interstitials. */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTNativeAd.INTERACTION_TYPE_BROWSER;
    }

    public int getImageMode() {
        return TTFeedAd.IMAGE_MODE_LARGE_IMG;
    }

    /** Builds the ad's view; the listener hears that it is rendered. */
    public void render() {
        view = StandInAds.placeholder(context, "Ad");
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTNativeAd.INTERACTION_TYPE_BROWSER);
            }
        });
        if (listener != null) {
            listener.onRenderSuccess(view, width, height);
            listener.onAdShow(view, TTNativeAd.INTERACTION_TYPE_BROWSER);
        }
    }

    public View getExpressAdView() {
        return view;
    }

    /** Shows the rendered ad over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = StandInAds.showFullScreen(activity, "Ad", v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTNativeAd.INTERACTION_TYPE_BROWSER);
            }
        }, () -> { });
        if (listener != null) {
            listener.onAdShow(dialog.getWindow().getDecorView(), TTNativeAd.INTERACTION_TYPE_BROWSER);
        }
    }

    public void destroy() {
        listener = null;
        view = null;
    }
}
