/*
 * Finds SettingsActivity2's header view and its two RecyclerViews by id when constructed, assigns
 * them to the activity's fields, and sets those fields back to null on unbind.
 */
package com.lanlevio.cleaner.v.a;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;

public class SettingsActivity2_ViewBinding implements Unbinder {
    private SettingsActivity2 target;

    @UiThread
    public SettingsActivity2_ViewBinding(SettingsActivity2 target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity2_ViewBinding(SettingsActivity2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
        target.mRvPush = Utils.findRequiredViewAsType(source, R.id.rv_push, "field 'mRvPush'", RecyclerView.class);
        target.mRvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'mRvMore'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity2 target = this.target;
        // target is cleared before the fields, so a second unbind sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRvPush = null;
        target.mRvMore = null;
    }
}
