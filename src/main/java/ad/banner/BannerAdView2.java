/*
 * Holds one banner ad, places its view at the bottom center of a full-size frame added to a host
 * view group, and swaps in a new ad whenever the current one reports an error. The constructor
 * binds the first ad, and show registers its callbacks and attaches the frame on the main thread.
 * Each replacement is bound, given callbacks and put into the frame before the old ad is
 * destroyed. The closed flag, set by dismiss, makes replacements that arrive later destroy
 * themselves.
 */
package ad.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.wrap.view.ViewAdWrap;
import com.to.base.common.Logger;
import com.to.base.common.ThreadUtils;

public class BannerAdView2 {
    private static final String TAG = "ToBannerAd";

    private View adView;
    private FrameLayout container;

    private BannerDispatcher listener;
    private ViewAdWrap bannerAd;
    private AdEntry adParams;
    /**
     * Set once by dismiss and never cleared, so later dismiss calls return early and late
     * replacements are discarded.
     */
    private boolean closed;

    public BannerAdView2(AdEntry adParams, ViewAdWrap bannerAd, BannerDispatcher listener) {
        this.adParams = adParams;
        this.listener = listener;
        bindAd(bannerAd);
    }

    /**
     * Callbacks go to whichever ad is bound at the time, so this must run again after every
     * bindAd. A close from the ad dismisses the whole banner, and an error requests a replacement.
     */
    private void registerCallbacks() {
        if (bannerAd != null) {
            bannerAd.setEventListener(new ViewAdWrap.ViewEventListener() {
                @Override
                public void onAdLoaded(AdInfo adInfo) {
                    Logger.logDebug("ToSdk", TAG, "onBannerShow");
                }

                @Override
                public void onAdClosed() {
                    Logger.logDebug("ToSdk", TAG, "onBannerClose");
                    dismiss();
                }

                @Override
                public void onAdError(AdInfo adInfo) {
                    Logger.logDebug("ToSdk", TAG, "onBannerClicked");
                    requestBanner();
                }
            });
        }
    }

    /**
     * Runs on the main thread; the frame is new and empty, so the first view is added without
     * clearing.
     */
    private void attachContainer(final ViewGroup viewGroup) {
        container = new FrameLayout(viewGroup.getContext());
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(container, layoutParams);
        addBannerView(adView, false);
    }

    /**
     * Uses the frame's context, so it relies on attachContainer having run. A fresh action id goes
     * into the shared parameters before each request. Errors are ignored, which leaves the current
     * ad in place.
     */
    private void requestBanner() {
        Logger.logDebug("ToSdk", TAG, "refreshBanner");
        Context viewGroup = container.getContext();
        adParams.setAction(AdDotReporter.generateId());
        AdManager.getInstance().showAd(viewGroup, adParams, new AdLoadListener<ViewAdWrap>() {
            @Override
            public void onAdLoaded(ViewAdWrap adWrap, AdInfo adInfo, boolean isLocal) {
                if (closed) {
                    adWrap.destroy();
                    return;
                }
                // The old ad is destroyed only after the new view is in the frame, and only when
                // the manager returned a different object.
                ViewAdWrap previousAd = bannerAd;
                bindAd(adWrap);
                registerCallbacks();
                addBannerView(adWrap.getView(), true);
                if (previousAd != null && previousAd != adWrap) {
                    previousAd.destroy();
                }
            }

            @Override
            public void onAdError(AdError2 adError, AdInfo adInfo) {
            }

            @Override
            public void onAdRequest(AdInfo adInfo) {
            }
        });
    }

    /**
     * Expects a non-null ad; the view is cached so dismiss can post to it from another thread.
     */
    private void bindAd(ViewAdWrap bannerAd) {
        this.bannerAd = bannerAd;
        bannerAd.setAdListener(listener);
        this.adView = bannerAd.getView();
    }

    /**
     * The container is null if attachContainer never ran, so only an attached frame is detached.
     */
    private void destroyBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public void show(final ViewGroup viewGroup) {
        Logger.logDebug("ToSdk", TAG, "show", viewGroup);
        if (container != null && container.getParent() != null) {
            Logger.logError("ToSdk", TAG, "show", "had shown");
            return;
        }
        registerCallbacks();
        if (ThreadUtils.isMainThread()) {
            attachContainer(viewGroup);
        } else {
            viewGroup.post(new Runnable() {
                @Override
                public void run() {
                    attachContainer(viewGroup);
                }
            });
        }
    }

    /**
     * Height is getAdType when positive, otherwise wrap content; width is getRequestType as is.
     */
    private void addBannerView(final View view, boolean isRefresh) {
        if (view == null) {
            return;
        }
        if (isRefresh) {
            container.removeAllViews();
        }
        final int targetHeight = bannerAd.getAdType();
        int height = targetHeight > 0 ? targetHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerAd.getRequestType(), height);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        container.addView(view, params);
        final int scaledHeight = bannerAd.getAdType();
        // Waits for the first layout where both sides exceed one pixel, then unregisters so
        // scaling is applied once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = view.getWidth();
                int height = view.getHeight();
                Logger.logDebug("ToSdk", TAG, "BannerView size", width, height);
                if (width > 1 && height > 1) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Shrink a taller rendered banner to the requested height, anchored at bottom center
                    if (scaledHeight > 0 && scaledHeight < height) {
                        // Example: a requested height of 50 and a rendered height of 100 give a
                        // ratio of 0.5, and with the pivot at the bottom center the view keeps its
                        // bottom edge.
                        float ratio = scaledHeight * 1.0f / height;
                        Logger.logDebug("ToSdk", TAG, "ratio", ratio);
                        view.setPivotX(width / 2f);
                        view.setPivotY(height);
                        view.setScaleX(ratio);
                        view.setScaleY(ratio);
                    }
                }
            }
        });

    }

    public void setVisibility(int visibility) {
        Logger.logDebug("ToSdk", TAG, "setVisibility", visibility);
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    public void dismiss() {
        if (closed) {
            return;
        }
        closed = true;
        // Off the main thread, teardown is posted through the cached view; with no cached view it
        // is skipped, though the banner stays marked closed.
        if (ThreadUtils.isMainThread()) {
            destroyBanner();
        } else {
            if (adView != null) {
                adView.post(new Runnable() {
                    @Override
                    public void run() {
                        destroyBanner();
                    }
                });
            }
        }
    }
}
