/*
 * Glide bitmap transformation that center-crops the image to the target size and redraws it as an
 * octagon, cutting each corner off diagonally. The cut is set either in pixels or as a fraction of
 * the shorter side, and the fraction is capped at 0.5. key() folds both settings into one string
 * that drives equals, hashCode and the disk cache key. Transformations with matching keys
 * therefore count as equal.
 */
package com.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CutCornersTransformation extends jp.wasabeef.glide.transformations.BitmapTransformation {

    private int cornerSize;
    /**
     * Zero selects the pixel cornerSize path; any other value replaces cornerSize.
     */
    private float cornerFraction = 0.0f;

    public CutCornersTransformation(int cornerSize) {
        this.cornerSize = cornerSize;
    }

    public String key() {
        // Caps the fraction the same way drawing does, so 0.7 and 0.5 produce the same key.
        return "CustomTransformation(size=" + cornerSize + ", fraction=" + Math.min(cornerFraction, 0.5f) + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET comes from Glide's Key interface.
        messageDigest.update(key().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CutCornersTransformation && key().equals(((CutCornersTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    public CutCornersTransformation(float cornerFraction) {
        this.cornerFraction = cornerFraction;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // pool.get returns a cleared bitmap, and with alpha enabled the area outside the octagon
        // stays transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader paints the cropped source at its own coordinates, so filling the path shows
        // exactly that part of the image.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawCutCorners(canvas, paint, width, height);
        return bitmap;
    }

    // Draws the bitmap as an octagon with each corner cut off diagonally.
    private void drawCutCorners(Canvas canvas, Paint paint, int width, int height) {
        int corner = cornerSize;
        // Pixel mode caps the corner at half the shorter side. For example, cornerSize 80 on
        // 100x60 gives min(80, 30) = 30.
        if (cornerFraction == 0) {
            int minWidthHeight = Math.min(width, height);
            corner = Math.min(corner, minWidthHeight / 2);
        } else {
            if (cornerFraction > 0.5f) {
                cornerFraction = 0.5f;
            }
            // Fraction mode: for example, 0.25 on 200x100 gives (int)(100 * 0.25) = 25 pixels.
            corner = (int) (Math.min(width, height) * cornerFraction);
        }
        Path path = new Path();
        float cornerStart = corner;
        float cornerEndX = (float) width - corner;
        float cornerEndY = (float) height - corner;

        // Traces clockwise starting on the left edge. Each side is shortened by corner at both
        // ends, and diagonal segments join them; a corner of 0 gives a plain rectangle.
        path.moveTo(0, cornerStart);
        path.lineTo(cornerStart, 0);
        path.lineTo(cornerEndX, 0);
        path.lineTo(width, cornerStart);
        path.lineTo(width, cornerEndY);
        path.lineTo(cornerEndX, height);
        path.lineTo(cornerStart, height);
        path.lineTo(0, cornerEndY);
        path.close();
        canvas.drawPath(path, paint);
    }
}
