// Stand-in for AnyThink's ATNativeAdRenderer (an ad SDK that no registry serves): the app's own
// renderer of a native ad's material.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer<T> {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}
