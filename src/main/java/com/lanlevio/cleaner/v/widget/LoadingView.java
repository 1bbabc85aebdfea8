/*
 * FrameLayout with three display states: hidden, empty (an image and text) and loading (a Lottie
 * animation). Each state sets the visibility of the view itself and of its three children. Tapping
 * the empty image or text, when a reload listener is set, switches to loading and calls onReload.
 * The view then stays in loading until hide or showEmpty is called.
 */
package com.lanlevio.cleaner.v.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.ui.widget.SafeLottieAnimationView;

public class LoadingView extends FrameLayout implements View.OnClickListener {

    private ImageView emptyImage;
    private TextView emptyText;
    private SafeLottieAnimationView lottieView;

    private OnReloadListener reloadListener;

    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates view_empty directly into this frame, so findViewById below searches those
        // children.
        inflate(getContext(), R.layout.view_empty, this);
        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        lottieView = findViewById(R.id.lottie_animation);

        // Only the empty image and text take clicks; the animation does not.
        emptyImage.setOnClickListener(this);
        emptyText.setOnClickListener(this);
    }

    public void hide() {
        // GONE frees the space the view took in its parent.
        setVisibility(GONE);
        lottieView.setVisibility(GONE);
        emptyImage.setVisibility(GONE);
        emptyText.setVisibility(GONE);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        lottieView.setVisibility(GONE);
        emptyImage.setVisibility(VISIBLE);
        emptyText.setVisibility(VISIBLE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        lottieView.setVisibility(VISIBLE);
        emptyImage.setVisibility(GONE);
        emptyText.setVisibility(GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener, a tap changes nothing but is still tracked.
        if (reloadListener != null) {
            // Loading is shown before onReload, so an onReload that at once calls showEmpty or
            // hide has the final say.
            showLoading();
            reloadListener.onReload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    public interface OnReloadListener {
        void onReload();
    }
}
