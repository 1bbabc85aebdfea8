/*
 * Shared base for the GDT per-format loaders. Every event they report gets channel "8".
 * buildAdInfo feeds the ad source id, request id and slot id into GdtAdLoader.buildAdInfo, where
 * they become the action URL, weight and action.
 */
package com.to.adsdk.loader.gdt;

import android.content.Context;

import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.extends_.cache.BaseAdLoader;
import com.to.adsdk.wrap.base.CachedAdWrap;
import com.to.tosdk.SdkConfig2;

import core.sdk.ad.AdInfo;

public abstract class GdtAdLoaderBase<T extends CachedAdWrap> extends BaseAdLoader<T> {

    public GdtAdLoaderBase(Context activity, AdEntry task, AdLoadListener listener) {
        super(activity, task, listener);
    }

    @Override
    protected void decorateEvent(SdkConfig2.Builder builder) {
        builder.channel("8");
    }

    protected AdInfo buildAdInfo() {
        return GdtAdLoader.getInstance().buildAdInfo(getAdSourceId(), getRequestId(), getSlotId());
    }
}
