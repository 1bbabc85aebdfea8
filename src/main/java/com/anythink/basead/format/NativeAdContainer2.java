/*
 * Backs a native ad that the app draws in its own views: the app reads text and image fields, then
 * binds its view so the container can track visibility and clicks. Binding starts a
 * VisibilityTracker whose visible callback records an impression with frequency control and event
 * tracking, then calls onAdShow. Clicks on bound views notify onAdClick and go to a ClickHandler,
 * whose deeplink result is forwarded to the listener. release stops tracking and drops the
 * listener and helpers.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.callback.AdInteractionListener;
import com.anythink.basead.frequency.FrequencyControl;
import com.anythink.core.common.model.AdInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

import lib.ads.common.ClickHandler;
import lib.ads.common.EventTracker;
import lib.ads.common.TrackingInfo;
import lib.ads.common.visibility.VisibilityListener;
import lib.ads.common.visibility.VisibilityTracker;

public final class NativeAdContainer2 extends AdContainer {

    private final String logTag = NativeAdContainer2.class.getSimpleName();


    AdInteractionListener interactionListener;

    VisibilityTracker visibilityTracker;
    ClickHandler clickHandler;

    View adView;

    /**
     * Set on the first impression and never cleared, so each container reports at most one show,
     * even after release and rebinding.
     */
    boolean showReported;

    public NativeAdContainer2(Context context, AdInfo adInfo, String unitId, boolean isTest) {
        super(context, adInfo, unitId, isTest);
    }

    @Override
    public void setParams(Map<String, Object> localMap) {
    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * This and the getters below return an empty string while adParams is null, otherwise one
     * field of adParams.
     */
    public String getTitle() {
        return adParams != null ? adParams.getImpressionUrl() : "";
    }

    public String getDescription() {
        return adParams != null ? adParams.getAdSourceId() : "";
    }

    public String getIconUrl() {
        return adParams != null ? adParams.getIconUrl() : "";
    }

    public String getImageUrl() {
        return adParams != null ? adParams.getExtra() : "";
    }

    public String getButtonText() {
        return adParams != null ? adParams.getAppId() : "";
    }

    public String getPrivacyUrl() {
        return adParams != null ? adParams.getExtraUrl() : "";
    }

    /**
     * Stores the view and starts visibility tracking on it; the tracker is created once and reused
     * by later binds until release clears it.
     */
    private void bindView(View view) {
        adView = view;
        // Reports the impression once the view becomes visible
        VisibilityListener trackListener = new VisibilityListener() {
            @Override
            public void onVisible() {
                reportShow();
            }
        };
        if (visibilityTracker == null) {
            visibilityTracker = new VisibilityTracker(view.getContext());
        }
        visibilityTracker.startTracking(view, trackListener);
    }

    /**
     * Shared by every bound view; the ClickHandler is made on the first click and kept, and
     * onAdClick fires before the click is handled.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (clickHandler == null) {
                clickHandler = new ClickHandler(context, adInfo, adParams);
            }
            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
            clickHandler.handleClick(new TrackingInfo(adInfo.requestId, ""), new ClickHandler.ClickCallback() {

                @Override
                public void onClickStart() {

                }

                @Override
                public void onClickEnd() {

                }

                @Override
                public void onDeeplinkCallback(boolean isSuccess) {
                    if (interactionListener != null) {
                        interactionListener.onDeeplinkCallback(isSuccess);
                    }
                }
            });
            // Hands the click to the analytics library's automatic click tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Only leaf views get the listener, never a ViewGroup itself; an empty ViewGroup ends up with
     * none.
     */
    private void setClickListenerRecursive(View view, View.OnClickListener listener) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setClickListenerRecursive(group.getChildAt(i), listener);
            }
        } else {
            view.setOnClickListener(listener);
        }
    }

    private void reportShow() {
        if (showReported) {
            return;
        }
        showReported = true;

        // Frequency is recorded and the event sent before the app hears onAdShow.
        FrequencyControl.getInstance(context).recordImpression(adParams);
        EventTracker.trackEvent(8, adParams, new TrackingInfo(adInfo.requestId, ""));
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /**
     * Tracking is stopped before the tracker reference is dropped, since afterwards stopTracking
     * has nothing to call; binding again builds a new tracker and click handler.
     */
    public void release() {
        stopTracking();
        interactionListener = null;
        clickHandler = null;
        visibilityTracker = null;
    }

    public void stopTracking() {
        if (visibilityTracker != null) {
            visibilityTracker.stopTracking();
        }
    }

    /**
     * With a null list the root view takes clicks; with an empty list no view does, though
     * visibility is still tracked.
     */
    public void bindClickViews(View view, List<View> views) {
        bindView(view);
        if (views != null) {
            for (View item : views) {
                item.setOnClickListener(clickListener);
            }
        } else {
            view.setOnClickListener(clickListener);
        }
    }

    public void bindClickView(View view) {
        bindView(view);
        setClickListenerRecursive(view, clickListener);
    }

    private static View placeholderView() {
        return null;
    }
}
