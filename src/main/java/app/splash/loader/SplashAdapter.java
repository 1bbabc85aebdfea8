/*
 * Drives splash ad loading and showing for one placement by overriding hook methods of a core base
 * class. loadAd packs the context, listener, request info and timeout into a SplashLoadParams and
 * hands it to the base load routine together with class__4 and long__4. The overrides cast those
 * params back to start a SplashAd, build a SplashAdWrapper and forward load results to the
 * listener. The splashAd field is shared state: final__4 reads it for loading status, import__26
 * prefers its cached ad, onFetchTimeout clears it and show takes its cached ad. show does tracking
 * and rendering inside posted Runnables through a CustomSplashAdapter.
 */
package app.splash.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.common.extends$continue;
import com.anythink.core.common.extends$return;
import com.anythink.core.common.final$continue;
import com.anythink.core.common.final$volatile;
import com.anythink.core.common.return_.import$class;
import com.anythink.core.common.thread.throw_;
import com.anythink.core.common.short_;
import com.anythink.core.common.strictfp__2;

import app.splash.ad.custom.adapter.CustomSplashAdapter;
import core.sdk.ad.AdError2;
import app.callback.AdErrorFactory;
import app.splash.common.callback.MediationRequestInfo;

public final class SplashAdapter extends com.anythink.core.common.final__2 {
  /**
   * Set by import__32 to the newest load, replacing any earlier one; onFetchTimeout sets it back
   * to null.
   */
  SplashAd splashAd;
  
  public SplashAdapter(Context context, String placementId) {
    super(context, placementId);
  }
  
  @Override
  public final boolean final__4() {
    SplashAd splashAd = this.splashAd;
    return (splashAd != null && splashAd.isLoading());
  }
  
  @Override
  public final com.anythink.core.common.extends__2 class__8(final strictfp__2 params) {
    // The cast assumes the params object is the SplashLoadParams that loadAd builds; any other
    // strictfp__2 throws ClassCastException here and in the other overrides.
    SplashLoadParams loadParams = (SplashLoadParams)params;
    SplashAdWrapper wrapper = new SplashAdWrapper(loadParams.context);
    wrapper.timeout = loadParams.timeout;
    wrapper.listener = loadParams.listener;
    return wrapper;
  }
  
  @Override
  public final void import__29(final strictfp__2 params) {
    // A null listener makes the success report a no-op.
    SplashLoadListener splashLoadListener = ((SplashLoadParams)params).listener;
    if (splashLoadListener != null) {
      splashLoadListener.onAdLoaded();
    } 
  }
  
  // Reports a fetch timeout for the running load and for the request with the given id.
  public final void onFetchTimeout(String requestId) {
    // A local copy is taken so the field can later be compared against it.
    SplashAd splashAd = this.splashAd;
    if (splashAd != null) {
      final$volatile trackingInfo = new final$volatile();
      trackingInfo.long__6(splashAd.placementId);
      trackingInfo.finally__6(splashAd.requestId);
      trackingInfo.final__6("4");
      trackingInfo.class__6("0");
      trackingInfo.class__10(true);
      extends$continue.import__5(trackingInfo, AdErrorFactory.create("2001", "", "Splash FetchAd Timeout."));
      // Clears the listener field on the timed-out ad before the adapter lets it go.
      splashAd.listener = null;
      // The identity check prevents nulling a newer SplashAd stored after the local copy was
      // taken.
      if (this.splashAd == splashAd)
        this.splashAd = null;
    } 
    // TextUtils.isEmpty also covers null, so a missing id skips this block. The entry in
    // finally__4 is removed whether or not it exists. A SplashAdWrapper gets onTimeout, another
    // wrapper type gets nothing, and with no wrapper the timeout is tracked with long__4 in the
    // slot that the block above fills with the ad's placementId.
    if (!TextUtils.isEmpty(requestId)) {
      com.anythink.core.common.extends__2 wrapper = finally__4.get(requestId);
      finally__4.remove(requestId);
      if (wrapper != null) {
        if (wrapper instanceof SplashAdWrapper)
          ((SplashAdWrapper)wrapper).onTimeout(); 
      } else {
        final$volatile trackingInfo = new final$volatile();
        trackingInfo.long__6(this.long__4);
        trackingInfo.finally__6(requestId);
        trackingInfo.final__6("4");
        trackingInfo.class__6("0");
        trackingInfo.class__10(true);
        extends$continue.import__5(trackingInfo, AdErrorFactory.create("2001", "", "Splash FetchAd Timeout."));
      } 
    } 
  }
  
  @Override
  public final void import__30(final strictfp__2 params, AdError2 error) {
    // A null listener drops the failure silently.
    SplashLoadListener splashLoadListener = ((SplashLoadParams)params).listener;
    if (splashLoadListener != null) {
      splashLoadListener.onAdLoadFailed(error);
    } 
  }
  
  private static void closeLoad(final SplashLoadParams params) {
    SplashLoadListener splashLoadListener = params.listener;
    if (splashLoadListener != null) {
      splashLoadListener.onAdLoaded();
    } 
  }
  
  @Override
  public final void import__31(String message, strictfp__2 params) {
    ((SplashLoadParams)params).listener.onLoadFailure(message);
  }
  
