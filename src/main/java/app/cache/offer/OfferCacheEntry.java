/*
 * Passes one load attempt's outcome to its listener: import__23 becomes onAdVideoStart and
 * import__24 becomes onAdLoadFailed. Both do nothing while the inherited byte__2 flag is set, and
 * each clears the listener afterwards, so the listener hears from this entry at most once.
 */
package app.cache.offer;

import android.content.Context;

import com.anythink.core.common.extends__2;

import ad.loader.model.AdCampaignSet;
import core.sdk.ad.AdError2;
import rewardvideo.sdk.manager.RewardVideoEventListener;

public final class OfferCacheEntry extends extends__2 {

    RewardVideoEventListener listener;

    protected OfferCacheEntry(Context context) {
        super(context);
    }

    private void setListener(RewardVideoEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void import__25(AdCampaignSet campaignSet) {

    }

    @Override
    public final void class__9() {
        // Dropping the listener here stops any later callback from reaching it.
        listener = null;
    }

    @Override
    public final void import__23() {
        if (byte__2) return;
        if (listener != null) listener.onAdVideoStart();
        listener = null;
    }

    @Override
    public final void import__24(AdError2 error) {
        if (byte__2) return;
        if (listener != null) listener.onAdLoadFailed(error);
        listener = null;
    }
}
