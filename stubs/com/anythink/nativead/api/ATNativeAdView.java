// Stand-in for AnyThink's ATNativeAdView (an ad SDK that no registry serves): the frame a native ad
// is rendered into.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
    }
}
