/*
 * Declares the show step that every splash wrapper adds to CachedAdWrap: drawing the loaded ad
 * into a given activity and view container.
 */
package com.to.adsdk.wrap.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.adsdk.AdEntry;
import com.to.adsdk.wrap.base.CachedAdWrap;

/**
 * 开屏广告
 */
public abstract class SplashAdWrap extends CachedAdWrap {

    public SplashAdWrap(AdEntry config) {
        super(config);
    }
    
    public abstract void show(Activity activity, ViewGroup parent);

}
