/*
 * Binds FGA's three views by id and makes a tap on the root view call onPageClick, then undoes
 * both in unbind. The one-argument constructor searches the activity's window decor view, so it
 * must run after the layout has been set.
 */
package com.lanlevio.cleaner.v.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class FGA_ViewBinding implements Unbinder {
  private FGA target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View rootView;

  @UiThread
  public FGA_ViewBinding(FGA target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FGA_ViewBinding(final FGA target, View source) {
    this.target = target;

    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvFinger = Utils.findRequiredViewAsType(source, R.id.iv_finger, "field 'mIvFinger'", ImageView.class);
    target.mIvBtn = Utils.findRequiredViewAsType(source, R.id.iv_btn, "field 'mIvBtn'", ImageView.class);
    rootView = Utils.findRequiredView(source, R.id.root, "method 'onPageClick'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not call
    // onPageClick twice.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FGA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mIvFinger = null;
    target.mIvBtn = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
