/*
 * Wraps a NativeUnifiedADData so renderers can read its text and image URLs through NativeAdInfo,
 * and builds the ad's content view by inflating a layout chosen from the ad pattern type. Image
 * views are filled asynchronously through ImageLoader. For the video pattern the cover image shows
 * first, and the MediaView is bound only after the video has been preloaded. Accessors with no
 * counterpart in this SDK return null or false, which steers NativeStyle3Renderer toward its
 * fallbacks.
 */
package com.to.adsdk.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdEntry;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.tosdk.R;

import java.util.List;

public class GdtNativeAdInfo extends NativeAdInfo {

  private static final String TAG = "GDTNativeAdInfo";
  private NativeUnifiedADData adData;

  public GdtNativeAdInfo(AdEntry adSource, NativeUnifiedADData adData) {
    super(adSource);
    this.adData = adData;
  }

  @Override
  public String getDislikeView() {
    // Null makes NativeStyle3Renderer hide its from-text label, because TextUtils.isEmpty treats
    // null as empty.
    return null;
  }

  @Override
  public String getTitle() {
    return adData.getTitle();
  }

  @Override
  public String getDescription() {
    return adData.getDesc();
  }

  @Override
  public String getImageUrl() {
    return adData.getImgUrl();
  }

  @Override
  public String getCtaText() {
    return adData.getCTAText();
  }

  @Override
  public Bitmap getAdLogo() {
    return null;
  }

  @Override
  public View createAdView(Context context, ViewGroup parent, int width) {
    // Stays null for any pattern type not handled below. The renderer then falls back to loading
    // getImageUrl into a plain ImageView.
    View container = null;
    int adPatternType = adData.getAdPatternType();

    Logger.logDebug(TAG, "getAdPatternType", adPatternType, adData.getImgUrl());
    switch (adPatternType) {
      case 1:
      case 4: {
        // Inflating with a null root returns a detached view, which the caller then adds into its
        // own container.
        container = LayoutInflater.from(context).inflate(R.layout.to_gdt_native_ad_single_pic, null);
        ImageView adImage = container.findViewById(R.id.img_iv);
        // Lets the view size itself to the bitmap's aspect ratio when its height wraps content.
        adImage.setAdjustViewBounds(true);
        new ImageLoader().displayImageWithListener(adImage, adData.getImgUrl(), new ImageLoader.ImageLoadListener() {
          @Override
          public void onLoadComplete(Bitmap bitmap) {

          }

          @Override
          public void onLoadFailed() {

          }
        });
      }
      break;

      case 3: {
        container = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_group_pic, null);
        List<String> imageUrls = adData.getImgList();
        // With fewer than three URLs, none of the three image views is filled. With three or more,
        // each slot is still skipped when its own URL is null.
        if (imageUrls != null && imageUrls.size() >= 3) {
          String url1 = imageUrls.get(0);
          String url2 = imageUrls.get(1);
          String url3 = imageUrls.get(2);
          ImageView img1 = container.findViewById(R.id.img1_iv);
          ImageView img2 = container.findViewById(R.id.img2_iv);
          ImageView img3 = container.findViewById(R.id.img3_iv);
          if (url1 != null) {
            new ImageLoader().displayImage(img1, url1);
          }
          if (url2 != null) {
            new ImageLoader().displayImage(img2, url2);
          }
          if (url3 != null) {
            new ImageLoader().displayImage(img3, url3);
          }
        }
      }

      break;

      case 2: {
        container = LayoutInflater.from(context).inflate(R.layout.to_gdt_native_ad_video, null);
        final MediaView mediaView = container.findViewById(R.id.video_lay);
        final ImageView imageView = container.findViewById(R.id.img_iv);
        // This cover image stays visible until the video is cached.
        imageView.setAdjustViewBounds(true);
        new ImageLoader().displayImageWithListener(imageView, adData.getImgUrl(), new ImageLoader.ImageLoadListener() {
          @Override
          public void onLoadComplete(Bitmap bitmap) {

          }

          @Override
          public void onLoadFailed() {

          }
        });
        //播放视频时把图片隐藏
        adData.preloadVideo(new VideoPreloadListener() {
          @Override
          public void onVideoCached() {
            Logger.logDebug(TAG, "onVideoCached");
            // View.post runs the fade and the bind on the UI thread, queued until mediaView is
            // attached if it is not attached yet.
            mediaView.post(new Runnable() {
              @Override
              public void run() {
                // Fades the cover to transparent over 300 ms so the MediaView behind it shows
                // through. The ImageView itself is not removed.
                imageView.animate().alpha(0f).setDuration(300);
                // Autoplay starts muted; the policy constant is passed to the SDK as is.
                VideoOption option = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build();
                // Every media callback here either logs or does nothing, so playback events do not
                // change any view.
                adData.bindMediaView(mediaView, option, new NativeADMediaListener() {
                  @Override
                  public void onVideoInit() {
                    Logger.logDebug(TAG, "onVideoInit: ");
                  }

                  @Override
                  public void onVideoLoading() {
                    Logger.logDebug(TAG, "onVideoLoading: ");
                  }

                  @Override
                  public void onVideoReady() {
                    Logger.logDebug(TAG, "onVideoReady: ");

                  }

                  @Override
                  public void onVideoStart() {
                    Logger.logDebug(TAG, "onVideoStart: ");
                  }

                  @Override
                  public void onVideoPause() {
                    Logger.logDebug(TAG, "onVideoPause: ");
                  }

                  @Override
                  public void onVideoStop() {

                  }

                  @Override
                  public void onVideoResume() {
                    Logger.logDebug(TAG, "onVideoResume: ");
                  }

                  @Override
                  public void onVideoCompleted() {
                    Logger.logDebug(TAG, "onVideoCompleted: ");
                  }

                  @Override
                  public void onVideoError(AdError adError) {
                    Logger.logDebug(TAG, "onVideoError: ");
                  }

                  @Override
                  public void onVideoLoaded(int i) {
                    Logger.logDebug(TAG, "onVideoLoaded: ");
                  }

                  @Override
                  public void onVideoClicked() {

                  }
                });
              }
            });
          }

          @Override
          public void onVideoCacheFailed(int i, String s) {
            Logger.logDebug(TAG, "onVideoCacheFailed", i, s);

          }
        });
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
    return adData.getIconUrl();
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
