/*
 * Connects SimilarPicDetailFragment's annotated fields to views found by id under the given root,
 * and sends clicks on the check-all layout and the delete text to the fragment's onClick. unbind
 * nulls every bound field and detaches both listeners, so it must run before the view is reused or
 * discarded, and it throws if it is called again.
 */
package com.lanlevio.cleaner.similar_pic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;

public class SimilarPicDetailFragment_ViewBinding implements Unbinder {
  private SimilarPicDetailFragment target;

  private View checkAllView;

  private View deleteView;

  /**
   * There is no decor-view constructor here; the caller must supply the fragment's inflated view
   * as the root.
   */
  @UiThread
  public SimilarPicDetailFragment_ViewBinding(final SimilarPicDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
    // This view both fills a field and receives a click listener, so it is found once, then cast,
    // and kept in checkAllView for unbind.
    view = Utils.findRequiredView(source, R.id.lay_check_all, "field 'mCheckAllLay' and method 'onClick'");
    // castView throws if the view at this id is not a ViewGroup, and the quoted text names the
    // field in that exception's message.
    target.mCheckAllLay = Utils.castView(view, R.id.lay_check_all, "field 'mCheckAllLay'", ViewGroup.class);
    checkAllView = view;
    // Both click listeners call the same onClick, which dispatches on the view id, and each one
    // drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mContentLay = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'mContentLay'", ViewGroup.class);
    target.mEmptyLay = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'mEmptyLay'", ViewGroup.class);
    target.mSelectedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'mSelectedCountTv'", TextView.class);
    // The same find, cast and keep pattern as the check-all layout, applied to the delete button.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTv' and method 'onClick'");
    target.mDeleteTv = Utils.castView(view, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'mCheckIv'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimilarPicDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the work makes a repeated call fail through the null check above.
    this.target = null;

    target.mCommonHeaderView = null;
    target.mCheckAllLay = null;
    target.mContentLay = null;
    target.mEmptyLay = null;
    target.mSelectedCountTv = null;
    target.mDeleteTv = null;
    target.mCheckIv = null;
    target.mRecyclerView = null;

    // Listeners are removed only from the two clickable views; the other bound views never had
    // one.
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
