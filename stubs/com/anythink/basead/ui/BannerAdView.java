// Stand-in for com.anythink.basead.ui.BannerAdView, a view of the SDK's own ads (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.basead.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {

    public BannerAdView(Context context, Object adInfo, Object adParams, Object listener) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
