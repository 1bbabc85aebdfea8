// Stand-in for com.anythink.basead.nativead.BaseAd, the base of the SDK's own ad loaders (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.basead.nativead;

import android.content.Context;

import com.anythink.basead.callback.AdLoadListener;
import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.AdConfig;

public abstract class BaseAd {

    protected final Context context;
    protected final int format;
    protected final AdConfig adConfig;
    protected AbstractAdSource adSource;

    protected BaseAd(Context context, int format, AdConfig adConfig) {
        this.context = context;
        this.format = format;
        this.adConfig = adConfig;
    }

    /** The SDK's own ad server can't be had: a load ends in "no fill". */
    public void startLoad(AdLoadListener listener) {
        if (listener != null) {
            listener.onAdLoadFailed(new core.sdk.ad.AdError2(3, "3001", "no fill"));
        }
    }

    public boolean isAvailable() {
        return adSource != null;
    }

    public void destroy() {
        adSource = null;
    }
}
