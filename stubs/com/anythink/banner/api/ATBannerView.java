// Stand-in for com.anythink.banner.api.ATBannerView, AnyThink's banner view (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATBannerView extends FrameLayout {

    protected String placementId;
    protected class__2 listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(class__2 listener) {
        this.listener = listener;
    }

    /** Loads a banner. */
    public void long__4() {
    }
}
