/*
 * Loader for one placement, shared through the registry reached by short_.import__5(). loadAd
 * packs the context, the listener and the reload flag into AdRequestParams and passes them to the
 * base class's import__8. The overridden hooks class__8, import__29 and import__30 turn those
 * params back into an AdListenerWrapper, a dismissal or a load failure for the listener.
 * showWithListener takes a ready ad, updates its counter and posts a ShowTask, which does the
 * display.
 */
package app.ad.interstitial.impl;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.common.extends__2;
import com.anythink.core.common.final$continue;
import com.anythink.core.common.final__2;
import com.anythink.core.common.return_.import$class;
import com.anythink.core.common.short_;
import com.anythink.core.common.strictfp__2;

import app.ad.interstitial.callback.InterstitialAdBase;
import app.ad.interstitial.listener.AdListener;
import core.sdk.ad.AdError2;

/**
 * 插屏广告 load 控制对象
 */
public class InterstitialAdLoader extends final__2 {

    public static final String TAG = "import";

    private InterstitialAdLoader(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public final extends__2 class__8(strictfp__2 requestParams) {
        // The cast requires every request that reaches this loader to be an AdRequestParams built
        // by loadAd; any other strictfp__2 subclass throws ClassCastException here.
        AdRequestParams params = (AdRequestParams) requestParams;
        AdListenerWrapper adListenerWrapper = new AdListenerWrapper(params.context);
        adListenerWrapper.listener = params.listener;
        // import__18 receives the reload flag, because loadAd stored isEndCapReload in the params'
        // class__4.
        adListenerWrapper.import__18(params.class__4);
        return adListenerWrapper;
    }

    @Override
    public final void import__29(strictfp__2 callback) {
        AdRequestParams params = (AdRequestParams) callback;
        if (params.listener != null) {
            params.listener.onAdDismissed();
        }
    }

    @Override
    public final void import__30(strictfp__2 callback, AdError2 error) {
        AdRequestParams params = (AdRequestParams) callback;
        if (params.listener != null) {
            params.listener.onAdLoadFailed(error);
        }
    }

    private static void dismissListener(AdRequestParams params) {
        if (params.listener != null) {
            params.listener.onAdDismissed();
        }
    }

    public static InterstitialAdLoader getInstance(Context context, String placementId) {
        final__2 base = short_.import__5().import__6(placementId);
        // A registered object of another final__2 subclass is replaced in the registry, so later
        // lookups for this placementId return the new loader.
        if (base == null || !(base instanceof InterstitialAdLoader)) {
            base = new InterstitialAdLoader(context, placementId);
            short_.import__5().import__7(placementId, base);
        }
        return (InterstitialAdLoader) base;
    }

    /**
     * Synchronized on the loader, so two show calls run these steps one after the other.
     */
    public final synchronized void showWithListener(Activity activity, String placementId, AdListener listener) {
        final$continue pendingAd = import__26(activity, true);
        // When no ad is ready, or its extends__4() object is not an InterstitialAdBase, the call
        // returns without notifying the listener.
        if (pendingAd == null || !(pendingAd.extends__4() instanceof InterstitialAdBase)) {
            return;
        }
        import__24(pendingAd);
        finally__4();
        // Adds one to the count that final__4 reads, for example 2 becomes 3, before the display
        // itself is posted.
        pendingAd.import__9(pendingAd.final__4() + 1);
        import$class.import__5().import__9(new ShowTask(this, pendingAd, activity, placementId, listener));
    }

    public final void loadAd(Context context, boolean isEndCapReload, AdListener listener) {
        AdRequestParams params = new AdRequestParams();
        params.context = context;
        params.listener = listener;
        params.class__4 = isEndCapReload;
        // Passes the loader's own class__4 and long__4 fields and the literal "3"; the reload flag
        // travels only inside params.
        super.import__8(class__4, "3", long__4, params);
    }

    private static extends__2 createListenerWrapper(AdRequestParams params) {
        AdListenerWrapper adListenerWrapper = new AdListenerWrapper(params.context);
        adListenerWrapper.listener = params.listener;
        adListenerWrapper.import__18(params.class__4);
        return adListenerWrapper;
    }

    private static void notifyLoadFailed(AdRequestParams params, AdError2 error) {
        if (params.listener != null) {
            params.listener.onAdLoadFailed(error);
        }
    }
}