  @Override
  public final boolean import__32(String placementId, String requestId, strictfp__2 params) {
    // Any earlier SplashAd is replaced before the new load starts, and the method returns true
    // every time.
    SplashLoadParams loadParams = (SplashLoadParams)params;
    this.splashAd = new SplashAd(class__4);
    this.splashAd.load(loadParams.context, placementId, requestId, loadParams.requestInfo, loadParams.listener, loadParams.timeout);
    return true;
  }
  
  private static SplashAdapter getCache(Context context, String placementId) {
    com.anythink.core.common.final__2 manager = short_.import__5().import__6(placementId);
    if (manager == null || !(manager instanceof SplashAdapter)) {
      manager = new SplashAdapter(context, placementId);
      short_.import__5().import__7(placementId, manager);
    } 
    return (SplashAdapter)manager;
  }
  
  public final void loadAd(Context context, MediationRequestInfo requestInfo, SplashLoadListener listener, int timeout) {
    // Fresh params are built on each call, so the hooks see only this call's context, listener,
    // request info and timeout.
    SplashLoadParams splashLoadParams = new SplashLoadParams();
    splashLoadParams.context = context;
    splashLoadParams.listener = listener;
    splashLoadParams.requestInfo = requestInfo;
    splashLoadParams.timeout = timeout;
    super.import__8(class__4, "4", this.long__4, splashLoadParams);
  }
  
  private static void notifyFailure(String message, final SplashLoadParams params) {
    params.listener.onLoadFailure(message);
  }
  
  private static com.anythink.core.common.extends__2 createAdapter(final SplashLoadParams params) {
    SplashAdWrapper splashAdWrapper = new SplashAdWrapper(params.context);
    splashAdWrapper.timeout = params.timeout;
    splashAdWrapper.listener = params.listener;
    return splashAdWrapper;
  }
  
  // Prefers the ad cached by the running load.
  @Override
  protected final final$continue import__26(Context context, boolean isShow) {
    // Falls back to the base lookup when no SplashAd exists or when it holds no cached ad.
    SplashAd splashAd = this.splashAd;
    final$continue cachedAd;
    if (splashAd != null) {
      cachedAd = splashAd.getCachedAd();
    } else {
      cachedAd = null;
    } 
    return (cachedAd != null) ? cachedAd : super.import__26(context, isShow);
  }
  
  /**
   * The synchronized modifier serializes calls, so one call finishes its cache lookup and its
   * clearing of splashAd.cachedAd before another call starts its lookup.
   */
  public final synchronized void show(Activity paramActivity, final ViewGroup container, final ShowListener listener) {
    final Activity activity = paramActivity;
    final final$continue c = import__26(activity, true);
    // With nothing cached, the method only logs and returns, and the ShowListener is never called.
    if (c == null) {
      Log.e(com.anythink.core.common.class_.final__2.this__2, "Splash No Cache.");
      return;
    } 
    // Only ads whose extends__4() is a CustomSplashAdapter get shown; any other kind returns with
    // no log and no callback.
    if (c != null && c.extends__4() instanceof CustomSplashAdapter) {
      import__24(c);
      finally__4();
      // Adds one to the value that c.final__4() returns, storing it through import__9.
      c.import__9(c.final__4() + 1);
      // Clearing the SplashAd's cached slot stops import__26 from returning this same ad on a
      // later show.
      if (splashAd != null && splashAd.getCachedAd() == c)
        splashAd.cachedAd = null; 
      import$class.import__5().import__9(new Runnable() {
            @Override
            public final void run() {
              final CustomSplashAdapter adapter = (CustomSplashAdapter)c.extends__4();
              // Refreshes the adapter's context only when a non-null activity was passed in.
              if (activity != null)
                adapter.refreshActivityContext(activity); 
              final$volatile trackingInfo = c.extends__4().getTrackingInfo();
              long currentTimeMillis = System.currentTimeMillis();
              if (trackingInfo != null) {
                // Stamps the tracking info with strictfp__4 and a value computed from two of its
                // fields plus the current time, then passes it to throw_.
                trackingInfo.f = strictfp__4;
                trackingInfo.volatile__3(com.anythink.core.common.return_.extends__2.import__6(trackingInfo.switch__6(), trackingInfo.throws__2(), currentTimeMillis));
                throw_.import__9(class__4, trackingInfo);
              } 
              if (adapter.getmUnitgroupInfo() != null)
                com.anythink.core.common.import__2.import__5().import__13(class__4, c); 
              extends$return.import__8(class__4).import__11(13, trackingInfo, adapter.getmUnitgroupInfo(), currentTimeMillis);
              com.anythink.core.common.class_.extends__2.implements__2().import__16(new Runnable() {
                    @Override
                    public final void run() {
                      // SplashShowListener wraps the caller's listener, so the ad's events get
                      // tracked before they reach the caller.
                      adapter.internalShow(activity, container, new SplashShowListener(adapter, listener));
                    }
                  });
            }
          });
    } 
  }
  
  private boolean startLoad(String placementId, String requestId, final SplashLoadParams params) {
    this.splashAd = new SplashAd(class__4);
    this.splashAd.load(params.context, placementId, requestId, params.requestInfo, params.listener, params.timeout);
    return true;
  }
  
  private static void notifyLoadFailed(final SplashLoadParams params, AdError2 error) {
    SplashLoadListener splashLoadListener = params.listener;
    if (splashLoadListener != null) {
      splashLoadListener.onAdLoadFailed(error);
    } 
  }
}
