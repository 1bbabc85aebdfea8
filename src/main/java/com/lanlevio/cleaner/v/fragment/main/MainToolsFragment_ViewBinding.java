/*
 * Binds the fragment's RecyclerView and FrameLayout fields by view id and clears them again on
 * unbind. Unbind may run only once, because a second call throws IllegalStateException.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class MainToolsFragment_ViewBinding implements Unbinder {
    private MainToolsFragment target;

    @UiThread
    public MainToolsFragment_ViewBinding(MainToolsFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or of the wrong type, using the field description in the
        // message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainToolsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields, so any repeated unbind hits the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mCardView = null;
    }
}
