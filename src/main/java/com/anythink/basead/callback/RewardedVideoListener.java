package com.anythink.basead.callback;

import adbase.data.model.AdError;

/**
 * Adds playback and reward events to the show, click and close callbacks.
 */
public interface RewardedVideoListener extends AdInteractionListener {

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onVideoShowFailed(AdError error);

    void onRewarded();

}
