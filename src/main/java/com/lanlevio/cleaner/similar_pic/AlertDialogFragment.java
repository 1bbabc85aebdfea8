/*
 * Shows a centered confirm dialog whose texts and flags come from a DialogBuilder. The static show
 * methods create the fragment, store the builder as JSON in its arguments, attach the callback and
 * show it. onDialogViewCreated later parses the builder back and fills the bound views. Each
 * button runs the matching callback method and then dismisses the dialog, and dismissal drops the
 * callback.
 */
package com.lanlevio.cleaner.similar_pic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseDialogFragment;
import com.lib.common.utils.JsonUtils;
import com.to.base.common.ScreenUtils;

public class AlertDialogFragment extends BaseDialogFragment {

    /**
     * Arguments key under which the builder is stored as a JSON string.
     */
    private static final String KEY_BUILDER = "key_builder";

    @BindView(R.id.tv_title)
    TextView mTitleTv;

    @BindView(R.id.tv_tips)
    TextView mTipsTv;

    @BindView(R.id.tv_no)
    TextView mNegativeTv;

    @BindView(R.id.tv_yes)
    TextView mPositiveTv;
    /**
     * Held only in this field, unlike the builder, which goes into the arguments Bundle; onDismiss
     * sets it back to null.
     */
    private DialogCallback callback;
    /**
     * Null until onDialogViewCreated parses it from the arguments.
     */
    private DialogBuilder builder;

    /**
     * Shortcut that shows a message-only dialog with cancelable set to true.
     */
    public static void show(FragmentManager manger, String message, DialogCallback callback) {
        showCancelable(manger, message, true, callback);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Returns false until the builder has been parsed, so an outside touch cannot cancel the
        // dialog before its views are filled.
        return builder != null && builder.cancelable;
    }

    @Override
    public int getDialogWidth() {
        // Leaves 24dp of margin on each side: on a 1080px-wide screen at density 3, dp2px(48) is
        // 144 and the width is 936px.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(48.0F);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releasing the callback here means clicks that arrive after dismissal reach nothing.
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * The callback runs before the dismiss, while the fragment still holds it; onDismiss would
     * null it otherwise.
     */
    @OnClick(R.id.tv_no)
    public void onNegativeClick() {
        if (null != callback) {
            callback.onCancel();
        }

        dismissAllowingStateLoss();
    }

    /**
     * Same order as the negative button: confirm first, then dismiss.
     */
    @OnClick(R.id.tv_yes)
    public void onPositiveClick() {
        if (null != callback) {
            callback.onConfirm();
        }

        dismissAllowingStateLoss();
    }

    /**
     * Builds a builder that has only a message and the cancelable flag, so the title falls back to
     * the default string and the buttons keep their layout texts.
     */
    public static void showCancelable(FragmentManager manager, String message, boolean cancelable,
                                      DialogCallback callback) {
        DialogBuilder builder = new DialogBuilder()
                .setMessage(message)
                .setCancelable(cancelable);
        showBuilder(manager, builder, callback);
    }

    /**
     * The builder goes into the arguments before showDialog, so onDialogViewCreated can read it
     * back.
     */
    public static void showBuilder(FragmentManager manager,
                                   DialogBuilder builder,
                                   DialogCallback callback) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setBuilder(builder);
        fragment.setCallback(callback);
        fragment.showDialog(manager);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_alert;
    }

    /**
     * Replaces the whole arguments Bundle with the builder's JSON form. Call it before the
     * fragment is shown.
     */
    public void setBuilder(DialogBuilder dialogBuilder) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BUILDER, JsonUtils.toJson(dialogBuilder));
        setArguments(bundle);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDialogViewCreated(View view) {
        // Needs setBuilder to have run; without it, getArguments() returns null.
        builder = JsonUtils.fromJson(getArguments().getString(KEY_BUILDER), DialogBuilder.class);
        // If parsing yields null, the views keep their layout defaults and cancelability is left
        // unchanged.
        if (builder == null) {
            return;
        }

        // An empty or null title falls back to the common_remind string.
        if (!TextUtils.isEmpty(builder.title)) {
            mTitleTv.setText(builder.title);
        } else {
            mTitleTv.setText(R.string.common_remind);
        }

        if (!TextUtils.isEmpty(builder.message)) {
            mTipsTv.setText(builder.message);
        }


        // hideNegative wins over negativeText: a hidden button ignores any text that was set.
        if (builder.hideNegative) {
            mNegativeTv.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(builder.negativeText)) {
                mNegativeTv.setText(builder.negativeText);
            }
        }

        if (!TextUtils.isEmpty(builder.positiveText)) {
            mPositiveTv.setText(builder.positiveText);
        }

        // Applies the builder's flag to back-press cancelling too, matching
        // isCanceledOnTouchOutside.
        setCancelable(builder.cancelable);
    }

    /**
     * Plain fields that JsonUtils serializes into the fragment arguments. Setters return this for
     * chaining. Both booleans default to false, so a builder without setCancelable gives a dialog
     * that cannot be cancelled.
     */
    public static class DialogBuilder {
        private String message;
        private String title;
        private String negativeText;
        private String positiveText;
        private boolean hideNegative;
        private boolean cancelable;

        public DialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setHideNegative(boolean hideNegative) {
            this.hideNegative = hideNegative;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Same as calling AlertDialogFragment.showBuilder with this builder.
         */
        public void show(FragmentManager manager, DialogCallback callback) {
            AlertDialogFragment.showBuilder(manager, this, callback);
        }
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the button
     * they care about.
     */
    public static class DialogCallback {

        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
