/*
 * Base for a rewarded video ad: internalShow stores the show listener before calling the
 * subclass's show, so show can report through it, and clearImpressionListener drops it.
 */
package rewardvideo.sdk.listener;

import android.app.Activity;

import app.callback.AdObject;

public abstract class BaseRewardVideoAd extends AdObject {

    public RewardVideoShowListener listener;

    public void clearImpressionListener() {
        listener = null;
    }

    public abstract void show(Activity activity);

    public final void internalShow(Activity activity, RewardVideoShowListener listener) {
        this.listener = listener;
        show(activity);
    }

}
