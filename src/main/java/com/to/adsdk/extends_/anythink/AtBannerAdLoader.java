/*
 * Loads banner ads through an ATBannerView wrapped in a BannerAdWrap, and routes the view's
 * listener callbacks to the load listener and to the wrapper's report methods. requestAd builds
 * the view, sizes it and sets its placement in setupView, and attaches callbacks with
 * setBannerListener. It then calls long__4 on the view and only afterwards reports onAdRequest. A
 * wrapper served from cache goes through onLoadedFromCache, which reattaches the callbacks with a
 * null listener. The banner and bannerAd fields hold the view and wrapper from the latest
 * requestAd call.
 */
package com.to.adsdk.extends_.anythink;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.anythink.banner.api.class__2;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.wrap.view.ViewAdWrap;
import com.to.adsdk.wrap.view.BannerAdWrap;
import com.to.base.common.Logger;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

/**
 * BannerAd加载
 */
public class AtBannerAdLoader extends AtBaseAdLoader<BannerAdWrap> {
    private static final String TAG6 = "ToATBannerAdLoader";
    private ATBannerView banner;
    private BannerAdWrap bannerAd;
    private String unitId;

    public AtBannerAdLoader(Context context, AdEntry config, AdLoadListener<BannerAdWrap> listener) {
        super(context, config, listener);
    }

    @Override
    protected void onLoadedFromCache(BannerAdWrap t) {
        Logger.logInfo("ToSdk", TAG6, "onAdLoadedFromCache", getRequestId());
        // With a null listener, the load and fail callbacks only log, while show, click, close and
        // refresh events still reach the cached wrapper.
        setBannerListener(t, null);
    }

    @Override
    protected void requestAd(AdLoadListener listener) {
        banner = new ATBannerView(context);
        bannerAd = new BannerAdWrap(context, banner, config);
        setupView(banner);
        // The callbacks are attached before long__4 is invoked, so any callback the view raises
        // from that call already has a receiver.
        setBannerListener(bannerAd, listener);
        banner.long__4();

        // The request event carries a result built without mediation AdInfo, and it is skipped
        // when no listener is given.
        if (null != listener) {
            listener.onAdRequest(createResult());
        }
    }

    @Override
    protected void loadFromPlatform(Context context, AdEntry config, AdLoadListener listener) {
        AdManager.getInstance().showAd(context, config, listener);
    }


    /**
     * 布局
     *
     * @param bannerView 广告加载控件
     */
    private void setupView(ATBannerView bannerView) {
        //布局
        int slotW = config.getSlotType();
        int slotH = config.getWeight();
        if (slotH <= 0) {
            slotH = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(slotW, slotH));
        // The request id doubles as the banner's placement id.
        bannerView.setPlacementId(getRequestId());//广告位配置
    }

    /**
     * 设置横幅广告监听
     *
     * @param wrap     广告包装
     * @param listener 加载监听器，可为空
     */
    private void setBannerListener(BannerAdWrap wrap, AdLoadListener listener) {
        // A null wrapper leaves the view without callbacks.
        if (null == wrap) {
            return;
        }
        ATBannerView view = wrap.getView();
        view.setBannerAdListener(new class__2() {
            @Override
            public void import__5() {
                Logger.logInfo("ToSdk", TAG6, "onBannerLoaded", getRequestId());
                // The result merges the loader's ids with the AdInfo that the view returns through
                // import__5().import__5().
                AdInfo info = createResult(view.import__5().import__5());
                // In preload mode the view drops its listener after the first load, until
                // onLoadedFromCache attaches a fresh one.
                if (isPreload()) {
                    view.setBannerAdListener(null);
                }
                if (null != listener) {
                    listener.onAdLoaded(wrap, info, false);
                }
            }

            @Override
            public void class__5(AdError2 adError) {
                Logger.logInfo("ToSdk", TAG6, "onBannerFailed", getRequestId(), adError.getDescription());
                if (null != listener) {
                    // The error is copied into a new AdError2, and the result has no mediation
                    // AdInfo.
                    listener.onAdError(new AdError2(adError), createResult());
                }
            }

            @Override
            public void finally__4(AdInfo info) {
                Logger.logInfo("ToSdk", TAG6, "onBannerClose", getRequestId());
                // Close, click and show each pass the wrapper both the merged result and the raw
                // AdInfo.
                wrap.reportClosed(createResult(info), info);
            }

            @Override
            public void long__4(AdInfo info) {
                Logger.logInfo("ToSdk", TAG6, "onBannerClicked", getRequestId());
                AdInfo result = createResult(info);
                wrap.reportClick(result, info);
            }

            @Override
            public void class__4(AdInfo info) {
                Logger.logInfo("ToSdk", TAG6, "onBannerShow", getRequestId());
                AdInfo result = createResult(info);
                wrap.reportShown(result, info);
            }

            //自动刷新回调
            @Override
            public void import__6(AdInfo adInfo) {
                Logger.logInfo("ToSdk", TAG6, "onBannerAutoRefreshed", getRequestId(),
                        view.getWidth(), view.getHeight());
                AdInfo result = createResult(adInfo);
                wrap.reportAutoRefreshed(result, adInfo);
            }

            @Override
            public void import__7(AdError2 adError2) {
                Logger.logInfo("ToSdk", TAG6, "onBannerAutoRefreshFail", getRequestId(), adError2.getDescription());
                // An auto-refresh failure is reported to the wrapper only; the load listener does
                // not hear about it.
                wrap.reportLoadFailed(adError2, createResult());
            }
        });
    }

    /**
     * Hands a ViewAdWrap.ViewClickListener to whoever implements it.
     */
    public interface Callback2 {
        void onResult(ViewAdWrap.ViewClickListener listener);
    }

}
