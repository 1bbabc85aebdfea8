/*
 * Butter Knife binding for ShortVideoListFragment. The constructor finds the list, checkbox and
 * delete button in the given root view, stores them in the fragment's fields, and routes debounced
 * clicks on the button to onClean. unbind reverses this by nulling the fields and removing the
 * listener; it may be called only once.
 */
package com.lanlevio.cleaner.v.fragment.shortvideo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class ShortVideoListFragment_ViewBinding implements Unbinder {
    private ShortVideoListFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View viewTvClean;

    @UiThread
    public ShortVideoListFragment_ViewBinding(final ShortVideoListFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing or the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
        target.mCBAllCheck = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCBAllCheck'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onClean'");
        target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", TextView.class);
        viewTvClean = view;
        // The debouncing listener lets a rapid double tap reach onClean only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClean();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mCBAllCheck = null;
        target.mTvClean = null;

        // Removing the listener stops later clicks from calling onClean on an unbound fragment.
        viewTvClean.setOnClickListener(null);
        viewTvClean = null;
    }
}
