/*
 * Butter Knife binding for CommonHeaderView. It finds the title and both icons in the source view
 * and stores them in the header's fields. unbind nulls those fields again and throws if they were
 * already cleared.
 */
package com.lanlevio.cleaner.v.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class CommonHeaderView_ViewBinding implements Unbinder {
    private CommonHeaderView header;

    @UiThread
    public CommonHeaderView_ViewBinding(CommonHeaderView header) {
        // Uses the header itself as the root to search, which matches ButterKnife.bind(this) in
        // the view.
        this(header, header);
    }

    @UiThread
    public CommonHeaderView_ViewBinding(CommonHeaderView header, View source) {
        this.header = header;

        // Each lookup throws if the inflated layout lacks the id or the view has another type.
        header.mTitleFtv = Utils.findRequiredViewAsType(source, R.id.title_ftv, "field 'mTitleFtv'", TextView.class);
        header.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        header.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommonHeaderView header = this.header;
        // Guards against a second unbind.
        if (header == null) throw new IllegalStateException("Bindings already cleared.");
        this.header = null;

        header.mTitleFtv = null;
        header.mIvLeft = null;
        header.mIvRight = null;
    }
}
