package com.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.final__2;
import com.bumptech.glide.load.resource.bitmap.for_;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Crops with for_.import__6 to the output size first, then hands the cropped bitmap to the
 * parent's import__8.
 */
public class RoundedCornersCompat extends RoundedCornersTransformation {
    public RoundedCornersCompat(int radius, int margin) {
        super(radius, margin);
    }

    public RoundedCornersCompat(int radius, int margin, CornerType cornerType) {
        super(radius, margin, cornerType);
    }
    @Override
    protected Bitmap import__8(@NonNull Context context,
                                  @NonNull final__2 pool,
                                  @NonNull Bitmap toTransform,
                                  int outWidth,
                                  int outHeight) {
        // The parent receives the already-cropped bitmap along with the same outWidth and
        // outHeight.
        Bitmap source = for_.import__6(pool, toTransform, outWidth, outHeight);
        return super.import__8(context, pool, source, outWidth, outHeight);
    }
}
