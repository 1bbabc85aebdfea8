// Stand-in for com.anythink.basead.format.AdContainer, the base of the SDK's own ad formats (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.basead.format;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.common.model.AdInfo;
import com.anythink.core.common.model.BannerAdParams;

import java.util.Map;

public abstract class AdContainer {

    protected final Context context;
    protected final AdInfo adInfo;
    protected final String unitId;
    protected final boolean isTest;
    protected BannerAdParams adParams;

    protected AdContainer(Context context, AdInfo adInfo, String unitId, boolean isTest) {
        this.context = context;
        this.adInfo = adInfo;
        this.unitId = unitId;
        this.isTest = isTest;
    }

    public void setParams(Map<String, Object> params) {
    }

    public boolean isReady() {
        return adParams != null;
    }

    public void clearListener() {
    }

    protected boolean isContextValid() {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
