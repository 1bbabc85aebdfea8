/*
 * Wraps one loaded ad object and its placement config for caller-rendered ads: getters expose
 * creative fields, and binding a view tree attaches impression and click tracking. bindClickView,
 * bindClickViews and createMediaView all first locate an OwnNativeAdView in the tree. registerView
 * then hooks an ImpressionTracker whose callback runs trackShow, and clickListener drives
 * AdClickHandler. Events go to the AdInteractionListener. release unhooks tracking and drops the
 * view and listener references, so later clicks reach only analytics.
 */
package com.anythink.basead.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.basead.callback.AdInteractionListener;
import com.anythink.basead.ui.MediaAdView;
import com.anythink.basead.ui.OwnNativeAdView;
import com.anythink.core.common.AdTrackingHelper;
import com.anythink.core.common.base.Constants;
import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.AdConfig;
import com.anythink.core.common.model.BaseAdParams;
import com.anythink.core.common.model.CacheMeta;
import com.anythink.core.common.model.NativeVideoAdSource;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import ad.loader.batch.ResultCache;
import ad.loader.common.AdClickHandler;
import ad.loader.common.EventTracker;
import ad.loader.common.TrackEvent;
import ad.loader.common.impression.ImpressionListener;
import ad.loader.common.impression.ImpressionTracker;

public final class ThirdStageLoader {

    Context appContext;
    AbstractAdSource adObject;
    OwnNativeAdView adContainerView;
    AdInteractionListener adListener;
    ImpressionTracker impressionTracker;
    AdConfig placementInfo;
    /**
     * Set on the first impression and never reset, so show tracking and onAdShow fire at most once
     * per instance, even after release and rebinding.
     */
    boolean shown;
    View registeredView;
    AdClickHandler clickHandler;
    /**
     * This size is passed to MediaAdView.init in createMediaView; both values stay 0 unless
     * setSize is called first.
     */
    int adWidth;
    int adHeight;

    public ThirdStageLoader(Context context, AbstractAdSource adObject, AdConfig placementInfo) {
        this.appContext = context.getApplicationContext();
        this.adObject = adObject;
        this.placementInfo = placementInfo;
    }

    private void trackShow() {
        // shown is set before any other work, so if adContainerView is null at that moment, the
        // track event and onAdShow are skipped for good.
        if (shown) {
            return;
        }
        shown = true;
        if (adObject instanceof CacheMeta) {
            // ImpressionHistory records this only when the params type is 3 and the request is an
            // AdRequestConfig2.
            ImpressionHistory.getInstance().recordImpression(appContext, ImpressionHistory.joinKey(placementInfo.placementId, placementInfo.adUnitId), adObject, placementInfo.adRequest);
        }
        if (adContainerView != null) {
            TrackEvent trackEvent = new TrackEvent(placementInfo.requestId, "");
            trackEvent.height = adContainerView.getHeight();
            trackEvent.width = adContainerView.getWidth();
            // Event 8 is reported with the container's current size.
            EventTracker.track(8, adObject, trackEvent);
            // 调用展示的回调
            if (adListener != null) {
                adListener.onAdShow();
            }
        }
    }

    public final String getIconUrl() {
        return adObject != null ? adObject.getIconUrl() : "";
    }

    public final String getTitle() {
        // The title comes from the ad object's extra-URL field. Each getter returns an empty
        // string when no ad object is held.
        return adObject != null ? adObject.getExtraUrl() : "";
    }

    public final String getDescription() {
        return adObject != null ? adObject.getImpressionUrl() : "";

    }

    public final String getCallToAction() {
        return adObject != null ? adObject.getAppId() : "";

    }

    public final void setSize(int width, int height) {
        adWidth = width;
        adHeight = height;
    }

    public final String getImageUrl() {
        return adObject != null ? adObject.getAdSourceId() : "";
    }

    public final void flush() {
        if (impressionTracker != null) {
            impressionTracker.flush();
        }
    }

    public final void release() {
        flush();
        registeredView = null;
        // Nulling adContainerView makes later clicks skip the handler and callbacks.
        adContainerView = null;
        adListener = null;
        clickHandler = null;
        if (impressionTracker != null) {
            impressionTracker.unregister();
            impressionTracker = null;
        }
    }

    public final String getVideoUrl() {
        return adObject != null ? adObject.getExtra() : "";
    }

    private boolean findAdContainer(View registerView) {
        // A one-element array lets the recursive search hand back its result.
        OwnNativeAdView[] adContainers = new OwnNativeAdView[1];
        findAdContainerRecursive(adContainers, registerView);

        if (adContainers[0] == null) {
            Log.i(Constants.TAG, "Register View don't contain OwnNativeAdView.");
            return false;
        }

        // A container with no children is rejected, so nothing is registered or made clickable.
        if (adContainers[0].getChildCount() == 0) {
            Log.i(Constants.TAG, "OwnNativeAdView View don't contain any child views.");
            return false;
        }

        adContainerView = adContainers[0];

        return true;
    }

