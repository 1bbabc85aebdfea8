/*
 * Binds the rubbish-detail layout's list, header and clean button to the fragment's fields, and
 * routes button taps to onClean. The button view is also kept in its own field, so unbind can
 * remove its click listener after the fragment fields are nulled. unbind works once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;

public class AppRubbishDetailFragment_ViewBinding implements Unbinder {
  private AppRubbishDetailFragment target;

  private View cleanView;

  @UiThread
  public AppRubbishDetailFragment_ViewBinding(final AppRubbishDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
    // Looked up as a plain View first, because the same view is needed both for the field cast and
    // as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onClean'");
    target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", TextView.class);
    cleanView = view;
    // ButterKnife's debouncing listener filters taps that arrive in quick succession, so one quick
    // double tap does not run onClean twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClean();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppRubbishDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCommonHeaderView = null;
    target.mTvClean = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // old target.
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
