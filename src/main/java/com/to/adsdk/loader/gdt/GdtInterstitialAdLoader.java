/*
 * Loads a GDT interstitial by starting a GdtInterstitialWrap with the entry and the helper
 * listener, then reports the request. The fallback hands the entry to AdManager.fetchAd.
 */
package com.to.adsdk.loader.gdt;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.wrap.interstitial.GdtInterstitialWrap;

/**
 * 插屏广告加载帮助类
 */
public class GdtInterstitialAdLoader extends GdtAdLoaderBase<GdtInterstitialWrap> {
    private static final String logTag = "ToGDTInterstitialAdLoader";

    public GdtInterstitialAdLoader(Context activity, AdEntry task, AdLoadListener listener) {
        super(activity, task, listener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener helpListener) {
        // The cast needs an Activity context; GdtAdLoader.loadFullScreenVideoAd checks for one
        // before it builds this loader.
        new GdtInterstitialWrap((Activity) context, config, helpListener)
                .loadAd();

        helpListener.onAdRequest(buildAdInfo());
    }

    @Override
    protected void loadFromPlatform(Context activity, AdEntry earningTask, AdLoadListener listener) {
        AdManager.getInstance().fetchAd(activity, earningTask, listener);
    }
}
