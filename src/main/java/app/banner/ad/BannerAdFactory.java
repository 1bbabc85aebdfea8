/*
 * Builds and loads banner ads on top of a shared ad-loading base class. getInstance returns the
 * factory registered under a key and creates and registers one when needed. loadAd packs the
 * banner view, listener, context and a boolean flag into a BannerLoadParams and hands it to the
 * base load routine. The overrides cast the base params back to BannerLoadParams, either to build
 * a BannerAdapter or to pass load success or failure, with the flag, to the listener.
 */
package app.banner.ad;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.extends__2;
import com.anythink.core.common.short_;
import com.anythink.core.common.strictfp__2;

import core.sdk.ad.AdError2;

public class BannerAdFactory extends com.anythink.core.common.final__2 {
    /**
     * Evaluates to "BannerBannerAdFactory", because the simple class name is appended to "Banner".
     */
    public static final String TAG = ("Banner" + BannerAdFactory.class.getSimpleName());

    private BannerAdFactory(Context context, String str) {

        super(context, str);
    }

    @Override
    public final extends__2 class__8(strictfp__2 baseLoadParams) {
        // Params of any other subclass would throw ClassCastException here, and the same holds in
        // the other overrides.
        BannerLoadParams loadParams = (BannerLoadParams) baseLoadParams;
        BannerAdapter bannerAdapter = new BannerAdapter(loadParams.context);
        bannerAdapter.listener = loadParams.listener;
        bannerAdapter.import__18(loadParams.class__4);
        bannerAdapter.setBannerView(loadParams.bannerView);
        return bannerAdapter;
    }


    @Override
    public final void import__29(strictfp__2 baseLoadParams) {

        BannerLoadParams loadParams = (BannerLoadParams) baseLoadParams;
        if (loadParams.listener != null) {
            loadParams.listener.onAdLoaded(loadParams.class__4);
        }
    }


    @Override
    public final void import__30(strictfp__2 baseLoadParams, AdError2 adError) {

        BannerLoadParams loadParams = (BannerLoadParams) baseLoadParams;
        if (loadParams.listener != null) {
            loadParams.listener.onAdLoadFailed(loadParams.class__4, adError);
        }
    }

    private static void notifyLoaded(BannerLoadParams loadParams) {
        BannerAdListener bannerAdListener = loadParams.listener;
        if (bannerAdListener != null) {
            bannerAdListener.onAdLoaded(loadParams.class__4);
        }
    }


    public static BannerAdFactory getInstance(Context context, String str) {
        com.anythink.core.common.final__2 factory = short_.import__5().import__6(str);
        // A null lookup, or one that holds another factory type, is replaced by a new
        // BannerAdFactory stored under the same key, so the cast below cannot fail.
        if (factory == null || !(factory instanceof BannerAdFactory)) {
            factory = new BannerAdFactory(context, str);
            short_.import__5().import__7(str, factory);
        }
        return (BannerAdFactory) factory;
    }

    public final void loadAd(Context context, ATBannerView aTBannerView, boolean z, BannerAdListener bannerAdListener) {
        BannerLoadParams loadParams = new BannerLoadParams();
        loadParams.bannerView = aTBannerView;
        loadParams.listener = bannerAdListener;
        loadParams.context = context;
        // import__29 and import__30 later pass this flag to the listener as its first argument.
        loadParams.class__4 = z;
        super.import__8(this.class__4, "2", long__4, loadParams);
    }


    private static extends__2 createAdapter(BannerLoadParams loadParams) {
        BannerAdapter bannerAdapter = new BannerAdapter(loadParams.context);
        bannerAdapter.listener = loadParams.listener;
        bannerAdapter.import__18(loadParams.class__4);
        bannerAdapter.setBannerView(loadParams.bannerView);
        return bannerAdapter;
    }


    /**
     * Passes a failure with the params' flag and skips a null listener, the same way import__30
     * does.
     */
    private static void notifyLoadFailed(BannerLoadParams loadParams, AdError2 adError) {
        BannerAdListener bannerAdListener = loadParams.listener;
        if (bannerAdListener != null) {
            bannerAdListener.onAdLoadFailed(loadParams.class__4, adError);
        }
    }

}
