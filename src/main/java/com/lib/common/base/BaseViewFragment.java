/*
 * Fragment base that inflates its layout, injects ButterKnife views in onViewCreated and unbinds
 * them in onDestroyView. It can also capture a view into a bitmap inside an Observable and stretch
 * it to screen height. The result is shown in an ImageView, and the subscription is tied to the
 * host activity's lifetime.
 */
package com.lib.common.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lib.common.rx.IoMainTransformer;
import com.lib.common.utils.BitmapUtility;
import com.lib.common.utils.HeaderUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseViewFragment extends BaseFragment {

    private Unbinder unbinder;

    protected boolean isFragmentReady() {
        // True only while the fragment is attached, not being removed and still holds a view;
        // async callbacks can use this as a check before touching views.
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && (getView() != null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs before onViewReady so the hook can already use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        onViewReady(view);
    }

    private void loadViewSnapshot(final View v, final ImageView bg) {
        // Either argument being null makes this a no-op.
        if (v == null || bg == null) {
            return;
        }

        final Observable<Bitmap> bitmapObservable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                // Runs on subscription; a null bitmap becomes an error, which the second consumer
                // ignores.
                Bitmap bitmap = BitmapUtility.drawViewToBitmap(v, Bitmap.Config.ARGB_8888);
                if (bitmap != null) {
                    int screenHeight = HeaderUtils.getScreenHeight(v.getContext());
                    // Keeps the snapshot's width and requests the screen height. For example, a
                    // 1080 by 600 snapshot with a screen height of 2340 is requested as 1080 by
                    // 2340.
                    e.onNext(BitmapUtility.stretchBitmap(bitmap, bitmap.getWidth(), screenHeight, false));
                    e.onComplete();
                } else {
                    e.onError(new Throwable("Create bitmap Failed"));
                }
            }
        });
        Disposable disposable = bitmapObservable
                .compose(new IoMainTransformer<Bitmap>())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap != null) {
                            // 调整下背景的尺寸以适应SnapshotBitmap
                            ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
                            // The ImageView is made screen-tall to match the height the bitmap was
                            // stretched to.
                            layoutParams.height = HeaderUtils.getScreenHeight(bg.getContext());
                            bg.setLayoutParams(layoutParams);
                            bg.setImageBitmap(bitmap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No snapshot is shown when the bitmap could not be created.
                    }
                });
        // For an attached fragment getContext is the host activity; if that is not a
        // BaseBindingActivity, the disposable is not tracked.
        if (getContext() instanceof BaseBindingActivity) {
            ((BaseBindingActivity) getContext()).bindUntilDestroy(disposable);
        }
    }

    public void loadViewSnapshotLater(final View v, final ImageView bg) {
        // v must be non-null, since post is called on it before the null check in
        // loadViewSnapshot; posting defers the capture until the current message has finished.
        v.post(new Runnable() {
            @Override
            public void run() {
                loadViewSnapshot(v, bg);
            }
        });
    }
}
