/*
 * Decorates a frame with a spinning colored square. After layout it replaces its children with one
 * overlay whose corner sits on the layout's center and rotates around it forever, sweeping the
 * color round like a beam. startSpinning defers the build until sizes are known, and detaching
 * stops the rotation.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk.R;

public class DecorateLayout extends FrameLayout {

    private int color;
    private View overlay;

    public DecorateLayout(@NonNull Context context) {
        this(context, null);
    }

    public DecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int i) {
        super(context, attrs, i);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DecorateLayout);
        // Color from the dl_color attribute, with a fixed default when it is absent.
        color = a.getColor(R.styleable.DecorateLayout_dl_color, 0xFFFFC341);
        a.recycle();
    }

    public void startSpinning() {
        // Posted because getWidth and getHeight are 0 before the first layout.
        post(new Runnable() {
            @Override
            public void run() {
                buildOverlay();
            }
        });
    }

    private void buildOverlay() {
        // Drops every child, including ones declared in XML and any earlier overlay, so repeated
        // calls leave a single overlay.
        removeAllViews();
        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;
        // distance d from the center to a corner of the layout
        int d = (int) Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);

        // For a 300 x 400 layout d is 250, so the square's bottom-left corner lands on the center
        // (150, 200) with its top 50 px above the layout.
        overlay = new View(getContext());
        overlay.setBackgroundColor(color);
        LayoutParams lp = new LayoutParams(d, d);
        lp.width = d;
        lp.height = d;
        lp.leftMargin = halfWidth;
        lp.topMargin = halfHeight - d;
        addView(overlay, lp);

        // Pivot at the square's left edge and bottom (0 and 1 relative to itself), which is the
        // layout center, so the square turns around the center.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f);
        // One full turn every 1.5 s at constant speed, repeating without end.
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        overlay.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (overlay != null) {
            // Stops the endless rotation once the layout leaves the window.
            overlay.clearAnimation();
        }
    }
}
