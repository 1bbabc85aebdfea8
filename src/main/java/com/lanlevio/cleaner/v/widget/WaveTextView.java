/*
 * Text view with a repeating ripple behind its text. A looping animator grows a filled circle from
 * the centre out to half the view's larger side while fading it out. onDraw paints that circle
 * before the text. The animation starts when the view is created and again on attach, and is
 * cancelled on detach.
 */
package com.lanlevio.cleaner.v.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanlevio.cleaner.R;

public class WaveTextView extends AppCompatTextView {

    private static final int WAVE_DURATION_MS = 750;

    private float waveRadius;
    private float maxRadius;
    private Paint wavePaint;
    /**
     * Null when no animation is running. The constructor and onAttachedToWindow both lead to
     * startWaveAnimation, and the null check there keeps a single animator.
     */
    private ValueAnimator waveAnimator;

    public WaveTextView(Context context) {
        this(context, null);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaveTextView);
        // Reads index 0 of R.styleable.WaveTextView. Each animation frame replaces this colour's
        // alpha through setAlpha.
        int waveColor = ta.getColor(0, 0x4CFFFFFF);
        ta.recycle();

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(waveColor);

        startWave();
    }

    private void startWaveAnimation() {
        if (waveAnimator != null) {
            return;
        }
        waveAnimator = ValueAnimator.ofFloat(0, 1).setDuration(WAVE_DURATION_MS);
        waveAnimator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            waveRadius = maxRadius * progress;
            // Alpha falls linearly with progress: at 0.5 it is (int) 127.5 = 127, and at 1 it
            // reaches 0.
            wavePaint.setAlpha((int) (255.0F - progress * 255.0F));
            invalidate();
        });
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setRepeatMode(ValueAnimator.RESTART);
        waveAnimator.start();
    }

    public void startWave() {
        // Posting defers the start to the view's message queue instead of running it in the
        // caller.
        post(this::startWaveAnimation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startWave();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (waveAnimator != null) {
            waveAnimator.cancel();
            // Clearing the field lets the next attach build a new animator.
            waveAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw so the text stays on top of it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, waveRadius, wavePaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // maxRadius is 0 until the first sizing, so the ripple has radius 0 before layout.
        maxRadius = Math.max(w, h) / 2f;
    }
}
