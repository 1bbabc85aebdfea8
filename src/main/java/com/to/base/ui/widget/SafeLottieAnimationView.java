/*
 * A Lottie animation view that installs its own image loader when it is constructed. Each image
 * asset is either decoded from a base64 data URI held in its file name or read from the view's
 * images folder in the app assets, then scaled to the width and height the asset declares. Decode
 * or open failures return null instead of throwing, while a missing images folder still throws.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.to.base.common.Logger;

import java.io.IOException;
import java.io.InputStream;

public class SafeLottieAnimationView extends LottieAnimationView {

    public SafeLottieAnimationView(Context context) {
        this(context, null);
    }

    /**
     * Returns origin unchanged when it already has the requested size; otherwise it returns a
     * filtered, scaled copy and recycles origin, so the caller must not use the bitmap it passed
     * in. For example a 320x320 decode for a 160x160 asset gives a new 160x160 bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int width, int height) {
        Bitmap newBM = null;
        if (origin == null) {
            return null;
        }
        if (origin.getWidth() == width && origin.getHeight() == height) {
            return origin;
        }
        newBM = Bitmap.createScaledBitmap(origin, width, height, true);
        origin.recycle();
        return newBM;
    }

    public void setupImageAssetDelegate() {
        setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                String fileName = asset.getFileName();

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inScaled = true;
                // The bitmap produced with these options is resized to the asset's declared size
                // at the end anyway.
                opts.inDensity = 160;

                String imagesFolder = getImageAssetsFolder();
                // Appends a trailing slash so folder and file name join into one asset path, for
                // example "images" and "img_0.png" open "images/img_0.png".
                if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
                    imagesFolder += '/';
                }

                // indexOf must be above 0 because "data:" already takes the start of the name; the
                // payload is everything after the first comma.
                if (fileName.startsWith("data:") && fileName.indexOf("base64,") > 0) {
                    // Contents look like a base64 data URI, so decode it.
                    byte[] data;
                    try {
                        data = Base64.decode(fileName.substring(fileName.indexOf(',') + 1), Base64.DEFAULT);
                    } catch (IllegalArgumentException e) {
                        Logger.logDebug("data URL did not have correct base64 format.", e);
                        return null;
                    }
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                    return bitmap;
                }

                InputStream is = null;
                try {
                    if (!TextUtils.isEmpty(imagesFolder)) {
                        is = getContext().getAssets().open(imagesFolder + fileName);
                    } else {
                        // This is not caught here, since only IOException is handled, so it
                        // reaches Lottie's caller.
                        throw new IllegalStateException(
                                "You must set an images folder before loading an image. Set it" +
                                        " with LottieComposition#setImagesFolder or " +
                                        "LottieDrawable#setImagesFolder");
                    }
                } catch (IOException e) {
                    Logger.logDebug("Unable to open asset.", e);
                    return null;
                }
                Bitmap bm;
                try {
                    bm = BitmapFactory.decodeStream(is, null, opts);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Logger.logDebug("Unable to close asset.", e);
                    }
                }
                // bm is null when the stream holds no decodable image, and scaleBitmap passes that
                // null through.
                return scaleBitmap(bm, asset.getWidth(), asset.getHeight());
            }
        });
    }

    public SafeLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupImageAssetDelegate();
    }

}
