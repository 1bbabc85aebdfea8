package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.to.adsdk.AdEntry;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.listener.DrawAdLoadListener;
import com.to.adsdk.extends_.cache.AdLoadListener;

/**
 * 广告加载器
 */
public interface AdLoader {

    /**********************************广告**********************************/
    /**
     * 加载开屏广告
     *
     * @param activity          上下文
     * @param adEntry           广告配置
     * @param container         要展示的容器
     */
    void loadSplashAd(Activity activity,
                      AdEntry adEntry,
                      ViewGroup container,
                      AdLifecycleListener lifecycleListener);

    /**
     * 加载横幅广告
     *
     * @param context    上下文
     * @param adEntry    广告配置
     */
    void loadBannerAd(Context context,
                      AdEntry adEntry,
                      AdLoadListener adListener);

    /**
     * 加载插屏广告
     *
     * @param context    上下文
     * @param adEntry    广告配置
     */
    void loadInterstitialAd(Context context,
                            AdEntry adEntry,
                            AdLoadListener adListener);

    /**
     * 加载原声广告 feed流
     *
     * @param context    上下文
     * @param adEntry    广告配置
     */
    void loadNativeAd(Context context,
                      AdEntry adEntry,
                      AdLoadListener adListener);

    /**
     * 加载draw视频广告
     *
     * @param context    上下文
     * @param adEntry    广告配置
     */
    void loadDrawVideoAd(Context context,
                         AdEntry adEntry,
                         DrawAdLoadListener adListener);

    /**
     * 加载全屏视频广告
     */
    void loadFullScreenVideoAd(Context context,
                               AdEntry adEntry,
                               AdLoadListener adListener);

}
