/*
 * Callback contract through which a draw ad wrapper reports clicks and render outcomes.
 */
package com.to.adsdk.wrap.draw;

import android.view.View;

import core.sdk.ad.AdError2;

public interface DrawAdListener {
    void onAdClicked(View view);

    void onRenderSuccess(View view);

    void onRenderFail(AdError2 error);
}
