/*
 * Defines the common surface each native ad source exposes to renderers: text, image URLs, logo,
 * an optional content view, and the AdEntry it came from. Subclasses hold the SDK-specific ad
 * object and translate these calls, while the AdEntry is fixed at construction.
 */
package com.to.adsdk.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.to.adsdk.AdEntry;

public abstract class NativeAdInfo {

  private AdEntry adSource;

  public NativeAdInfo(AdEntry adSource) {
    this.adSource = adSource;
  }

  /**
   * Returns the AdEntry passed to the constructor, not a view.
   */
  public AdEntry getInstallButton() {
    return adSource;
  }

  public abstract String getDislikeView();

  public abstract String getTitle();

  public abstract String getDescription();

  public abstract String getImageUrl();

  public abstract String getCtaText();

  public abstract Bitmap getAdLogo();

  public abstract View createAdView(Context context, ViewGroup parent, int width);

  public abstract String getClickableViews();

  public abstract String getIconUrl();

  public abstract View getLayoutId();

  public abstract boolean isNativeExpress();
}
