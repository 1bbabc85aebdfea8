/*
 * Draws a TextView's text with a moving light band by putting a three-stop linear gradient on the
 * text paint and shifting it on each frame. The gradient is built once the view first gets a size,
 * and onDraw, which invalidates itself each time, advances the shift, so the view keeps redrawing
 * while it is shown.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.to.base.common.ScreenUtils;

public class ShimmerTextView extends AppCompatTextView {
    private Matrix shaderMatrix;
    private LinearGradient gradient;
    private Paint paint;
    private float translateX = 0;
    private float translateStep = 0;
    private boolean animating = false;
    private int shimmerColor = 0xffffffff;
    private int baseColor = 0xff444444;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initGradient() {
        // Only the first size change builds the gradient; later ones keep the width measured then.
        if (animating) return;
        paint = getPaint();
        gradient = new LinearGradient(-getMeasuredWidth(), 0, 0, 0, new int[]{shimmerColor, baseColor, shimmerColor}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        shaderMatrix = new Matrix();
        translateStep = ScreenUtils.density * 2f;
        animating = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animating) {
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            translateX += translateStep;
            // The offset wraps at twice the width and is doubled when applied: with width 100 and
            // density 2 the step is 4, translateX resets on reaching 200, and the shader moves up
            // to 396 pixels.
            if (translateX >= getMeasuredWidth() * 2) {
                translateX = 0;// restart the sweep
            }
            shaderMatrix.setTranslate(translateX * 2, 0);
            gradient.setLocalMatrix(shaderMatrix);
        }
        super.onDraw(canvas);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initGradient();
    }

    /**
     * The new gradient gets its position on the next onDraw, and only while animating.
     */
    public void setColor(int color) {
        shimmerColor = color;
        paint = getPaint();
        gradient = new LinearGradient(-getMeasuredWidth(), 0, 0, 0, new int[]{shimmerColor, baseColor, shimmerColor}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }
}
