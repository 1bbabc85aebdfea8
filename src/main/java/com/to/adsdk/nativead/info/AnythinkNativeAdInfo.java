/*
 * Adapts an import__2 native ad to the NativeAdInfo contract by forwarding each accessor to a
 * single import__2 call, so a renderer can read text, images, logo and media view without knowing
 * the ad source. Several accessors return values unrelated to their names: getDislikeView yields
 * the ad-from text, getClickableViews the AdChoice icon URL, and getLayoutId the ad icon view.
 */
package com.to.adsdk.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.finally_.class_.import__2;
import com.to.adsdk.AdEntry;

public class AnythinkNativeAdInfo extends NativeAdInfo {

  private import__2 nativeAd;

  public AnythinkNativeAdInfo(AdEntry adSource, import__2 nativeAd) {
    super(adSource);
    this.nativeAd = nativeAd;
  }

  @Override
  public String getDislikeView() {
    return nativeAd.getAdFrom();
  }

  @Override
  public String getTitle() {
    return nativeAd.getTitle();
  }

  @Override
  public String getDescription() {
    return nativeAd.getDescriptionText();
  }

  @Override
  public String getImageUrl() {
    return nativeAd.getMainImageUrl();
  }

  @Override
  public String getCtaText() {
    return nativeAd.getCallToActionText();
  }

  @Override
  public Bitmap getAdLogo() {
    return nativeAd.getAdLogo();
  }

  @Override
  public View createAdView(Context context, ViewGroup parent, int width) {
    // Context is unused; parent and width go straight to getAdMediaView, and a non-null result
    // makes NativeStyle3Renderer show it in place of the big image.
    return nativeAd.getAdMediaView(parent,width);
  }

  @Override
  public String getClickableViews() {
    return nativeAd.getAdChoiceIconUrl();
  }

  @Override
  public String getIconUrl() {
    return nativeAd.getIconImageUrl();
  }

  @Override
  public View getLayoutId() {
    return nativeAd.getAdIconView();
  }

  @Override
  public boolean isNativeExpress() {
    return nativeAd.isNativeExpress();
  }
}
