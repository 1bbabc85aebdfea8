/*
 * Holds a splash ad, checks whether it may show under frequency caps, and adds a SplashAdView to a
 * caller's container through a task posted via ConfigManager.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.basead.callback.AdInteractionListener;
import com.anythink.basead.format.frequency.FrequencyCapChecker;
import com.anythink.basead.ui.SplashAdView;
import com.anythink.core.common.manager.ConfigManager;
import com.anythink.core.common.model.AdInfo;

import java.util.Map;

public final class SplashAdContainer extends AdContainer {

    AdInteractionListener interactionListener;

    SplashAdView splashView;

    public SplashAdContainer(Context context, AdInfo adInfo, String unitId) {
        super(context, adInfo, unitId, false);
    }

    @Override
    public void setParams(Map<String, Object> localMap) {

    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Ready only with a valid context and a frequency cap pass for this unit; any exception is
     * printed and treated as not ready.
     */
    @Override
    public boolean isReady() {
        try {
            if (isContextValid()) {
                return FrequencyCapChecker.getInstance(context).isAdAllowed(adParams, adInfo.frequencyConfig, unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void destroy() {
        interactionListener = null;
        if (splashView != null) {
            splashView.destroy();
            splashView = null;
        }
    }

    /**
     * The view and the listener it receives are taken when the posted task runs, not when showAd
     * is called, so splashView stays null until then.
     */
    public void showAd(final ViewGroup container) {
        ConfigManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                splashView = new SplashAdView(container.getContext(), adInfo, adParams, interactionListener);
                container.addView(splashView);
            }
        });
    }

}
