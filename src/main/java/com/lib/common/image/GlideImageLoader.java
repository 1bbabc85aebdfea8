/*
 * Starts Glide bitmap loads from a URL into an image view or into any bitmap target, after first
 * checking the context. A null context, or an Activity that is destroyed or finishing, only logs
 * an error and returns without loading. Any other context passes through to Glide.with.
 */
package com.lib.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GlideImageLoader {
    private static final String TAG = "ImageLoader";

    private boolean isValidContext(Context context) {
        if (context == null) {
            Log.e(TAG, "You cannot start a load on a null Context");
            return false;
        } else if (context instanceof Activity) {
            // isDestroyed exists only from API 17, so older devices get only the isFinishing
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                Log.e(TAG, "You cannot start a load for a destroyed activity");
                return false;
            }
            if (((Activity) context).isFinishing()) {
                Log.e(TAG, "You cannot start a load for a finishing activity");
                return false;
            }
        }
        return true;
    }

    public void load2(Context context, String url, RequestOptions requestOptions, ImageView imageView) {
        if (!isValidContext(context))
            return;
        // asBitmap makes the decoded result a Bitmap, which matches the Target<Bitmap> that
        // loadInto accepts.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(url);
        // Null options leave Glide's defaults in place; the same rule applies in loadInto.
        if (requestOptions != null) {
            requestBuilder.apply(requestOptions);
        }
        requestBuilder.into(imageView);
    }

    public void loadInto(Context context, String url, RequestOptions requestOptions, Target<Bitmap> target) {
        if (!isValidContext(context))
            return;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(url);
        if (requestOptions != null) {
            requestBuilder.apply(requestOptions);
        }
        requestBuilder.into(target);
    }
}
