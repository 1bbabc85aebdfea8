/*
 * Fills the style 2 native ad layout (to_layout_native_ad_2) from a NativeAdInfo. bindView looks
 * up the layout's views and stores the install button, image area and dislike view in fields. It
 * then writes the title, description, CTA text, source label, logo and icon, and adds either a
 * wrapped ad-supplied view or a loaded image. getInstallButton, getDislikeView and
 * getClickableViews return those stored fields, so they only hold views after bindView has run.
 * This style also tints the top strip with a colour taken from the ad's AdEntry, and its
 * getCtaText returns false so the base class keeps the dislike view visible.
 */
package com.to.adsdk.nativead.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.adsdk.AdEntry;
import com.to.adsdk.nativead.info.NativeAdInfo;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdStyle2 extends NativeAdStyleBase {
    private TextView installButton;
    private ViewGroup imageArea;
    private View dislikeButton;
    private static final String logTag = "ToNativeRenderStyle2";

    public NativeAdStyle2(int styleType) {
        super(styleType);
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
    public void bindView(Context context, View view, final NativeAdInfo ad) {
        // Kept in fields so the getters and getClickableViews can hand these same views to the
        // caller after binding.
        installButton = view.findViewById(R.id.native_ad_install_btn);
        imageArea = view.findViewById(R.id.native_ad_content_image_area);
        dislikeButton = view.findViewById(R.id.btn_dislike);
        TextView titleTxtView = (TextView) view.findViewById(R.id.native_ad_title);
        TextView descTxtView = (TextView) view.findViewById(R.id.native_ad_desc);
        TextView fromTxtView = (TextView) view.findViewById(R.id.native_ad_from);
        // Children are only appended to iconArea and imageArea, never removed, so bindView expects
        // a freshly inflated layout whose icon and image areas are still empty.
        ViewGroup iconArea = view.findViewById(R.id.native_ad_image);
        ImageView logoImageView = view.findViewById(R.id.native_ad_logo);
        //设置顶部背景色
        AdEntry adEntry = ad.getInstallButton();
        // The int from getIndex() is applied directly as an ARGB colour; a value of 0 leaves
        // top_bg_lay with its layout background. For example, 0xFFFF0000 paints the strip opaque
        // red, and a null AdEntry skips the tint entirely.
        if (adEntry!=null){
            int color = adEntry.getIndex();
            if (color!=0){
                ViewGroup topLay =view.findViewById(R.id.top_bg_lay);
                topLay.setBackgroundColor(color);
            }
        }
        //处理标题
        titleTxtView.setText(ad.getTitle());
        //处理信息流文案
        descTxtView.setText(ad.getDescription());
        installButton.setText(ad.getCtaText());

        // A null or empty string from getDislikeView() hides the source label with GONE so it
        // takes no space; otherwise that string becomes the label text.
        if (!TextUtils.isEmpty(ad.getDislikeView())) {
            fromTxtView.setText(ad.getDislikeView() != null ? ad.getDislikeView() : "");
        } else {
            fromTxtView.setVisibility(View.GONE);
        }
        logoImageView.setImageBitmap(ad.getAdLogo());

        //处理icon图片
        View adIconView = ad.getLayoutId();
        // A ready-made View from getLayoutId() takes precedence and fills the icon area; only when
        // it is null is an ImageView created and loaded from a URL.
        if(adIconView!=null) {
            //msg 渲染icon
            Logger.logDebug(logTag, "adIconView != null");
            iconArea.addView(adIconView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            ImageView iconImageView = new ImageView(context);
            iconArea.addView(iconImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //msg 渲染icon
            if(!TextUtils.isEmpty(ad.getClickableViews())) {
                Logger.logDebug(logTag, "getAdChoiceIconUrl", ad.getClickableViews());
                new ImageLoader().displayImage(iconImageView, ad.getClickableViews());
            }else{
                Logger.logDebug(logTag, "getIconImageUrl", ad.getIconUrl());
                new ImageLoader().displayImage(iconImageView, ad.getIconUrl());
            }
        }
        //msg 渲染主图和视频
        View adView = ad.createAdView(context, imageArea, imageArea.getWidth());
        if (adView != null) {
            //msg 渲染为视频广告
            View viewLay = LayoutInflater.from(context).inflate(com.to.tosdk.R.layout.to_tt_native_ad_video,null);
            ViewGroup viewGroup = viewLay.findViewById(com.to.tosdk.R.id.video_lay);
            viewGroup.addView(adView);
            imageArea.addView(viewLay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            //msg 渲染为纯图片
            ImageView imageView = new ImageView(context);
            new ImageLoader().displayImage(imageView, ad.getImageUrl());
            // With adjustViewBounds and a WRAP_CONTENT height, the image keeps its aspect ratio.
            // For example, a 1280x720 image in a 1080-pixel-wide area ends up about 607 pixels
            // tall.
            imageView.setAdjustViewBounds(true);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            imageArea.addView(imageView, layoutParams);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_2;
    }

    @Override
    public List<View> getClickableViews() {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(installButton);
        clickViews.add(imageArea);
        return clickViews;
    }
    /**
     * Returning false makes NativeAdStyleBase.getAdLogo always show the dislike view, whatever the
     * remote config's clickable flag is.
     */
    @Override
    protected boolean getCtaText(){
        return false;
    }

}
