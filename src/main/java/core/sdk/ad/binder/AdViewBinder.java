/*
 * Abstract base for attaching ad content to a container view, detaching it, and reacting to an
 * AdError2 state change.
 */
package core.sdk.ad.binder;

import android.view.View;

import core.sdk.ad.AdError2;

public abstract class AdViewBinder {
    public abstract void bindView(View container);

    public abstract void unbindView(View container);

    public abstract void onAdStateChanged(AdError2 adError);
}
