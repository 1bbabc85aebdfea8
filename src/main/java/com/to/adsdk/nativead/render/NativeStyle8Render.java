/*
 * Renders native ad style 8 from to_layout_native_ad_8. It fills the same parts as the style 4
 * renderer (text, source label, logo, icon and media) but adds an optional top background color
 * and has no spinning decoration. bindView stores the install button, image area and dislike view,
 * and the getters and getClickableViews rely on it having run first.
 */
package com.to.adsdk.nativead.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.adsdk.AdEntry;
import com.to.adsdk.nativead.info.NativeAdInfo;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class NativeStyle8Render extends NativeAdStyleBase {
    private static final String TAG = "ToNativeRenderStyle8";
    private View dislikeView;
    private ViewGroup imageArea;
    private TextView installButton;

    public NativeStyle8Render(int styleId) {
        super(styleId);
    }


    @Override
    public View getDislikeView() {
        return dislikeView;
    }

    @Override
    public TextView getInstallButton() {
        return installButton;
    }

    @Override
    public void bindView(final Context context, View adView, NativeAdInfo apiNative) {
        installButton = adView.findViewById(R.id.native_ad_install_btn);
        imageArea = adView.findViewById(R.id.native_ad_content_image_area);
        dislikeView = adView.findViewById(R.id.btn_dislike);
        TextView title = adView.findViewById(R.id.native_ad_title);
        TextView description = adView.findViewById(R.id.native_ad_desc);
        TextView from = adView.findViewById(R.id.native_ad_from);
        ViewGroup adIconLay = adView.findViewById(R.id.native_ad_image);
        ImageView adLogo = adView.findViewById(R.id.native_ad_logo);


        // getInstallButton() yields an AdEntry whose getIndex() is used as an ARGB background
        // color for top_bg_lay. For example, 0xFFFF0000 paints it opaque red, while a null entry
        // or 0 keeps the layout's own background.
        AdEntry adEntry = apiNative.getInstallButton();
        if(adEntry!=null){
            int color=adEntry.getIndex();
            if(color!=0){
                ViewGroup bgLay=adView.findViewById(R.id.top_bg_lay);
                bgLay.setBackgroundColor(color);
            }
        }
        title.setText(apiNative.getTitle());
        description.setText(apiNative.getDescription());
        installButton.setText(apiNative.getCtaText());

        // The source label is shown only for a non-empty string from getDislikeView().
        if (!TextUtils.isEmpty(apiNative.getDislikeView())) {
            String adSource =apiNative.getDislikeView();
            from.setText(adSource != null ? adSource : "");
        } else {
            from.setVisibility(View.GONE);
        }
        adLogo.setImageBitmap(apiNative.getAdLogo());
        // A ready View from getLayoutId() fills the icon slot. Otherwise an ImageView loads from
        // getClickableViews() when that is non-empty, or else from getIconUrl().
        View adIconView = apiNative.getLayoutId();

        if (adIconView != null) {
            Logger.logDebug(TAG, "adIconView != null");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adIconLay.addView(adIconView, params);
        } else {
            ImageView adIcon = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adIconLay.addView(adIcon, params);

            if (!TextUtils.isEmpty(apiNative.getClickableViews())) {
                Logger.logDebug(TAG, "getAdChoiceIconUrl", apiNative.getClickableViews());
                ImageLoader imageLoader = new ImageLoader();
                imageLoader.displayImage(adIcon, apiNative.getClickableViews());
            } else {
                Logger.logDebug(TAG, "getIconImageUrl", apiNative.getIconUrl());
                ImageLoader imageLoader = new ImageLoader();
                imageLoader.displayImage(adIcon, apiNative.getIconUrl());
            }

        }

        // The width is read before any layout pass, so it is normally 0 when the wrappers call
        // bindView.
        View videoView = apiNative.createAdView(context, imageArea, imageArea.getWidth());
        // A non-null view goes into the to_tt_native_ad_video wrapper; null falls back to a plain
        // image loaded without any callback.
        if (videoView != null) {
            View videoLayout = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
            ((ViewGroup) videoLayout.findViewById(R.id.video_lay)).addView(videoView);
            imageArea.addView(videoLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            ImageView imageView = new ImageView(context);
            ImageLoader imageLoader = new ImageLoader();
            imageLoader.displayImage(imageView, apiNative.getImageUrl());
            // Full width, wrap-content height and adjusted bounds keep the image's aspect ratio.
            imageView.setAdjustViewBounds(true);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            imageArea.addView(imageView, params);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_8;
    }

    @Override
    public  List<View> getClickableViews() {
        // Builds a fresh list on each call with the install button and image area, both null until
        // bindView.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(installButton);
        clickableViews.add(imageArea);
        return clickableViews;
    }

    @Override
    protected boolean getCtaText() {
        return false;
    }
}
