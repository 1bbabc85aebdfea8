/*
 * Common base for the platform loaders. Every reported event gets channel "15". buildLoadResult
 * builds the AdInfo passed with each callback from the source id, request id and slot id, through
 * the TTAdLoader singleton.
 */
package com.to.adsdk.extends_.platform;

import android.content.Context;

import core.sdk.ad.AdInfo;

import com.to.adsdk.AdEntry;
import com.to.adsdk.wrap.base.CachedAdWrap;
import com.to.adsdk.loader.TTAdLoader;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.extends_.cache.BaseAdLoader;
import com.to.tosdk.SdkConfig2;

public abstract class AdLoaderBase<T extends CachedAdWrap> extends BaseAdLoader<T> {
    public AdLoaderBase(Context context, AdEntry config, AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void decorateEvent(SdkConfig2.Builder builder) {
        builder.setChannel("15");
    }

    protected AdInfo buildLoadResult() {
        return TTAdLoader.getInstance().buildAdParams(getAdSourceId(), getRequestId(), getSlotId());
    }
}
