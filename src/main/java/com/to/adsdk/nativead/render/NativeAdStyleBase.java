/*
 * Base for the native ad renderers. It stores the style number chosen by NativeStyleFactory, and
 * getAdLogo sets the dislike view's visibility from the remote FilterConfig combined with the
 * subclass's getCtaText flag.
 */
package com.to.adsdk.nativead.render;

import android.view.View;

import app.remote.config.AdConfigManager;
import app.remote.config.FilterConfig;

public abstract class NativeAdStyleBase implements NativeViewHolder {
    protected int styleType;

    public NativeAdStyleBase(int styleType) {
        this.styleType = styleType;
    }

    public void getAdLogo() {
        // getDislikeView returns a view captured in bindView, so call this after binding; before
        // that it is null and nothing changes.
        View hotSpotView = getDislikeView();
        if (hotSpotView != null) {
            //按远程配置决定不感兴趣按钮是否可见
            FilterConfig config = AdConfigManager.getNativeAdConfig();
            boolean hotSpot = false;
            if (config != null){
                hotSpot = config.clickable;
            }
            // The view is hidden only when getCtaText() is true and clickable is false, a null
            // config counting as false. For example, the default style with clickable false gets
            // INVISIBLE, while NativeAdStyle2 is always VISIBLE.
            if (getCtaText() && !hotSpot){
                hotSpotView.setVisibility(View.INVISIBLE);
            }else {
                hotSpotView.setVisibility(View.VISIBLE);
            }
        }

    }

    protected boolean getCtaText(){
        return true;
    }

}
