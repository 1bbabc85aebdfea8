/*
 * Connects a NotificationCleanFragment to its root view. Five views are looked up into the
 * fragment's fields, each lookup throwing if the id is absent or the type differs, and the action
 * view's click is routed to onAction. unbind undoes both: it nulls the fields and removes the
 * click listener, so the view no longer holds the fragment.
 */
package com.lanlevio.cleaner.v.fragment.notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.to.base.ui.widget.SafeLottieAnimationView;

public class NotificationCleanFragment_ViewBinding implements Unbinder {
  private NotificationCleanFragment target;

  /**
   * Kept so unbind can remove the click listener installed here.
   */
  private View actionView;

  @UiThread
  public NotificationCleanFragment_ViewBinding(final NotificationCleanFragment target, View source) {
    this.target = target;

    target.mClPermission = Utils.findRequiredViewAsType(source, R.id.cl_permission, "field 'mClPermission'", ConstraintLayout.class);
    View view;
    // Looked up once as a plain view so the same instance serves as both the field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onAction'");
    target.mTvAction = Utils.castView(view, R.id.tv_action, "field 'mTvAction'", TextView.class);
    actionView = view;
    // The debouncing listener drops a click that follows too soon after an earlier one, so a quick
    // double tap runs onAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction();
      }
    });
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", SafeLottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCleanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClPermission = null;
    target.mTvAction = null;
    target.mTvState = null;
    target.mTvTitle = null;
    target.mLottieAnimationView = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