    private void registerView(View view) {
        registeredView = view;
        ImpressionListener impressionListener = new ImpressionListener() {
            @Override
            public final void onShow() {
                trackShow();
            }
        };

        // One tracker is created per instance and reused by later registrations.
        if (impressionTracker == null) {
            impressionTracker = new ImpressionTracker(view.getContext());
        }

        // CacheMeta ads report a tracking key built from the placement. Native video ads also
        // clear the ad unit's ResultCache entry and report their video config.
        if (adObject instanceof CacheMeta) {
            TrackingHelper.init();
            Context context = appContext;
            TrackingHelper.init();
            TrackingHelper.track(context, TrackingHelper.buildKey(placementInfo));
        }

        if (adObject instanceof NativeVideoAdSource) {
            // 清除缓存
            ResultCache.getInstance().removeCache(placementInfo.adUnitId, 66);
            AdTrackingHelper.initTracking();
            AdTrackingHelper.reportVideo(appContext, ((NativeVideoAdSource) adObject).getVideoConfig());
        }

        // The impression listener only calls trackShow, whose shown flag stops repeated or
        // re-registered impressions from reporting twice.
        impressionTracker.register(view, impressionListener);
    }

    public final BaseAdParams getAdObject() {
        return adObject;
    }

    public final View createMediaView(Context context, boolean reportImp, boolean renderCloseView, final MediaAdView.CloseViewListener closeListener) {
        // Returns null, with no view built, when getExtra (the value getVideoUrl returns) is
        // empty, when reportImp is false, or when the ad is not a NativeVideoAdSource.
        if (TextUtils.isEmpty(adObject.getExtra())) {
            return null;
        }
        if (!reportImp || !(adObject instanceof NativeVideoAdSource)) {
            return null;
        }
        // The close listener is wrapped so that a null closeListener is tolerated.
        MediaAdView mediaAdView = new MediaAdView(context, adObject, placementInfo.adRequest, renderCloseView, new MediaAdView.CloseViewListener() {
            @Override
            public final void onClickCloseView() {
                if (closeListener != null) {
                    closeListener.onClickCloseView();
                }
            }
        });

        // Without an earlier setSize, the media view is initialised at 0 by 0.
        mediaAdView.init(adWidth, adHeight);
        OwnNativeAdView nativeAdView = new OwnNativeAdView(appContext);
        nativeAdView.addView(mediaAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The new wrapper passes findAdContainer because it is itself an OwnNativeAdView holding
        // the media view. Only the media view's click views get the listener, or the wrapper
        // itself if that list is null.
        bindClickViews(nativeAdView, mediaAdView.getClickViews());

        return nativeAdView;
    }

    public final void setAdListener(AdInteractionListener listener) {
        adListener = listener;
    }

    public final void bindClickViews(View registerView, List<View> clickViewList) {
        if (!findAdContainer(registerView)) {
            return;
        }
        registerView(registerView);
        // With a list, only the listed views get the click listener; with null, the registered
        // root does.
        if (clickViewList != null) {
            for (View view : clickViewList) {
                view.setOnClickListener(clickListener);
            }
        } else {
            registerView.setOnClickListener(clickListener);
        }

    }

    public final void bindClickView(View registerView) {
        if (!findAdContainer(registerView)) {
            return;
        }
        registerView(registerView);
        // Every non-ViewGroup descendant gets the listener. ViewGroups themselves, including the
        // root, get none.
        setClickListenerRecursive(registerView, clickListener);
    }

    private void findAdContainerRecursive(OwnNativeAdView[] result, View registerView) {
        if (registerView instanceof ViewGroup) {
            if (registerView instanceof OwnNativeAdView) {
                // Each match overwrites the previous one, and parents are checked before their
                // children, so the last OwnNativeAdView in depth-first order wins. For example, a
                // root container holding a nested one yields the nested one.
                result[0] = (OwnNativeAdView) registerView;
            }

            ViewGroup viewGroup = (ViewGroup) registerView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                findAdContainerRecursive(result, child);
            }
        }
    }

    private void setClickListenerRecursive(View registerView, View.OnClickListener listener) {
        if (registerView instanceof ViewGroup) {
            // 如果是 ViewGroup，则递归遍历其子视图
            ViewGroup viewGroup = (ViewGroup) registerView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setClickListenerRecursive(child, listener);
            }
        } else {
            // 如果是普通视图，则设置点击事件监听器
            registerView.setOnClickListener(listener);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public final void onClick(View view) {
            // Before binding or after release, adContainerView is null, and the click reaches only
            // the analytics call at the end.
            if (adContainerView != null) {
                Context mContext = view.getContext().getApplicationContext();
                // The handler is built on the first click and reused after that.
                if (clickHandler == null) {
                    clickHandler = new AdClickHandler(mContext, placementInfo, adObject);
                }
                // onAdClick is called before click handling starts.
                if (adListener != null) {
                    adListener.onAdClick();
                }
                // 回调点击事件
                TrackEvent trackEvent = new TrackEvent(placementInfo.requestId, "");
                trackEvent.height = adContainerView.getHeight();
                trackEvent.width = adContainerView.getWidth();
                // The event carries the container's size and its recorded click data for the
                // handler.
                trackEvent.clickRecord = adContainerView.getAdClickRecord();
                clickHandler.handleClick(trackEvent, new AdClickHandler.ClickCallback() {
                    @Override
                    public final void onDeeplinkResult(boolean success) {
                        if (adListener != null) {
                            adListener.onDeeplinkCallback(success);
                        }
                    }

                    @Override
                    public final void onStart() {
                    }

                    @Override
                    public final void onFinish() {
                    }
                });
            }
            // Runs on every click, whether or not a view is bound.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
}
