// Stand-in for Pangle (com.bytedance.sdk.openadsdk), an ad network SDK that no registry serves:
// only the members this project calls. Ads are not fetched: a placement the ad plan names
// (adstub.StandInAds) gets a plain placeholder ad, any other fails through onError.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

import adstub.StandInAds;

public class TTFeedAd extends TTNativeAd {

    public static final int IMAGE_MODE_LARGE_IMG = 3;

    private final Context context;

    TTFeedAd(Context context, String codeId) {
        super(codeId);
        this.context = context;
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE_IMG;
    }

    public TTImage getIcon() {
        return new TTImage("");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(""));
    }

    /** The ad's own view: the placeholder shape. */
    public View getAdView() {
        return StandInAds.placeholder(context, "Ad");
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }
}
