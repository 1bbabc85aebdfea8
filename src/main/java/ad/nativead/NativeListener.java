/*
 * Base for receivers of native ad events. onAdClosed has an empty default, and each subclass must
 * handle rendering, clicks, errors and readiness.
 */
package ad.nativead;

import android.view.View;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public abstract class NativeListener {

    public void onAdClosed() {

    }

    public abstract void onAdRendered(View view);

    public abstract void onAdClicked(View view);

    public abstract void onAdError(AdError2 adError);

    public abstract void onAdReady(NativeAdView adView, AdInfo adInfo, boolean isLocalAd);

}
