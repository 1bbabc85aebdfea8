/*
 * Connects a OneKeyCleanHolder to its header layout. Eleven holder fields are filled from required
 * children found by id. Four of those views also get a debounced listener that calls the holder's
 * onClick: the clean button and the head, junk and cache rows. Each clickable view is also kept in
 * a private field, so unbind can detach its listener after it has nulled every holder field. A
 * missing id or a wrong view class makes the lookup throw, so the layout and this class must
 * change together.
 */
package com.lanlevio.cleaner.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.WaveTextView;

public class ChatCleanAdapter$OneKeyCleanHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here means the bindings were already cleared.
   */
  private ChatCleanAdapter.OneKeyCleanHolder target;

  /**
   * These four fields hold the clickable views apart from the holder's own fields, so their
   * listeners can still be removed after the holder fields are nulled.
   */
  private View oneKeyCleanView;

  private View headView;

  private View junkView;

  private View cacheView;

  @UiThread
  public ChatCleanAdapter$OneKeyCleanHolder_ViewBinding(
      final ChatCleanAdapter.OneKeyCleanHolder target, View source) {
    this.target = target;

    // view is reused for each clickable child. It is found as a plain View, cast to the field's
    // type, stored for unbind and then given its listener.
    View view;
    target.totalSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'totalSizeTv'", TextView.class);
    target.selectedSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_size, "field 'selectedSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_one_key_clean, "field 'oneKeyCleanTv' and method 'onClick'");
    // castView throws if the view under this id is not a WaveTextView, because the holder calls
    // startWave on it.
    target.oneKeyCleanTv = Utils.castView(view, R.id.tv_one_key_clean, "field 'oneKeyCleanTv'", WaveTextView.class);
    oneKeyCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The head, junk and cache rows all forward to the same onClick, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.lay_head, "field 'headLay' and method 'onClick'");
    target.headLay = Utils.castView(view, R.id.lay_head, "field 'headLay'", ViewGroup.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_junk, "field 'junkLay' and method 'onClick'");
    target.junkLay = Utils.castView(view, R.id.lay_junk, "field 'junkLay'", ViewGroup.class);
    junkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_cache, "field 'cacheLay' and method 'onClick'");
    target.cacheLay = Utils.castView(view, R.id.lay_cache, "field 'cacheLay'", ViewGroup.class);
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining children only display sizes and check states, so they get no listener.
    target.junkSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'junkSizeTv'", TextView.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'cacheSizeTv'", TextView.class);
    target.junkCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_junk_check, "field 'junkCheckIv'", ImageView.class);
    target.cacheCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_cache_check, "field 'cacheCheckIv'", ImageView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'moreIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCleanAdapter.OneKeyCleanHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalSizeTv = null;
    target.selectedSizeTv = null;
    target.oneKeyCleanTv = null;
    target.headLay = null;
    target.junkLay = null;
    target.cacheLay = null;
    target.junkSizeTv = null;
    target.cacheSizeTv = null;
    target.junkCheckIv = null;
    target.cacheCheckIv = null;
    target.moreIv = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer point back at the holder.
    oneKeyCleanView.setOnClickListener(null);
    oneKeyCleanView = null;
    headView.setOnClickListener(null);
    headView = null;
    junkView.setOnClickListener(null);
    junkView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
  }
}
