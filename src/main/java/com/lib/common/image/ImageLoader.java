package com.lib.common.image;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.return__2;
import com.bumptech.glide.request.target.case_;
import com.bumptech.glide.request.target.strictfp__2;

import io.reactivex.boolean_;
import io.reactivex.package_;
import io.reactivex.void_;

/**
 * The single instance is created when getInstance first loads SingletonHolder.
 */
public class ImageLoader {
    private GlideImageLoader glideLoader;

    private ImageLoader() {
        setGlideLoader(new GlideImageLoader());
    }

    private static class SingletonHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return ImageLoader.SingletonHolder.INSTANCE;
    }

    public void setGlideLoader(GlideImageLoader glideLoader) {
        this.glideLoader = glideLoader;
    }

    public void load(Context context, String url, return__2 requestOptions, ImageView imageView) {
        glideLoader.load2(context, url, requestOptions, imageView);
    }

    public void loadInto(Context context, String url, return__2 requestOptions, case_<Bitmap> target) {
        glideLoader.loadInto(context, url, requestOptions, target);
    }

    public void clearMemory(Context context) {
        com.bumptech.glide.finally__2.class__4(context).class__6();
    }

    /**
     * Wraps imageView in a strictfp__2 target: a bitmap is shown, emitted once and completed, and
     * a failure becomes NetworkErrorException.
     */
    class BitmapOnSubscribe implements boolean_<Bitmap> {
        private String url;
        private Context context;
        private return__2 requestOptions;
        strictfp__2<Bitmap> target;
        package_<Bitmap> emitter;

        public BitmapOnSubscribe(Context context, String url, return__2 requestOptions, ImageView imageView) {
            this.context = context;
            this.url = url;
            this.requestOptions = requestOptions;
            target = new strictfp__2<Bitmap>(imageView) {
                @Override
                protected void class__7(@Nullable Bitmap bitmap) {
                    // A callback arriving before subscription or after disposal is dropped.
                    if (emitter == null)
                        return;
                    if (emitter.isDisposed())
                        return;
                    // A null bitmap neither emits nor completes, so the stream stays open.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    }
                }

                @Override
                public void class__4(@Nullable Drawable errorDrawable) {
                    // The superclass runs first, then any failure is reported as
                    // NetworkErrorException whatever its cause.
                    super.class__4(errorDrawable);
                    if (emitter != null && !emitter.isDisposed())
                        emitter.onError(new NetworkErrorException());
                }
            };
        }

        @Override
        public void import__5(package_<Bitmap> e) throws Exception {
            // The emitter is stored before the load starts so the target's callbacks can see it.
            emitter = e;
            glideLoader.loadInto(context, url, requestOptions, target);
        }
    }

    // Emits the bitmap once it has been loaded into the image view.
    public void_<Bitmap> loadBitmap(Context context, String url, return__2 requestOptions, ImageView imageView) {
        // Each subscription starts its own load, and the image view is set inside the callback as
        // well as emitted.
        return void_.import__26(new BitmapOnSubscribe(context, url, requestOptions, imageView))
                .long__32(io.reactivex.const_.finally_.import__2.import__5());
    }
}
