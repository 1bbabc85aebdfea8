/*
 * Draws a vertical bar that grows downward from the top to an animated fraction of the view's
 * height. The line runs down the horizontal center with a stroke as wide as the view, so it fills
 * the whole width. animateTo and animateRange post the work to the view's queue, then a
 * ValueAnimator updates progress and invalidates on each frame, and onDraw paints from 0 to
 * progress.
 */
package com.to.withdraw.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public class AnimLineView extends View {

    private static final int ANIMATION_DURATION = 750;

    private Paint paint;
    /**
     * Current bottom end of the line in pixels, not a fraction.
     */
    private float progress; // 当前执行进度
    private int width, height;

    public AnimLineView(Context context) {
        this(context, null);
    }

    public AnimLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF4A9EFF);
    }

    private void animateLine(float start, float to, AnimatorListenerAdapter listener) {
        // An empty or reversed range does nothing, and the listener is never called.
        if (start >= to) {
            return;
        }

        // Duration scales with the distance: 0.2 to 0.6 gives 0.4 * 750 = 300 ms, and a full 0 to
        // 1 run takes 750 ms.
        long duration = (long) ((to - start) / 1f * ANIMATION_DURATION);
        ValueAnimator animator = ValueAnimator.ofFloat(start, to)
                .setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                // Fraction times the current height, e.g. 0.5 of 200 px gives 100 px; until
                // onSizeChanged runs height is 0 and the line stays empty.
                progress = height * percent;
                invalidate();
            }
        });

        animator.addListener(listener);
        animator.start();
    }

    public void animateTo(float percent, AnimatorListenerAdapter listener) {
        animateRange(0, percent, listener);
    }

    public void animateRange(@FloatRange(from = 0, to = 1) final float start,
                        @FloatRange(from = 0, to = 1) final float to,
                        final AnimatorListenerAdapter listener) {
        // Posted so the animation starts later on the UI thread, giving a pending layout the
        // chance to set height first.
        post(new Runnable() {
            @Override
            public void run() {
                animateLine(start, to, listener);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(width / 2f, 0, width / 2f, progress, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Stroke as wide as the view so the centered line covers it edge to edge.
        paint.setStrokeWidth(w);
    }
}
