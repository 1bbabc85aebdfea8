/*
 * Text view that draws an expanding, fading circle behind its text in an endless loop. An animator
 * drives the radius and paint alpha, and each frame invalidates the view so onDraw paints the
 * circle before the text. onSizeChanged sets the largest radius, and attaching or detaching the
 * window starts or cancels the animator.
 */
package com.to.base.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 波纹动画背景的view
 */
public class WaveTextView extends AppCompatTextView {

    /**
     * Length of one wave cycle in milliseconds.
     */
    private static final int duration = 750;
    private Paint paint =  new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxRadius;
    private float radius;
    private ValueAnimator animator;

    public WaveTextView(Context context) {
        this(context, null);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0x4CFFFFFF);
        startWave();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both the constructor and this method post a start, and the null check in startAnimator
        // keeps the second one from creating another animator. Once detach has cleared the field,
        // a later attach builds a fresh animator.
        startWave();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw so the text ends up on top of it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the larger side, so for a 200x80 view the circle grows to radius 100 and spans the
        // full width.
        maxRadius = Math.max(w,h) / 2f;
    }

    private void startAnimator() {
        if (animator != null) {
            return;
        }

        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // At fraction 0.5 the radius is half of maxRadius and alpha is 255 - 127.5, cast
                // to 127, so the circle fades as it grows.
                float value = (Float) valueAnimator.getAnimatedValue();
                radius = maxRadius * value;
                paint.setAlpha((int) (255 - 255 * value));
                invalidate();
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public void startWave() {
        post(new Runnable() {
            @Override
            public void run() {
                startAnimator();
            }
        });
    }
}
