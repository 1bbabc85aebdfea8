// Stand-in for com.anythink.basead.ui.OwnNativeAdView, the container of a native ad the SDK renders (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.basead.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class OwnNativeAdView extends FrameLayout {

    private boolean clicked;

    public OwnNativeAdView(Context context) {
        super(context);
    }

    /** Whether the user has clicked it. */
    public boolean getAdClickRecord() {
        return clicked;
    }
}
