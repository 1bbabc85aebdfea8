/*
 * Binds the views of a DeepCleanFragment layout to the fragment's fields, and clears them again.
 * The constructor looks up each view by id under the given source view and assigns it to the
 * matching field. It throws an exception naming the field if an id is absent or a view has the
 * wrong type. unbind later nulls the same fields, so the constructor must run after the layout is
 * inflated, and unbind may run only once for each binding.
 */
package com.lanlevio.cleaner.v.a;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.fragment.deepclean.DeepFuncView;
import com.lanlevio.cleaner.v.widget.MainHeaderView;
import com.lanlevio.cleaner.v.widget.MemoryProgress;

public class DeepCleanFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private DeepCleanFragment target;

  @UiThread
  public DeepCleanFragment_ViewBinding(DeepCleanFragment target, View source) {
    this.target = target;

    // This lookup returns a plain View, so any view type with this id is accepted, unlike the
    // typed lookups below.
    target.mTopBgView = Utils.findRequiredView(source, R.id.v_top_bg, "field 'mTopBgView'");
    target.mTvMemDesc = Utils.findRequiredViewAsType(source, R.id.tv_mem_desc, "field 'mTvMemDesc'", TextView.class);
    target.mTvMemAvailable = Utils.findRequiredViewAsType(source, R.id.tv_mem_available, "field 'mTvMemAvailable'", TextView.class);
    target.mTvMemPercent = Utils.findRequiredViewAsType(source, R.id.tv_mem_percent, "field 'mTvMemPercent'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMemoryProgress = Utils.findRequiredViewAsType(source, R.id.memory_progress, "field 'mMemoryProgress'", MemoryProgress.class);
    target.mDeepFuncView = Utils.findRequiredViewAsType(source, R.id.deep_func_view, "field 'mDeepFuncView'", DeepFuncView.class);
    target.mMainHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mMainHeaderView'", MainHeaderView.class);
    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBgView = null;
    target.mTvMemDesc = null;
    target.mTvMemAvailable = null;
    target.mTvMemPercent = null;
    target.mRecyclerView = null;
    target.mMemoryProgress = null;
    target.mDeepFuncView = null;
    target.mMainHeaderView = null;
    target.mFlAdContainer = null;
  }
}
