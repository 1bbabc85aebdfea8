/*
 * Connects SimilarPicCleActivity's annotated fields to views found by id under a root view, and
 * sends taps on the stop button to the activity's onClick. unbind reverses this: it nulls those
 * fields, removes the listener, and throws if it is called a second time.
 */
package com.lanlevio.cleaner.similar_pic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;

public class SimilarPicCleActivity_ViewBinding implements Unbinder {
  private SimilarPicCleActivity target;

  private View stopBtnView;

  @UiThread
  public SimilarPicCleActivity_ViewBinding(SimilarPicCleActivity target) {
    // Uses the window's decor view as the search root, so every id must exist anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimilarPicCleActivity_ViewBinding(final SimilarPicCleActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong type, and the quoted text
    // names the field in that exception's message.
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'mProgressTv'", TextView.class);
    target.mFilePathTv = Utils.findRequiredViewAsType(source, R.id.file_path_tv, "field 'mFilePathTv'", TextView.class);
    target.mScanLay = Utils.findRequiredViewAsType(source, R.id.scan_lay, "field 'mScanLay'", ViewGroup.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.lay_empty, "field 'mEmptyView'");
    // The stop button gets no field of its own; it is kept only so that unbind can detach its
    // listener.
    View view = Utils.findRequiredView(source, R.id.stop_btn, "method 'onClick'");
    stopBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before passing
    // the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimilarPicCleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call fail through the null check above
    // instead of running twice.
    this.target = null;

    target.mCommonHeaderView = null;
    target.mProgressTv = null;
    target.mFilePathTv = null;
    target.mScanLay = null;
    target.mLottieAnimationView = null;
    target.mEmptyView = null;

    stopBtnView.setOnClickListener(null);
    stopBtnView = null;
  }
}
