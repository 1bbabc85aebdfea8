/*
 * Butter Knife view binding for DeepCleanAdapter.NormalViewHolder. The constructor finds the four
 * display views by id and stores them in the holder, then routes taps on the root view to the
 * holder's onClick. unbind undoes both steps, and it must follow construction only once.
 */
package com.lanlevio.cleaner.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class DeepCleanAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    private DeepCleanAdapter.NormalViewHolder target;

    private View viewRoot;

    @UiThread
    public DeepCleanAdapter$NormalViewHolder_ViewBinding(final DeepCleanAdapter.NormalViewHolder target,
                                                         View source) {
        this.target = target;

        View view;
        // Each lookup throws, with the quoted field text in its message, if the layout lacks the
        // id or the view has another type.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
        viewRoot = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepCleanAdapter.NormalViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.tvSize = null;

        // Removing the listener drops the anonymous class's captured reference to target.
        viewRoot.setOnClickListener(null);
        viewRoot = null;
    }
}
