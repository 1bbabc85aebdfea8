// Stand-in for AnyThink's ATNativeDislikeListener (an ad SDK that no registry serves).
package com.anythink.nativead.api;

import long_.long_.finally_.long_.class__2;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, class__2 info);
}
