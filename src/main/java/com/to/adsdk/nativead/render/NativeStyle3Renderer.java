/*
 * Renders the big-image native template by filling views found by ID under rootView from any
 * NativeAdInfo. bindView must run before getDislikeView, getInstallButton or getClickableViews,
 * because it stores the views those methods return; until then they return null. The content area
 * gets the ad's own view from createAdView when one exists, otherwise an ImageView loaded from
 * getImageUrl. The decorate layout starts spinning once either one is in place.
 */
package com.to.adsdk.nativead.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.withdraw.widget.DecorateLayout;
import com.to.adsdk.nativead.info.NativeAdInfo;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 模板3 ： 大图 ‐ 自渲染
 */
public class NativeStyle3Renderer extends NativeAdStyleBase {

  private static final String TAG = "ToNativeRenderStyle3";
  /**
   * 下载 、 安装 按钮
   */
  private TextView installButton;
  /**
   * 创意 图
   */
  private ViewGroup contentImageArea;
  /**
   * 关闭 按钮
   */
  private View dislikeButton;

  public NativeStyle3Renderer(int renderMode) {
    super(renderMode);
  }

  @Override
  public View getDislikeView() {
    return dislikeButton;
  }

  @Override
  public TextView getInstallButton() {
    return installButton;
  }

  @Override
  public void bindView(final Context context, final View rootView, NativeAdInfo nativeAdInfo) {
    // These fields are overwritten on every bind, so the renderer reflects only the last root view
    // bound.
    installButton = rootView.findViewById(R.id.native_ad_install_btn);
    contentImageArea = rootView.findViewById(R.id.native_ad_content_image_area);
    dislikeButton = rootView.findViewById(R.id.btn_dislike);


    TextView titleTextView = rootView.findViewById(R.id.native_ad_title);
    TextView descTextView = rootView.findViewById(R.id.native_ad_desc);
    TextView fromTextView = rootView.findViewById(R.id.native_ad_from);
    final ViewGroup imageArea = rootView.findViewById(R.id.native_ad_image);
    ImageView adLogoImageView = rootView.findViewById(R.id.native_ad_logo);

    titleTextView.setText(nativeAdInfo.getTitle());
    descTextView.setText(nativeAdInfo.getDescription());
    installButton.setText(nativeAdInfo.getCtaText());
    // Anythink supplies its ad-from string here. GDT and TT return null, which hides the label.
    if (!TextUtils.isEmpty(nativeAdInfo.getDislikeView())) {
      fromTextView.setText(nativeAdInfo.getDislikeView() != null ? nativeAdInfo.getDislikeView() : "");
    } else {
      fromTextView.setVisibility(View.GONE);
    }
    // A null logo, as from GDT, leaves the logo view without a bitmap.
    adLogoImageView.setImageBitmap(nativeAdInfo.getAdLogo());

    // A non-null view from the ad fills the image area directly. Otherwise a new ImageView loads
    // getClickableViews when it is non-empty, else getIconUrl. For example, GDT returns null for
    // both of the first two, so its getIconUrl is shown.
    View adIconView = nativeAdInfo.getLayoutId();
    if (adIconView != null) {
      Logger.logDebug(TAG, "adIconView != null");
      imageArea.addView(adIconView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    } else {
      final ImageView iconImage = new ImageView(context);
      imageArea.addView(iconImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      if (!TextUtils.isEmpty(nativeAdInfo.getClickableViews())) {
        Logger.logDebug(TAG, "getAdChoiceIconUrl", nativeAdInfo.getClickableViews());
        new ImageLoader().displayImage(iconImage, nativeAdInfo.getClickableViews());
      } else {
        Logger.logDebug(TAG, "getIconImageUrl", nativeAdInfo.getIconUrl());
        new ImageLoader().displayImage(iconImage, nativeAdInfo.getIconUrl());
      }
    }

    // getWidth is 0 if contentImageArea has not been laid out yet. Any non-null result, including
    // GDT and TT image layouts, is nested inside a freshly inflated video layout's video_lay
    // before being added.
    View ksFeedAdView = nativeAdInfo.createAdView(context, contentImageArea, contentImageArea.getWidth());
    if (ksFeedAdView != null) {
      View videoView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
      ViewGroup videoLayout = (ViewGroup) videoView.findViewById(R.id.video_lay);
      videoLayout.addView(ksFeedAdView);
      contentImageArea.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      DecorateLayout layout = rootView.findViewById(R.id.lay_decorate);
      if (layout != null) {
        // Spinning starts at once for an ad-supplied view. In the fallback branch it starts only
        // after the bitmap loads, and a failed load leaves it still.
        layout.startSpinning();
      }
    } else {
      ImageView adBigImage = new ImageView(context);
      new ImageLoader().displayImageWithListener(adBigImage, nativeAdInfo.getImageUrl(), new ImageLoader.ImageLoadListener() {
        @Override
        public void onLoadComplete(Bitmap bitmap) {
          DecorateLayout layout = rootView.findViewById(R.id.lay_decorate);
          if (layout != null) {
            layout.startSpinning();
          }
        }

        @Override
        public void onLoadFailed() {

        }
      });
      // Wrap-content height with adjusted bounds lets the image keep its aspect ratio at full
      // width.
      adBigImage.setAdjustViewBounds(true);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      adBigImage.setLayoutParams(layoutParams);
      contentImageArea.addView(adBigImage, layoutParams);
    }


  }

  @Override
  public int getLayoutId() {
    return R.layout.to_layout_native_ad_3;
  }

  @Override
  public List<View> getClickableViews() {
    // A new list is built on each call. Its entries are null if bindView has not run.
    List<View> clickableViews = new ArrayList<>();
    clickableViews.add(installButton);
    clickableViews.add(contentImageArea);
    return clickableViews;
  }
}
