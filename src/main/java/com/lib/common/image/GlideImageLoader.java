package com.lib.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.return__2;
import com.bumptech.glide.request.target.case_;
import com.bumptech.glide.strictfp__2;

public class GlideImageLoader {
    private static final String TAG = "ImageLoader";

    /**
     * A load with a null, destroyed or finishing Activity is logged and skipped instead of being
     * started.
     */
    private boolean isValidContext(Context context) {
        if (context == null) {
            Log.e(TAG, "You cannot start a load on a null Context");
            return false;
        } else if (context instanceof Activity) {
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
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

    public void load2(Context context, String url, return__2 requestOptions, ImageView imageView) {
        if (!isValidContext(context))
            return;
        strictfp__2<Bitmap> requestBuilder = com.bumptech.glide.finally__2.switch__5(context).import__15().load(url);
        // Options are applied only when given; null leaves the builder unchanged.
        if (requestOptions != null) {
            requestBuilder.import__26(requestOptions);
        }
        requestBuilder.import__31(imageView);
    }

    /**
     * Same checks and builder as load2, but the result goes to a caller-supplied target instead of
     * an ImageView.
     */
    public void loadInto(Context context, String url, return__2 requestOptions, case_<Bitmap> target) {
        if (!isValidContext(context))
            return;
        strictfp__2<Bitmap> requestBuilder = com.bumptech.glide.finally__2.switch__5(context).import__15().load(url);
        if (requestOptions != null) {
            requestBuilder.import__26(requestOptions);
        }
        requestBuilder.class__15(target);
    }
}
