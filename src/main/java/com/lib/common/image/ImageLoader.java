/*
 * Process-wide entry point for image loading. It forwards loads to a replaceable GlideImageLoader
 * and adds an RxJava Observable that emits the bitmap once it has been shown. loadBitmap builds a
 * fresh BitmapOnSubscribe for each subscription; its subscribe method stores the emitter and then
 * starts the load. The target's callbacks later push either the bitmap or an error into that
 * emitter.
 */
package com.lib.common.image;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Callable;

public class ImageLoader {
    private GlideImageLoader glideLoader;

    private ImageLoader() {
        setGlideLoader(new GlideImageLoader());
    }

    /**
     * Holder-class idiom: INSTANCE is built when getInstance first touches the holder, and JVM
     * class initialization makes that happen exactly once.
     */
    private static class SingletonHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return ImageLoader.SingletonHolder.INSTANCE;
    }

    /**
     * The loader is shared by every caller of the singleton, so replacing it changes all later
     * loads.
     */
    public void setGlideLoader(GlideImageLoader glideLoader) {
        this.glideLoader = glideLoader;
    }

    public void load(Context context, String url, RequestOptions requestOptions, ImageView imageView) {
        glideLoader.load2(context, url, requestOptions, imageView);
    }

    public void loadInto(Context context, String url, RequestOptions requestOptions, Target<Bitmap> target) {
        glideLoader.loadInto(context, url, requestOptions, target);
    }

    public void clearMemory(Context context) {
        // Clears Glide's in-memory cache for the whole process; Glide requires this call on the
        // main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * Wraps imageView in a BitmapImageViewTarget: a bitmap is shown, emitted once and completed, and
     * a failure becomes NetworkErrorException.
     */
    class BitmapOnSubscribe implements ObservableOnSubscribe<Bitmap> {
        private String url;
        private Context context;
        private RequestOptions requestOptions;
        BitmapImageViewTarget target;
        ObservableEmitter<Bitmap> emitter;

        public BitmapOnSubscribe(Context context, String url, RequestOptions requestOptions, ImageView imageView) {
            this.context = context;
            this.url = url;
            this.requestOptions = requestOptions;
            // The anonymous target captures imageView and reads the emitter field, which stays
            // null until subscribe runs.
            target = new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(@Nullable Bitmap bitmap) {
                    // Results that arrive before subscribe or after disposal are dropped.
                    if (emitter == null)
                        return;
                    if (emitter.isDisposed())
                        return;
                    // This override replaces the default setResource, so the view is set here. A
                    // null bitmap emits nothing.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // super shows the error drawable, if one is set, before the error is emitted.
                    super.onLoadFailed(errorDrawable);
                    if (emitter != null && !emitter.isDisposed())
                        emitter.onError(new NetworkErrorException());
                }
            };
        }

        @Override
        public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
            // The emitter is stored before the load starts, so the callbacks can find it,
            // including a result delivered during the loadInto call.
            emitter = e;
            glideLoader.loadInto(context, url, requestOptions, target);
        }
    }

    // Emits the bitmap once it has been loaded into the image view.
    public Observable<Bitmap> loadBitmap(Context context, String url, RequestOptions requestOptions, ImageView imageView) {
        // defer builds a new subscriber object, and with it a new target and emitter, for each
        // subscription. subscribeOn the main thread makes subscribe, and therefore Glide's into
        // call, run there, as Glide requires.
        return Observable.defer(new Callable<ObservableSource<Bitmap>>() {
            @Override
            public ObservableSource<Bitmap> call() {
                return Observable.create(new BitmapOnSubscribe(context, url, requestOptions, imageView));
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
