/*
 * Shows a bottom-anchored, full-width confirmation dialog whose title, HTML message, button labels
 * and cancelability come from a Builder. The static show methods build the fragment, store the
 * Builder as JSON in its arguments, attach the click listener and display it. The Builder is
 * parsed back when the view is created, and each button press calls the listener and then
 * dismisses the dialog. The listener lives only in a field, so a fragment the system recreates has
 * no listener and its buttons just dismiss.
 */
package com.lanlevio.cleaner.v.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseDialogFragment;
import com.lib.common.utils.JsonUtils;

public class AlertDialogFragment extends BaseDialogFragment {

    /**
     * Argument key under which setBuilder stores the Builder as a JSON string, so the settings
     * live in the fragment's arguments rather than only in memory.
     */
    private static final String KEY_BUILDER = "key_builder";

    /**
     * Both callbacks are empty by default, so a caller overrides only the button it cares about.
     */
    public static class DialogClickListener {
        public void onPositiveClick() {
        }

        public void onNegativeClick() {
        }
    }

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_tips)
    TextView mTipsTv;
    @BindView(R.id.tv_no)
    TextView mNegativeTv;
    @BindView(R.id.tv_yes)
    TextView mPositiveTv;

    private DialogClickListener listener;
    /**
     * Stays null until onDialogViewCreated parses the arguments, and also stays null if parsing
     * returns null.
     */
    private Builder builder;

    public static void show(FragmentManager fragmentManager, String message,
                            DialogClickListener listener) {
        // Shortcut for the common case: the message only, with a cancelable dialog.
        AlertDialogFragment.showCancelable(fragmentManager, message, true, listener);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Outside touches cancel the dialog only when a parsed Builder allows it; before parsing,
        // or when the JSON failed to parse, the answer is false.
        return builder != null && builder.cancelable;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the reference when the dialog closes, so a later dismiss or click cannot reach the
        // caller's object.
        if (listener != null) {
            listener = null;
        }
    }

    @OnClick(R.id.tv_no)
    public void onNegativeClick() {
        if (listener != null) {
            listener.onNegativeClick();
        }

        // The listener runs first and the dialog is dismissed afterwards; the state-loss variant
        // avoids an exception if this happens after the host saved its state.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_yes)
    public void onPositiveClick() {
        if (listener != null) {
            listener.onPositiveClick();
        }

        dismissAllowingStateLoss();
    }

    public static void showCancelable(FragmentManager fragmentManager, String message,
                                      boolean cancelable, DialogClickListener listener) {
        Builder builder = new Builder();
        builder.setMessage(message).setCancelable3(cancelable);

        showWithBuilder(fragmentManager, builder, listener);
    }

    public static void showWithBuilder(FragmentManager fragmentManager, Builder builder,
                                       DialogClickListener listener) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        // Arguments must be set before the dialog is shown, because onDialogViewCreated reads them
        // back.
        dialog.setBuilder(builder);
        dialog.setListener(listener);
        dialog.showDialog(fragmentManager);
    }

    public void setBuilder(Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BUILDER, JsonUtils.toJson(builder));
        setArguments(bundle);
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomBottomDialogAnim;
    }

    @Override
    public int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_alert;
    }

    @Override
    protected void onDialogViewCreated(View view) {
        // Requires setBuilder to have run before this point, because getArguments() is only
        // populated by it.
        builder = JsonUtils.fromJson(getArguments().getString(KEY_BUILDER), Builder.class);
        if (builder == null) {
            return;
        }

        // Each empty or null field leaves the text from the layout in place, so a Builder with
        // only a message keeps the default title and button labels.
        if (!TextUtils.isEmpty(builder.title)) {
            mTitleTv.setText(builder.title);
        }

        if (!TextUtils.isEmpty(builder.message)) {
            // The message is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            mTipsTv.setText(Html.fromHtml(builder.message));
        }

        if (!TextUtils.isEmpty(builder.negativeText)) {
            mNegativeTv.setText(builder.negativeText);
        }

        if (!TextUtils.isEmpty(builder.positiveText)) {
            mPositiveTv.setText(builder.positiveText);
        }

        // Back-key cancelation follows the same flag that controls outside-touch cancelation.
        setCancelable(builder.cancelable);
    }

    /**
     * Fluent holder for the dialog settings; it starts cancelable, and its private fields are what
     * gets serialized into the arguments.
     */
    public static class Builder {
        private boolean cancelable = true;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable3(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * Passes this Builder as is to showWithBuilder; setters called afterwards have no effect,
         * because the JSON is already written.
         */
        public void show(FragmentManager fragmentManager, DialogClickListener listener) {
            showWithBuilder(fragmentManager, this, listener);
        }

    }
}
