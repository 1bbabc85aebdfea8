/*
 * Final step of a show, posted by ShowTask: it sets the task's placementId string as the ad's
 * scenario, then calls internalShow with a new ShowCallbackAdapter.
 */
package app.ad.interstitial.impl;

import app.ad.interstitial.callback.InterstitialAdBase;

final class ShowInternalTask implements Runnable {
    final InterstitialAdBase adBase;
    final ShowTask task;

    ShowInternalTask(ShowTask task, InterstitialAdBase adBase) {
        this.task = task;
        this.adBase = adBase;
    }

    @Override
    public final void run() {
        adBase.setScenario(task.placementId);
        adBase.internalShow(task.activity, new ShowCallbackAdapter(adBase, task.listener));
    }
}
