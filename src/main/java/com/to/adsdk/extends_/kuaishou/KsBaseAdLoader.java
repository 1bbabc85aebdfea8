/*
 * Shared base for the Kuaishou loaders. It tags every event with channel "28", builds results
 * through KsAdLoader.buildAdParams from the source, request and slot ids, and derives the numeric
 * position id by parsing the request id.
 */
package com.to.adsdk.extends_.kuaishou;

import android.content.Context;

import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.KsAdLoader;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.extends_.cache.BaseAdLoader;
import com.to.adsdk.wrap.base.CachedAdWrap;
import com.to.tosdk.SdkConfig2;

import core.sdk.ad.AdInfo;

public abstract class KsBaseAdLoader<T extends CachedAdWrap> extends BaseAdLoader<T> {
    public KsBaseAdLoader(Context context, AdEntry config, AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void decorateEvent(SdkConfig2.Builder builder) {
        builder.setChannel("28");
    }

    /**
     * No mediation AdInfo is involved, so request, load and error events all get a result built
     * from the same three ids.
     */
    protected AdInfo createResult() {
        return KsAdLoader.getInstance().buildAdParams(getAdSourceId(), getRequestId(), getSlotId());
    }

    /**
     * Parsed afresh on every call; subclasses use it as the KsScene position id.
     */
    protected long getPosId() {
        return KsAdLoader.getInstance().parseAdCodeId(getRequestId());
    }
}
