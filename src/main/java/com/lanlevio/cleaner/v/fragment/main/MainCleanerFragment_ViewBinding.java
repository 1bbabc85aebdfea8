/*
 * Binds six views of the home cleaner layout to the fragment's fields. The one-key and detail
 * views are wired to onOneKeyClick and onRubbishDetailClick through debouncing listeners. Those
 * two clickable views are also kept in their own fields, so unbind can remove their listeners
 * after clearing every fragment field. A second unbind throws IllegalStateException.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.MemoryProgress;

public class MainCleanerFragment_ViewBinding implements Unbinder {
  private MainCleanerFragment target;

  private View cleanView;

  private View detailView;

  @UiThread
  public MainCleanerFragment_ViewBinding(final MainCleanerFragment target, View source) {
    this.target = target;

    View view;
    target.mTvRubbishSize = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_size, "field 'mTvRubbishSize'", TextView.class);
    target.mTvRubbishNone = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_none, "field 'mTvRubbishNone'", TextView.class);
    target.mFingerGuideVs = Utils.findRequiredViewAsType(source, R.id.vs_finger_guide, "field 'mFingerGuideVs'", ViewStub.class);
    // Looked up as a plain View first, because the same view is needed both for the field cast and
    // as the holder of the click listener in cleanView.
    view = Utils.findRequiredView(source, R.id.tv_one_key_clean, "field 'mTvOneKeyClean' and method 'onOneKeyClick'");
    target.mTvOneKeyClean = Utils.castView(view, R.id.tv_one_key_clean, "field 'mTvOneKeyClean'", TextView.class);
    cleanView = view;
    // The debouncing listener filters taps that come in quick succession; onOneKeyClick also drops
    // fast double clicks through AppUtils.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneKeyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rubbish_detail, "field 'mTvRubbishDetail' and method 'onRubbishDetailClick'");
    target.mTvRubbishDetail = Utils.castView(view, R.id.tv_rubbish_detail, "field 'mTvRubbishDetail'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRubbishDetailClick();
      }
    });
    // Bound last. A required id that is missing throws while the constructor runs, and any fields
    // assigned before it stay set.
    target.mMemoryProgress = Utils.findRequiredViewAsType(source, R.id.clean_progress, "field 'mMemoryProgress'", MemoryProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCleanerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRubbishSize = null;
    target.mTvRubbishNone = null;
    target.mFingerGuideVs = null;
    target.mTvOneKeyClean = null;
    target.mTvRubbishDetail = null;
    target.mMemoryProgress = null;

    // Clearing the listeners drops the views' references to the anonymous listeners, which hold
    // the old target.
    cleanView.setOnClickListener(null);
    cleanView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
