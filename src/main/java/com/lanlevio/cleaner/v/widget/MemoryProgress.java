/*
 * Circular progress ring with a dot at its top. onDraw paints a full background ring, then a
 * progress arc running clockwise from the top, then a white dot. setProgress animates the arc's
 * sweep and redraws on each frame. The stroke width and dot radius come from the MemoryProgress
 * styleable attributes.
 */
package com.lanlevio.cleaner.v.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseApplication;

public class MemoryProgress extends View {
    private int backgroundColor;
    private int progressColor;
    private Paint progressPaint;
    private Paint centerPaint;
    /**
     * Arc length in degrees, from 0 to 360; only the setProgress animation changes it.
     */
    private int sweepAngle = 0;
    /**
     * Canvas angles start at 3 o'clock, so -90 puts the arc's start at 12 o'clock.
     */
    private int startAngle = -90;

    private int dotRadius;
    private int strokeWidth;

    public MemoryProgress(Context context) {
        this(context, null);
    }

    public MemoryProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        backgroundColor = ContextCompat.getColor(BaseApplication.getInstance(), R.color.memory_progress_bg_color);
        progressColor = ContextCompat.getColor(BaseApplication.getInstance(), R.color.memory_progress_color);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MemoryProgress);
        // Index 1 of R.styleable.MemoryProgress gives the stroke width (default 10 px), and index
        // 0 gives the dot radius (default 5 px).
        strokeWidth = ta.getDimensionPixelSize(1, 10);
        dotRadius = ta.getDimensionPixelSize(0, 5);
        ta.recycle();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        centerPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the ring inside the view bounds. With a
        // stroke of 10, the oval spans from 5 to width - 5.
        int p = strokeWidth / 2;
        // One paint serves both rings, so its colour is switched before each draw.
        progressPaint.setColor(backgroundColor);
        canvas.drawArc(p, p, getWidth() - p, getHeight() - p, 0, 360, false, progressPaint);
        progressPaint.setColor(progressColor);
        canvas.drawArc(p, p, getWidth() - p, getHeight() - p, startAngle, sweepAngle, false, progressPaint);
        progressPaint.setColor(backgroundColor);
        // The dot is centered horizontally, on the ring's stroke line at the top, where the arc
        // starts.
        canvas.drawCircle(getWidth() / 2, strokeWidth / 2, dotRadius, centerPaint);
    }

    public void setProgress(@FloatRange(from = 0, to = 1) float percentage) {
        // Example: 0.25 gives 90 degrees, a quarter arc from the top round to 3 o'clock. The int
        // cast drops any fraction of a degree.
        ValueAnimator anim = ValueAnimator.ofInt((int) (360 * percentage));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        anim.setDuration(500);
        anim.start();
    }
}
