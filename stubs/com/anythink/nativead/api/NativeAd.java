// Stand-in for AnyThink's NativeAd (an ad SDK that no registry serves): one loaded native ad. Its
// material is the plain placeholder; the app's renderer draws it, and its show, click and close
// are reported as the user triggers them.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import java.util.List;

import long_.long_.finally_.long_.class__2;

public class NativeAd {

    final class__2 info;
    private final com.anythink.nativead.finally_.class_.import__2 material;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context, class__2 info) {
        this.info = info;
        this.material = new com.anythink.nativead.finally_.class_.import__2(context);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    /** Lets the app's renderer draw the material into the view. */
    @SuppressWarnings("unchecked")
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(view.getContext(), info.getId());
        view.removeAllViews();
        if (content.getParent() == null) {
            view.addView(content);
        }
        renderer.renderAdView(content, material);
    }

    /** Makes the ad live: shown now, clicks and closes reported. */
    public void prepare(ATNativeAdView view, List<View> clickViews, Object layoutParams) {
        View.OnClickListener click = v -> {
            if (eventListener != null) {
                eventListener.import__7(view, info);
            }
        };
        if (clickViews == null || clickViews.isEmpty()) {
            view.setOnClickListener(click);
        } else {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(click);
            }
        }
        View closeView = material.closeView();
        if (closeView != null) {
            closeView.setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(view, info);
                }
            });
        }
        if (eventListener != null) {
            eventListener.class__5(view, info);
        }
    }

    /** Paused. */
    public void finally__5() {
    }

    /** Resumed. */
    public void final__5() {
    }

    /** Destroyed: no more events. */
    public void import__13() {
        eventListener = null;
        dislikeListener = null;
    }
}
