// Stand-in for Pangle (com.bytedance.sdk.openadsdk), an ad network SDK that no registry serves:
// only the members this project calls. Ads are not fetched: a placement the ad plan names
// (adstub.StandInAds) gets a plain placeholder ad, any other fails through onError.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** The "not interested" menu of an ad: choosing closes the ad. */
public class TTAdDislike {

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    private DislikeInteractionCallback callback;

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    /** Shows the menu and picks its one entry. */
    public void showDislikeDialog() {
        if (callback != null) {
            callback.onShow();
            callback.onSelected(0, "not interested", false);
        }
    }
}
