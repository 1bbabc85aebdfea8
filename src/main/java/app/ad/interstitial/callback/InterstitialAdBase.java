/*
 * Base for one showable interstitial: internalShow stores the ShowCallback before calling the
 * subclass's show, so the ad's events can reach it until clearImpressionListener drops it.
 */
package app.ad.interstitial.callback;

import android.app.Activity;

import app.callback.AdObject;

public abstract class InterstitialAdBase extends AdObject {
    public ShowCallback showCallback;

    public void clearImpressionListener() {
        this.showCallback = null;
    }

    /**
     * @param activity 直接展示广告的Activity
     */
    public abstract void show(Activity activity);

    public final void internalShow(Activity activity, ShowCallback callback) {
        this.showCallback = callback;
        show(activity);
    }
}
