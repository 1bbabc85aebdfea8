/*
 * Base for ad wrappers that own an Android view, holding the context, the view and two optional
 * listeners shared with subclasses. Subclasses call the notify methods to pass load, error and
 * close events to the ViewEventListener. Each notify method does nothing while that listener is
 * unset. Request type and ad type are read directly from the AdEntry config's slot type and
 * weight.
 */
package com.to.adsdk.wrap.view;

import android.content.Context;
import android.view.View;

import core.sdk.ad.AdInfo;
import ad.banner.BannerDispatcher;
import com.to.adsdk.AdEntry;
import com.to.adsdk.wrap.base.CachedAdWrap;

public abstract class ViewAdWrap<T extends View> extends CachedAdWrap {
    protected Context context;
    protected T view;
    /**
     * Set through setAdListener; subclasses null-check it before each call.
     */
    protected BannerDispatcher adListener;
    protected ViewEventListener eventListener;

    public ViewAdWrap(Context context, T view, AdEntry config) {
        super(config);
        this.context = context;
        this.view = view;
    }

    public T getView() {
        return view;
    }

    public abstract void destroy();

    public void setView(T view) {
        this.view = view;
    }

    public Context getContext() {
        return context;
    }

    public int getRequestType() {
        return config.getSlotType();
    }

    public int getAdType() {
        return config.getWeight();
    }

    public AdEntry getAdConfig() {
        return config;
    }

    public void notifyClosed() {
        if (eventListener != null) {
            eventListener.onAdClosed();
        }
    }

    public void notifyError(AdInfo adInfo) {
        if (eventListener != null) {
            eventListener.onAdError(adInfo);
        }
    }

    public void setAdListener(BannerDispatcher adListener) {
        this.adListener = adListener;
    }

    public void notifyLoaded(AdInfo adInfo) {
        if (eventListener != null) {
            eventListener.onAdLoaded(adInfo);
        }
    }

    public void setEventListener(ViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface ViewClickListener {
        void onClick(View view);
    }

    /**
     * Receives the outcomes that subclasses pass through notifyLoaded, notifyError and
     * notifyClosed.
     */
    public interface ViewEventListener {
        void onAdLoaded(AdInfo adInfo);

        void onAdError(AdInfo adInfo);

        void onAdClosed();
    }
}
