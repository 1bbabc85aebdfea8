/*
 * Load-result receiver the loader builds for each request. It passes load failure and import__23
 * on to its AdListener as onAdLoadFailed and onAdDismissed, then drops the listener, so a second
 * event of either kind reaches no one.
 */
package app.ad.interstitial.impl;

import android.content.Context;

import com.anythink.core.common.extends__2;

import app.ad.interstitial.listener.AdListener;
import core.sdk.ad.AdError2;
import app.callback.AdObject;

public final class AdListenerWrapper extends extends__2 {
    AdListener listener;

    protected AdListenerWrapper(Context context) {
        super(context);
    }

    private void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void import__25(AdObject ad) {

    }

    @Override
    public final void import__24(AdError2 adError) {
        // While the inherited byte__2 flag is true the event is ignored and the listener is kept
        // for a later event.
        if (byte__2) {
            return;
        }
        if (listener != null) {
            listener.onAdLoadFailed(adError);
        }
        listener = null;
    }

    @Override
    public final void import__23() {
        if (byte__2) {
            return;
        }
        if (listener != null) {
            listener.onAdDismissed();
        }
        listener = null;
    }

    @Override
    public final void class__9() {
        // class__9 drops the listener without notifying it.
        listener = null;
    }
}
