/*
 * Binds mFeedsView of a NewsFeedFragment to the view with id feeds, and the lookup fails if that
 * view is absent or of another type. unbind sets the field back to null, which is why the
 * fragment's late callbacks check for null.
 */
package com.lanlevio.cleaner.v.fragment.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.baidu.BaiduFeedsView;

public class NewsFeedFragment_ViewBinding implements Unbinder {
  private NewsFeedFragment target;

  @UiThread
  public NewsFeedFragment_ViewBinding(NewsFeedFragment target, View source) {
    this.target = target;

    target.mFeedsView = Utils.findRequiredViewAsType(source, R.id.feeds, "field 'mFeedsView'", BaiduFeedsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFeedFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedsView = null;
  }
}
