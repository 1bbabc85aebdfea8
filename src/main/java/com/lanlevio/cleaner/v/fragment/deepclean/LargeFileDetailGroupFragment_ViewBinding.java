/*
 * Butter Knife binding that assigns LargeFileDetailGroupFragment's RecyclerView field from the
 * rcv_detail view and clears it again on unbind.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class LargeFileDetailGroupFragment_ViewBinding implements Unbinder {
    private LargeFileDetailGroupFragment target;

    @UiThread
    public LargeFileDetailGroupFragment_ViewBinding(LargeFileDetailGroupFragment target, View source) {
        this.target = target;

        // Throws an exception naming the field if the view is absent or is not a RecyclerView.
        target.mDetailRcv = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mDetailRcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LargeFileDetailGroupFragment target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailRcv = null;
    }
}
