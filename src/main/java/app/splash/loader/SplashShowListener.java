/*
 * Relays a CustomSplashAdapter's splash events to a ShowListener. Show, click and dismiss are
 * first recorded through core tracking calls using the adapter's tracking info. Each callback
 * tolerates a null adapter or listener, and AdInfo.fromAdapter receives the adapter field either
 * way. Dismiss ends the session: it clears the adapter's impression listener, calls destory and
 * drops the listener.
 */
package app.splash.loader;

import android.content.Context;

import com.anythink.core.common.extends$return;
import com.anythink.core.common.final$volatile;

import app.splash.ad.custom.adapter.CustomSplashAdapter;
import app.splash.ad.custom.adapter.SplashEventListener;
import core.sdk.ad.AdInfo;
import app.splash.common.callback.BaseAdapter;
import app.splash.common.callback.DownloadConfirmInfo;

public final class SplashShowListener implements SplashEventListener {
  CustomSplashAdapter splashAd;
  
  ShowListener listener;
  
  public SplashShowListener(CustomSplashAdapter splashAd, ShowListener listener) {
    this.splashAd = splashAd;
    this.listener = listener;
  }
  
  @Override
  public final void onSplashAdShow() {
    // Tracking is skipped when no adapter was given, but the listener is still notified.
    com.anythink.core.common.class_.class__2 adapter = this.splashAd;
    if (adapter != null) {
      final$volatile trackingInfo = adapter.getTrackingInfo();
      // On show, the tracking info and unit group info go to import__10, and then the long__4
      // event is recorded.
      extends$return.import__8(com.anythink.core.common.class_.extends__2.implements__2().class__4()).import__10(trackingInfo, this.splashAd.getmUnitgroupInfo());
      com.anythink.core.common.return_.extends__2.import__10(trackingInfo, com.anythink.core.common.class_.final__2.final__3.long__4, com.anythink.core.common.class_.final__2.final__3.switch__4, "");
    } 
    ShowListener showListener = this.listener;
    if (showListener != null)
      showListener.onAdShow(AdInfo.fromAdapter(this.splashAd)); 
  }
  
  @Override
  public final void onSplashAdClicked() {
    com.anythink.core.common.class_.class__2 adapter = this.splashAd;
    if (adapter != null) {
      final$volatile trackingInfo = adapter.getTrackingInfo();
      // A click is recorded as event 6 with the tracking info, then as the finally__4 event.
      extends$return.import__8(com.anythink.core.common.class_.extends__2.implements__2().class__4()).import__9(6, trackingInfo);
      com.anythink.core.common.return_.extends__2.import__10(trackingInfo, com.anythink.core.common.class_.final__2.final__3.finally__4, com.anythink.core.common.class_.final__2.final__3.switch__4, "");
    } 
    ShowListener showListener = this.listener;
    if (showListener != null)
      showListener.onAdClick(AdInfo.fromAdapter(this.splashAd)); 
  }
  
  @Override
  public final void onSplashAdDismiss() {
    com.anythink.core.common.class_.class__2 adapter = this.splashAd;
    // Dismiss tracking also requires non-null tracking info, unlike show and click, which pass it
    // through unchecked.
    if (adapter != null && 
      adapter.getTrackingInfo() != null)
      com.anythink.core.common.return_.extends__2.import__10(this.splashAd.getTrackingInfo(), com.anythink.core.common.class_.final__2.final__3.final__4, com.anythink.core.common.class_.final__2.final__3.switch__4, ""); 
    // The listener is told of the dismiss before cleanup and destory run on the adapter.
    ShowListener showListener = this.listener;
    if (showListener != null)
      showListener.onAdDismiss(AdInfo.fromAdapter(this.splashAd)); 
    CustomSplashAdapter customAdapter = this.splashAd;
    if (customAdapter != null)
      customAdapter.cleanImpressionListener(); 
    BaseAdapter baseAdapter = this.splashAd;
    if (baseAdapter != null)
      baseAdapter.destory(); 
    // With the listener dropped, later deeplink and download callbacks reach no one, and show or
    // click only track.
    this.listener = null;
  }
  
  @Override
  public final void onDeeplinkCallback(boolean isSuccess) {
    // Deeplink and download results are forwarded without any tracking.
    ShowListener showListener = this.listener;
    if (showListener != null)
      showListener.onDeeplinkCallback(AdInfo.fromAdapter(this.splashAd), isSuccess); 
  }
  
  @Override
  public final void onDownloadConfirm(Context context, DownloadConfirmInfo confirmInfo) {
    ShowListener showListener = this.listener;
    if (showListener != null)
      showListener.onDownloadConfirm(context, AdInfo.fromAdapter(this.splashAd), confirmInfo); 
  }
}
