/*
 * Download button view that inflates its layout and loops two animations while attached to a
 * window. Attaching starts a scaling wave on one image and the frame animation in another image's
 * background. Detaching stops both, and each reattach creates a fresh wave animation.
 */
package com.to.adsdk.adwrap.nativead.render.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.to.tosdk.R;

public class DownloadAdBtnLay extends FrameLayout {

    private ScaleAnimation waveAnimation;
    private AnimationDrawable iconAnimation;

    public DownloadAdBtnLay(Context context) {
        this(context, null);
    }

    public DownloadAdBtnLay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadAdBtnLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.to_view_download_ad_btn, this);
    }

    private void startAnimations() {
        ImageView wave = findViewById(R.id.download_wave_iv);
        // Scales from 1x to 1.66x about the image's centre (pivots 0.5f relative to self) over
        // 1000 ms. Each repeat restarts from 1x, forever.
        waveAnimation = new ScaleAnimation(1f, 1.66f, 1f, 1.66f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        waveAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        waveAnimation.setRepeatMode(ScaleAnimation.RESTART);
        waveAnimation.setDuration(1000);
        wave.startAnimation(waveAnimation);

        ImageView ad = findViewById(R.id.download_ad_iv);
        // The ad image's background in the layout must be an AnimationDrawable, or this cast
        // throws.
        iconAnimation = (AnimationDrawable) ad.getBackground();
        iconAnimation.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null checks cover a detach that was never preceded by startAnimations.
        if (iconAnimation != null && iconAnimation.isRunning()) {
            iconAnimation.stop();
        }
        if (waveAnimation != null) {
            waveAnimation.cancel();
        }
    }
}
