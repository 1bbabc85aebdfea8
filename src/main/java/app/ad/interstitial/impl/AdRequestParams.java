/*
 * Request data for one load: the context and the AdListener that loadAd sets and class__8 moves
 * into a new AdListenerWrapper.
 */
package app.ad.interstitial.impl;

import android.content.Context;

import com.anythink.core.common.strictfp__2;

import app.ad.interstitial.listener.AdListener;

public final class AdRequestParams extends strictfp__2 {
    Context context;
    AdListener listener;
}
