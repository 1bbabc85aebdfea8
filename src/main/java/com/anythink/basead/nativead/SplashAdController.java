/*
 * Shows a splash ad by posting, through ConfigManager, a task that creates a SplashAdView and adds
 * it to the caller's container; destroy tears the view down. The volatile isDestroyed flag lets
 * destroy cancel a posted task that has not run yet.
 */
package com.anythink.basead.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.basead.callback.AdInteractionListener;
import com.anythink.basead.ui.SplashAdView;
import com.anythink.core.common.base.ConfigManager;
import com.anythink.core.common.model.AdConfig;

/**
 * 开屏素材视图
 */
public final class SplashAdController extends BaseAd {
    SplashAdView splashAdView;
    AdInteractionListener adListener;
    private volatile boolean isDestroyed;

    public SplashAdController(Context context, int i, AdConfig config) {
        super(context, i, config);
    }

    public final void showAd(final ViewGroup container) {
        if (super.isAvailable()) {
            ConfigManager.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    // The listener is read when the task runs, so setAdListener can still be
                    // called after showAd as long as the post has not executed.
                    if (isDestroyed) return;
                    splashAdView = new SplashAdView(container.getContext(), adConfig, adSource, adListener);
                    container.addView(splashAdView);
                }
            });
        }
    }

    public final void setAdListener(AdInteractionListener listener) {
        this.adListener = listener;
    }

    @Override
    public final void destroy() {
        this.isDestroyed = true;
        this.adListener = null;
        if (splashAdView != null) {
            splashAdView.destroy();
            splashAdView = null;
        }
    }
}
