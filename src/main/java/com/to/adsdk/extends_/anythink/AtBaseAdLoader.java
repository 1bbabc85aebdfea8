package com.to.adsdk.extends_.anythink;

import android.content.Context;

import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.AtAdLoader;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.extends_.cache.BaseAdLoader;
import com.to.adsdk.wrap.base.CachedAdWrap;
import com.to.tosdk.SdkConfig2;

import core.sdk.ad.AdInfo;

/**
 * Shared base for these loaders. Events are tagged with encrypt key "2" rather than a channel.
 */
public abstract class AtBaseAdLoader<T extends CachedAdWrap> extends BaseAdLoader<T> {
    public AtBaseAdLoader(Context context, AdEntry config, AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void decorateEvent(SdkConfig2.Builder builder) {
        builder.setEncryptKey("2");
    }

    /**
     * Used for request and error events, where no mediation details exist. The AdInfo is built
     * with a null AdInfo.
     */
    protected AdInfo createResult() {
        return createResult(null);
    }

    protected AdInfo createResult(AdInfo adInfo) {
        return AtAdLoader.getInstance().buildAdInfo(getAdSourceId(), getRequestId(), getSlotId(), adInfo);
    }

    @Override
    protected void fillLoadedEvent(SdkConfig2.Builder builder, AdInfo adInfo) {
        // Mediation details are copied onto the loaded event only when both the AdInfo and its
        // AdInfo are non-null. Otherwise the builder is left as it is.
        if (null != adInfo) {
            AdInfo info = adInfo.getAdInfo();
            if (null != info) {
                String channel = String.valueOf(info.getAdId());
                String adTag = info.getPlacementId();
                String reqId = info.getDeviceInfo();
                // getLevel() is narrowed to int by the cast.
                builder.setChannel(channel).setDeviceId(adTag)
                        .setProductId(reqId).setLogLevel((int) info.getLevel());
            }
        }
    }

}
