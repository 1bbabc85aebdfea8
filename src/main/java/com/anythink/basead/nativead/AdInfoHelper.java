/*
 * Moves ad request settings between a placement's config and a loaded ad source, so that both end
 * up pointing at one request object. replaceAdInfo acts only when the config's request is an
 * AdRequestConfig2, and copyFields fills such a request from a NativeAdInfo.
 */
package com.anythink.basead.nativead;

import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.AdConfig;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.AdRequestConfig2;

/**
 * Helper for replace ad info
 */
public final class AdInfoHelper {

    /**
     * Copies seven values but not the placement ID; a null argument makes it a no-op.
     */
    private static void copyFields(AdRequestConfig2 config2, NativeAdInfo nativeAdInfo) {
        if (config2 == null || nativeAdInfo == null) {
            return;
        }
        config2.setAdSource(nativeAdInfo.getAdSource());
        config2.setFormat(nativeAdInfo.getFormat());
        config2.setUnitId(nativeAdInfo.getUnitId());
        config2.setPosition(nativeAdInfo.getPosition());
        config2.setHeight(nativeAdInfo.getHeight());
        config2.setWidth(nativeAdInfo.getWidth());
        config2.setTimeout(nativeAdInfo.getTimeout());
    }

    public static void replaceAdInfo(final AdConfig config, final AbstractAdSource source) {
        if (config == null || source == null) {
            return;
        }

        if (config.adRequest != null && ((config.adRequest instanceof AdRequestConfig2))) {
            AdRequest request = config.adRequest;

            // If the source already has a request, that object is kept, given the config's values,
            // and the config is repointed to it. Otherwise the source adopts the config's own
            // request, so the two share one object in both branches.
            AdRequest sourceRequest = source.getConfig();
            if (sourceRequest != null) {
                sourceRequest.setAdSource(request.getAdSource());
                sourceRequest.setFormat(request.getFormat());
                sourceRequest.setPosition(request.getPosition());
                sourceRequest.setUnitId(request.getUnitId());
                sourceRequest.setPlacementId(request.getPlacementId());
                sourceRequest.setHeight(request.getHeight());
                sourceRequest.setWidth(request.getWidth());
                sourceRequest.setTimeout(request.getTimeout());
                config.adRequest = sourceRequest;

            } else {
                source.setConfig((AdRequestConfig2) config.adRequest);
            }
        }

    }
}
