/*
 * Wraps a banner ad's data and builds a BannerAdView on request, passing it the interaction
 * listener set beforehand.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.view.View;

import com.anythink.basead.callback.AdInteractionListener;
import com.anythink.basead.ui.BannerAdView;
import com.anythink.core.common.model.AdInfo;

import java.util.Map;

public final class BannerAdContainer extends AdContainer {

    private final String logTag = BannerAdContainer.class.getSimpleName();

    AdInteractionListener interactionListener;

    public BannerAdContainer(Context context, AdInfo adInfo, String unitId, boolean isTest) {
        super(context, adInfo, unitId, isTest);
    }

    /**
     * The map is ignored; banners take no extra parameters here.
     */
    @Override
    public void setParams(Map<String, Object> localMap) {

    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void clearListener() {
        interactionListener = null;
    }


    /**
     * Returns null until isReady holds; the view gets whatever listener is set at this moment, so
     * set it before calling.
     */
    public View createView() {
        if (!isReady()) {
            return null;
        }
        return new BannerAdView(context, adInfo, adParams, interactionListener);
    }

}
