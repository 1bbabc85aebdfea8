/*
 * Wraps a TTFeedAd for renderers, forwarding text, logo and icon accessors and building the
 * content view from the feed ad's image mode. The single-image and three-image modes load TTImage
 * URLs into inflated layouts, after checking that each image is non-null and valid. The video
 * modes instead place the SDK's own ad view inside a video container. getImageUrl returns null, so
 * content images come only through createAdView.
 */
package com.to.adsdk.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.to.adsdk.AdEntry;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.tosdk.R;

public class TtNativeAdInfo extends NativeAdInfo {

  private static final String TAG = "TTNativeAdInfo";
  private TTFeedAd feedAd;

  public TtNativeAdInfo(AdEntry adSource, TTFeedAd feedAd) {
    super(adSource);
    this.feedAd = feedAd;
  }

  @Override
  public String getDislikeView() {
    return null;
  }

  @Override
  public String getTitle() {
    return feedAd.getTitle();
  }

  @Override
  public String getDescription() {
    return feedAd.getDescription();
  }

  @Override
  public String getImageUrl() {
    // Null here means NativeStyle3Renderer's big-image fallback has no URL to load.
    return null;
  }

  @Override
  public String getCtaText() {
    return feedAd.getButtonText();
  }

  @Override
  public Bitmap getAdLogo() {
    return feedAd.getAdLogo();
  }

  @Override
  public View createAdView(Context context, ViewGroup parent, int width) {
    Logger.logDebug(TAG, "mTTFeedAd ImageMode", feedAd.getImageMode());
    // Stays null for modes not listed below. The renderer then falls back to its big-image path.
    View container = null;
    switch (feedAd.getImageMode()) {
      case 2:
      case 3:
      case 16: {
        container = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_single_pic, null);
        // Only the first image is used. A null or empty list still returns the inflated layout
        // without a picture, so the renderer shows that empty layout rather than its fallback.
        if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
          TTImage image = feedAd.getImageList().get(0);
          if (image != null && image.isValid()) {
            ImageView adImage = container.findViewById(R.id.img_iv);
            adImage.setAdjustViewBounds(true);
            new ImageLoader().displayImageWithListener(adImage, image.getImageUrl(), new ImageLoader.ImageLoadListener() {
              @Override
              public void onLoadComplete(Bitmap bitmap) {

              }

              @Override
              public void onLoadFailed() {

              }
            });
          }
        }
      }
      break;

      case 4: {
        container = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_group_pic, null);
        // At least three images are needed; with fewer, all three views stay empty. Each slot
        // loads independently, so if image2 is invalid, slots 1 and 3 still show.
        if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
          TTImage image1 = feedAd.getImageList().get(0);
          TTImage image2 = feedAd.getImageList().get(1);
          TTImage image3 = feedAd.getImageList().get(2);
          ImageView adImage1 = container.findViewById(R.id.img1_iv);
          ImageView adImage2 = container.findViewById(R.id.img2_iv);
          ImageView adImage3 = container.findViewById(R.id.img3_iv);
          if (image1 != null && image1.isValid()) {
            new ImageLoader().displayImage(adImage1, image1.getImageUrl());
          }
          if (image2 != null && image2.isValid()) {
            new ImageLoader().displayImage(adImage2, image2.getImageUrl());
          }
          if (image3 != null && image3.isValid()) {
            new ImageLoader().displayImage(adImage3, image3.getImageUrl());
          }
        }
      }

      break;

      case 5:
      case 15: {
        container = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
        if (container != null) {
          ViewGroup videoContainer = container.findViewById(R.id.video_lay);
          View adView = feedAd.getAdView();
          // A view that already has a parent cannot be added to another ViewGroup (addView would
          // throw IllegalStateException). So an ad view still attached elsewhere is left there,
          // and this container stays empty. removeAllViews clears any previous child before the
          // add.
          if (adView != null && adView.getParent() == null) {
            videoContainer.removeAllViews();
            videoContainer.addView(adView);
          }
        }

      }
      break;
    }
    return container;
  }

  @Override
  public String getClickableViews() {
    return null;
  }

  @Override
  public String getIconUrl() {
    // Returns null when the feed ad has no icon.
    TTImage ttImage = feedAd.getIcon();
    if (ttImage != null) {
      return ttImage.getImageUrl();
    }
    return null;
  }

  @Override
  public View getLayoutId() {
    return null;
  }

  @Override
  public boolean isNativeExpress() {
    return false;
  }


}
