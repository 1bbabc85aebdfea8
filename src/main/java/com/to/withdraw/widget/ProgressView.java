/*
 * Draws a horizontal progress bar: a rounded background strip and a rounded fill strip, both
 * vertically centered, with the fill's right edge set by a fraction from 0 to 1. Attributes supply
 * heights, colors, corner radii and an inset margin, and onMeasure keeps the view at least as tall
 * as the background. animateToPercent stores the target and sets progressRect directly or through
 * a 0-to-target animation, posting the work when the view has no size yet. onSizeChanged rebuilds
 * both rectangles from the stored fraction, and onDraw only paints them.
 */
package com.to.withdraw.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.to.tosdk.R;

public class ProgressView extends View {

    private Paint bgPaint, progressPaint;
    private RectF bgRect, progressRect;

    private int bgHeight, bgColor, bgRoundCorner;
    private int progressHeight, progressColor, progressRoundCorner;
    /**
     * Inset at both the left and right ends of the fill; the fill's full width is the view width
     * minus twice this.
     */
    private int bpMargin;  // margin between progress and background
    /**
     * Last requested fraction, expected in 0 to 1 though not checked; the drawn bar may still be
     * animating below it.
     */
    private float currentPercent;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bgPaint = new Paint();
        progressPaint = new Paint();
        bgRect = new RectF();
        progressRect = new RectF();

        // 加载自定义属性
        readAttributes(context, attrs);

        initPaint(bgPaint, bgColor);
        initPaint(progressPaint, progressColor);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        // Dimension defaults are raw pixels (36 and 18), not dp.
        bgHeight = a.getDimensionPixelSize(R.styleable.ProgressView_bg_height, 36);
        bgColor = a.getColor(R.styleable.ProgressView_bg_color, 0xFFF6F6F6);
        bgRoundCorner = a.getDimensionPixelSize(R.styleable.ProgressView_bg_round_conner, 18);
        progressHeight = a.getDimensionPixelSize(R.styleable.ProgressView_progress_height, 36);
        progressColor = a.getColor(R.styleable.ProgressView_progress_color, 0xFFFF630E);
        progressRoundCorner = a.getDimensionPixelSize(R.styleable.ProgressView_progress_round_conner, 18);
        bpMargin = a.getDimensionPixelSize(R.styleable.ProgressView_bp_margin, 0);
        a.recycle();
    }

    private void initPaint(Paint paint, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 这里测量出的width就是父控件为我们提供的最大宽度
        setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), bgHeight));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 测量后，widget的大小就确定了
        // 可以在这里计算Rect区域
        bgRect.set(0, (h - bgHeight) / 2f, w, (h - bgHeight) / 2f + bgHeight);
        // Left and right are both bpMargin, a zero-width placeholder; the call below sets the real
        // right edge from currentPercent.
        progressRect.set(bpMargin, (h - progressHeight) / 2f, bpMargin, (h - progressHeight) / 2f + progressHeight);

        updateProgressRect(currentPercent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw background
        canvas.drawRoundRect(bgRect, bgRoundCorner, bgRoundCorner, bgPaint);

        // draw progress
        canvas.drawRoundRect(progressRect, progressRoundCorner, progressRoundCorner, progressPaint);
    }

    public void setCurrentPercent(float currentPercent) {
        animateToPercent(currentPercent, false);
    }

    public void animateToPercent(float percent, final boolean needAnim) {
        // A repeated value returns early even if an animation was requested, so the same fraction
        // never replays.
        if (this.currentPercent == percent) {
            return;
        }
        this.currentPercent = percent;

        // Without a size the rect would be computed against width 0, so the update is posted until
        // after layout.
        if (getWidth() > 0 && getHeight() > 0) {
            updateProgress(needAnim);
        } else {
            // onMeasure之前获取width为0，所以在这里post
            post(new Runnable() {
                @Override
                public void run() {
                    updateProgress(needAnim);
                }
            });
        }
    }

    private void updateProgress(boolean needAnim) {
        if (needAnim) {
            // Always animates from 0, not from the fraction shown before, over 1 s.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, currentPercent).setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (float) animation.getAnimatedValue();
                    updateProgressRect(percent);
                }
            });
            animator.start();
        } else {
            updateProgressRect(currentPercent);
        }
    }

    private void updateProgressRect(float percent) {
        int width = getWidth();
        int l = bpMargin;
        // Integer division, so with an odd leftover height the extra pixel ends up below the fill.
        int t = (getHeight() - progressHeight) / 2;
        // Fill grows from the left margin: width 400, bpMargin 10 and percent 0.5 give r = 10 +
        // 380 * 0.5 = 200.
        float r = bpMargin + (width - bpMargin * 2) * percent;
        int b = (getHeight() - progressHeight) / 2 + progressHeight;
        progressRect.set(l, t, r, b);
        invalidate();
    }
}
