/*
 * Abstract base for native ad wrappers: it adds an exposed flag and a position to CachedAdWrap and
 * declares render plus pause, resume and destroy hooks for each network's wrapper.
 */
package com.to.adsdk.nativead;

import android.content.Context;

import com.to.adsdk.AdEntry;
import com.to.adsdk.wrap.base.CachedAdWrap;

public abstract class AdEventSink extends CachedAdWrap {

    private boolean exposed;
    protected int position;

    public AdEventSink(AdEntry adEntry) {
        super(adEntry);
    }

    public boolean getExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public abstract void render(Context context, NativeAdListener listener);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void destroy();
}
