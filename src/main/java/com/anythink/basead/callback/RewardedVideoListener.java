/*
 * Extends the interaction callbacks with video start, end, show failure and reward events.
 */
package com.anythink.basead.callback;

import core.sdk.ad.AdError2;

public interface RewardedVideoListener extends AdInteractionListener {

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onVideoShowFailed(AdError2 error);

    void onRewarded();

}
