package com.to.adsdk.wrap.interstitial;

import android.app.Activity;

import com.to.adsdk.AdEntry;
import com.to.adsdk.wrap.base.CachedAdWrap;

import ad.interstitial.InterstitialCallback;

/**
 * Common base for the interstitial wraps. Each subclass maps its own SDK's show, click, close and
 * video events onto the InterstitialCallback passed to show.
 */
public abstract class AdWrap extends CachedAdWrap {
    public AdWrap(AdEntry config) {
        super(config);
    }

    /**
     * Shows the ad and reports its events to the listener.
     *
     * @param activity host activity
     * @param listener event listener
     */
    public abstract void show(Activity activity, InterstitialCallback listener);




    public interface AdCallback{
        public void onAdReady();

        public void onAdShow();
    }


}
