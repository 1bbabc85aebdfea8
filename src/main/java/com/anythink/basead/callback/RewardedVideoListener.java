package com.anythink.basead.callback;

import lib.ads.common.AdError;

/**
 * Adds playback and reward events to the show, click and close callbacks.
 */
public interface RewardedVideoListener extends AdInteractionListener {

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onVideoShowFailed(AdError error);

    void onRewarded();

}
