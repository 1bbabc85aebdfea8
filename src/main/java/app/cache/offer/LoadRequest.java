/*
 * Carries one load call's context, network id, listener and placement id, plus the inherited
 * preload flag.
 */
package app.cache.offer;

import android.content.Context;

import com.anythink.core.common.strictfp__2;

import rewardvideo.sdk.manager.RewardVideoEventListener;

public final class LoadRequest extends strictfp__2 {
    Context context;
    String networkId;
    RewardVideoEventListener listener;

    String placementId;

}
