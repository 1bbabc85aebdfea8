/*
 * Activity base whose onCreate runs a fixed sequence: a hook before the layout, then
 * setContentView with ButterKnife injection, then a hook after binding, then the translucent
 * status bar. It also keeps an optional CompositeDisposable. That composite collects RxJava
 * subscriptions from the activity and from its BaseFragment children and disposes them all in
 * onDestroy.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;

/**
 * 通用的Activity父类，实现了ButterKnife的注入工作，节省。
 */
public abstract class BaseBindingActivity extends AppCompatActivity {

    /**
     * Taken from the runtime class, so each subclass gets its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected boolean isStatusBarTranslucent() {
        return true;
    }

    protected View getOffsetView() {
        return null;
    }

    private void setStatusBarTranslucent() {
        if (!isStatusBarTranslucent()) {
            return;
        }
        // Runs last in onCreate, after the content and both hooks, so a view returned by
        // getOffsetView already exists; 0 is the status bar alpha passed to StatusBarUtil.
        StatusBarUtil.setTranslucentForImageView(this, 0, getOffsetView());
    }

    /**
     * 用于setContent之前的一些操作，例如：dataBinding的动态设置，T
     */
    protected void onCreateBeforeBinding(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 用于ButterKnife.bind之后的一些操作，例如：dataBinding中的初始化赋值，ViewModel的创建等
     */
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
    }

    protected abstract int getLayoutResId();

    ///////////////////////////////////////////////////////////////////////////
    // 默认的Activity生命周期方法实现定义，用于子类先定义需要处理的业务逻辑
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateBeforeBinding(savedInstanceState);
        int layId = getLayoutResId();
        // A subclass returning 0 gets no content view and no ButterKnife injection, but both hooks
        // and the status bar setup still run.
        if (layId != 0) {
            setContentView(layId);
            ButterKnife.bind(this);
        }
        onCreateAfterBinding(savedInstanceState);
        setStatusBarTranslucent();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 基类的一些增强方法，主要功能为：绑定RxJava的生命周期
    ///////////////////////////////////////////////////////////////////////////
    protected io.reactivex.disposables.CompositeDisposable mBindDestroyDisposable;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the composite disposes every subscription still held in it.
        if (mBindDestroyDisposable != null) {
            mBindDestroyDisposable.dispose();
        }
    }

    /**
     * CompositeDisposable.remove also disposes the removed item; nothing happens if the composite
     * was never created.
     */
    protected void removeDisposable(io.reactivex.disposables.Disposable disposable) {
        if (mBindDestroyDisposable != null) {
            mBindDestroyDisposable.remove(disposable);
        }
    }

    /**
     * Created lazily on first use; once onDestroy has disposed it, add() disposes the new item at
     * once instead of holding it.
     */
    public void bindUntilDestroy(io.reactivex.disposables.Disposable disposable) {
        if (mBindDestroyDisposable == null) {
            mBindDestroyDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        mBindDestroyDisposable.add(disposable);
    }
}
