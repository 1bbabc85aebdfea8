// Stand-in for com.anythink.banner.api.ATBannerView, AnyThink's banner view (an ad SDK that no
// registry serves): only the members this project calls. A placement the ad plan names fills with
// the plain placeholder and a Close button; any other fails. Callbacks arrive on the main thread,
// after the call that asked for them; the show is reported once the banner is on screen.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

import adstub.StandInAds;
import app.callback.AdResponse;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public class ATBannerView extends FrameLayout {

    protected String placementId;
    protected class__2 listener;
    private AdInfo info;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(class__2 listener) {
        this.listener = listener;
    }

    /** Loads a banner. */
    public void long__4() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!StandInAds.knows(placementId)) {
                if (listener != null) {
                    listener.class__5(new AdError2(1, "4001", "no fill for placement " + placementId));
                }
                return;
            }
            AdInfo banner = new AdInfo.Builder().setNetwork(0, placementId, 0, 0).build();
            info = banner;
            removeAllViews();
            addView(StandInAds.placeholder(getContext(), "Banner"), new LayoutParams(-1, -2));
            Button close = new Button(getContext());
            close.setText("Close");
            addView(close, new LayoutParams(-2, -2));
            getChildAt(0).setOnClickListener(v -> {
                if (listener != null) {
                    listener.long__4(banner);
                }
            });
            close.setOnClickListener(v -> {
                removeAllViews();
                if (listener != null) {
                    listener.finally__4(banner);
                }
            });
            if (listener != null) {
                listener.import__5();
            }
            reportShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    private void reportShown() {
        if (info != null && !shown && isAttachedToWindow()) {
            shown = true;
            if (listener != null) {
                listener.class__4(info);
            }
        }
    }

    /** The banner's status. */
    public AdResponse import__5() {
        return new AdResponse(false, info != null, info);
    }

    /** Destroys the banner. */
    public void class__4() {
        removeAllViews();
        info = null;
        listener = null;
    }
}
