/*
 * Rounded-corner Glide transformation whose input is first center-cropped to outWidth by
 * outHeight. The radius and margin therefore apply to the cropped area, not to the whole source
 * image.
 */
package com.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Crops with TransformationUtils.centerCrop to the output size first, then hands the cropped bitmap to the
 * parent's transform.
 */
public class RoundedCornersCompat extends RoundedCornersTransformation {
    /**
     * Leaves the corner type to the parent's two-argument constructor.
     */
    public RoundedCornersCompat(int radius, int margin) {
        super(radius, margin);
    }

    public RoundedCornersCompat(int radius, int margin, CornerType cornerType) {
        super(radius, margin, cornerType);
    }
    @Override
    protected Bitmap transform(@NonNull Context context,
                                  @NonNull BitmapPool pool,
                                  @NonNull Bitmap toTransform,
                                  int outWidth,
                                  int outHeight) {
        // The crop bitmap comes from the pool, and centerCrop may return toTransform itself when
        // its size already matches.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return super.transform(context, pool, source, outWidth, outHeight);
    }
}
