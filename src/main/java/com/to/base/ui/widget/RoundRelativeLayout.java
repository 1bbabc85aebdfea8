/*
 * Clips a RelativeLayout and its children to a rounded rectangle. A white rounded-rect mask bitmap
 * is rebuilt on every size change, and draw renders the normal content into an offscreen layer,
 * then blends the mask over it with DST_IN, which keeps only the pixels under the mask's opaque
 * area. Corner radius and an on/off switch come from XML attributes and default to 4dp and
 * enabled.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.to.base.common.ScreenUtils;
import com.to.tosdk.R;

public class RoundRelativeLayout extends RelativeLayout {

    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Paint maskPaint;
    private final Paint layerPaint = new Paint();
    private Bitmap maskBitmap;
    private static final int defaultRadius = ScreenUtils.dp2px(4f);
    private int cornerRadius;
    private boolean roundEnabled;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRelativeLayout_to_round_corner, defaultRadius);
        roundEnabled = typedArray.getBoolean(R.styleable.RoundRelativeLayout_to_round_enable, true);
        typedArray.recycle();
    }

    private void updateMask() {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        try {
            // createBitmap throws for a zero width or height and can run out of memory; either
            // failure leaves maskBitmap null, and draw then falls back to unclipped drawing.
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Throwable throwable) {
            // ignored
        }
        if (maskBitmap != null) {
            Canvas mCanvas = new Canvas(maskBitmap);
            RectF f = new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            mCanvas.drawRoundRect(f, cornerRadius, cornerRadius, maskPaint);
        }
    }

    private void initPaint() {
        // A ViewGroup skips its own drawing by default; clearing this flag keeps the draw override
        // running for this layout.
        setWillNotDraw(false);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        if (maskBitmap == null || !roundEnabled) {
            super.draw(canvas);
        } else {
            // The layer isolates the blend, so DST_IN cuts pixels only from this view's content
            // and not from what the parent already drew beneath it.
            int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            maskPaint.setXfermode(xfermode);
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            // The mode is cleared again because updateMask paints the mask with this same paint
            // and needs normal drawing.
            maskPaint.setXfermode(null);
            canvas.restoreToCount(layerId);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMask();
    }

    public void setRoundEnable(boolean enable) {
        this.roundEnabled = enable;
        invalidate();
    }
}
