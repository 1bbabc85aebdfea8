/*
 * Connects DeepFuncFragment to its inflated layout: the constructor finds recycler_view2 in the
 * source view and stores it in mRecyclerView, and unbind drops that reference.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class DeepFuncFragment_ViewBinding implements Unbinder {
    private DeepFuncFragment target;

    @UiThread
    public DeepFuncFragment_ViewBinding(DeepFuncFragment target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the layout lacks this view or it is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepFuncFragment target = this.target;
        // A second unbind fails fast instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
