/*
 * Renders the yes/no variant of style 2 (to_layout_native_ad_2_yes_no). bindView fills the title,
 * description, source label, logo, icon and main media the same way as the plain style 2, then
 * sets the button labels from the remote FilterConfig. The install button shows the ad's CTA text
 * unless config.name is non-empty. A non-empty config.url turns on a second button whose click is
 * forwarded to the dislike view. The fields set in bindView back the getters and
 * getClickableViews, and getCtaText returns false so the base class keeps the dislike view
 * visible.
 */
package com.to.adsdk.nativead.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.adsdk.nativead.info.NativeAdInfo;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

import app.remote.config.AdConfigManager;
import app.remote.config.FilterConfig;

public class NativeAdStyle2YesNo extends NativeAdStyleBase{
    private TextView installButton, noButton;
    private ViewGroup imageArea;
    private View dislikeButton;
    private static final String logTag = "ToNativeRenderStyle2ForYesNo";

    public NativeAdStyle2YesNo(int styleType) {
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
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_2_yes_no;
    }

    @Override
    public void bindView(Context context, View view, final NativeAdInfo ad) {
        installButton = view.findViewById(R.id.native_ad_install_btn);
        imageArea = view.findViewById(R.id.native_ad_content_image_area);
        dislikeButton = view.findViewById(R.id.btn_dislike);
        // The extra button is looked up only in this style. It is not part of getClickableViews,
        // so its clicks go only through the listener set further down.
        noButton = view.findViewById(R.id.btn_no);
        TextView titleTxtView = (TextView) view.findViewById(R.id.native_ad_title);
        TextView descTxtView = (TextView) view.findViewById(R.id.native_ad_desc);
        TextView fromTxtView = (TextView) view.findViewById(R.id.native_ad_from);
        ViewGroup iconArea = view.findViewById(R.id.native_ad_image);
        // Icon and image areas are only appended to, so a freshly inflated layout is expected on
        // each bind.
        ImageView logoImageView = view.findViewById(R.id.native_ad_logo);


        //处理标题
        titleTxtView.setText(ad.getTitle());
        //处理信息流文案
        descTxtView.setText(ad.getDescription());

        // A null or empty string from getDislikeView() hides the source label with GONE; otherwise
        // that string is shown.
        if (!TextUtils.isEmpty(ad.getDislikeView())) {
            fromTxtView.setText(ad.getDislikeView() != null ? ad.getDislikeView() : "");
        } else {
            fromTxtView.setVisibility(View.GONE);
        }
        logoImageView.setImageBitmap(ad.getAdLogo());

        //处理icon图片
        View adIconView = ad.getLayoutId();
        // A View returned by getLayoutId() fills the icon area directly; only when it is null is
        // an ImageView created and loaded from a URL.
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
            // adjustViewBounds with a WRAP_CONTENT height lets the image height follow its aspect
            // ratio across the full width.
            imageView.setAdjustViewBounds(true);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            imageArea.addView(imageView, layoutParams);
        }

        //按钮名称
        installButton.setText(ad.getCtaText());
        // When the config is null, neither override applies: the CTA text stays and noButton keeps
        // whatever visibility the layout declares.
        FilterConfig config = AdConfigManager.getNativeAdConfig();
        if (config!=null){
            // For example, a non-empty config.name replaces the ad's CTA text on the install
            // button, while a null or empty name keeps it.
            if (!TextUtils.isEmpty(config.name)) {
                installButton.setText(config.name);
            }
            if (!TextUtils.isEmpty(config.url)) {
                noButton.setVisibility(View.VISIBLE);
                noButton.setText(config.url);
                //点击“否”按钮等同于点击不感兴趣按钮
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // performClick runs the dislike view's own click listener, so the second
                        // button triggers the same handling. A null dislike view skips this, but
                        // the click is still tracked.
                        if(dislikeButton!=null){
                            dislikeButton.performClick();
                        }
                        // Reports the click to the Sensors Data auto-track helper; the
                        // @SensorsDataInstrumented annotation marks the method for that library.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }else {
                // An empty or null config.url hides the second button with GONE, so it takes no
                // space and has no listener set.
                noButton.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public List<View> getClickableViews() {
        List<View> clickViews = new ArrayList<>();
        // Only the install button and image area are returned; both are null before bindView.
        clickViews.add(installButton);
        clickViews.add(imageArea);
        return clickViews;
    }

    @Override
    protected boolean getCtaText(){
        return false;
    }

}
