/*
 * Frame layout whose height follows its width. The v_proportion attribute is read once at
 * construction and divides the measured width to give an exact height; a zero proportion leaves
 * the parent's height spec untouched.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk.R;

/**
 * 简单百分比快捷设置：按宽度与 v_proportion 比例确定高度
 */
public class SimplePercentFrameLayout extends FrameLayout {

    private float proportion;

    public SimplePercentFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SimplePercentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePercentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimplePercentFrameLayout);
        // Falls back to 1.778 when the attribute is absent, and the array is recycled right after
        // this single read.
        proportion = typedArray.getFloat(R.styleable.SimplePercentFrameLayout_v_proportion, 1.778f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 1080 with proportion 1.778 gives 1080 / 1.778 = 607.4, truncated to
        // an EXACTLY spec of 607. The zero test avoids dividing by zero.
        super.onMeasure(widthMeasureSpec,
                proportion != 0 ?
                        MeasureSpec.makeMeasureSpec((int) (width / proportion), MeasureSpec.EXACTLY) :
                        heightMeasureSpec);
    }
}
