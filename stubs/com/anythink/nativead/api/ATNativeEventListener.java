// Stand-in for AnyThink's ATNativeEventListener (an ad SDK that no registry serves).
package com.anythink.nativead.api;

import long_.long_.finally_.long_.class__2;

public interface ATNativeEventListener {
    /** Shown. */
    void class__5(ATNativeAdView view, class__2 info);

    /** Clicked. */
    void import__7(ATNativeAdView view, class__2 info);

    /** Video started. */
    void class__4(ATNativeAdView view);

    /** Video ended. */
    void import__5(ATNativeAdView view);

    void onAdVideoProgress(ATNativeAdView view, int progress);
}
