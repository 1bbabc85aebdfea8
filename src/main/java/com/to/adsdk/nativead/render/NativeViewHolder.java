/*
 * Contract for a native ad layout: supply a layout id to inflate, fill it in bindView, then return
 * its button, dislike view and clickable views.
 */
package com.to.adsdk.nativead.render;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.to.adsdk.nativead.info.NativeAdInfo;

import java.util.List;

public interface NativeViewHolder {


    TextView getInstallButton();

    View getDislikeView();

    public List<View> getClickableViews();

    public int getLayoutId();

    void bindView(final Context context, View adView, NativeAdInfo apiNative);
}
