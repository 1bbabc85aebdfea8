/*
 * Generic confirm/cancel alert built as a dialog fragment. Callers fill a serializable Builder
 * with title, tips, button texts and flags. showBuilder stores it in the arguments and keeps the
 * ButtonListener in a plain field before showing. onViewCreated reads the Builder back, falls back
 * to the host activity as listener when none was set, and binds texts, buttons and cancel
 * behaviour. Button taps notify the listener and dismiss, and onDismiss drops the listener
 * reference.
 */
package com.to.withdraw.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.tosdk.R;
import app.core.dialog.BaseDialogFragment;

import java.io.Serializable;

public class ToAlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private final static String KEY_BUILDER = "key_builder";
    /**
     * These view references are filled in onViewCreated and are null before it.
     */
    TextView titleView;
    TextView tipsView;
    TextView noButton;
    TextView yesButton;

    /**
     * Read back from the arguments in onViewCreated; until then isCanceledOnTouchOutside reports
     * false.
     */
    private Builder builder;
    /**
     * Kept outside the arguments, so it is lost if the fragment is recreated; onViewCreated then
     * tries the host activity instead.
     */
    private ButtonListener listener;

    /**
     * Shows tips only, with the default title and button texts, and allows cancelling by back or
     * outside tap.
     */
    public static void showMessage(FragmentManager fragmentManager, String tips, ButtonListener listener) {
        showWithCancelable(fragmentManager, tips, true, listener);
    }

    public static void showWithCancelable(FragmentManager fragmentManager, String tips, boolean cancelable, ButtonListener listener) {
        showBuilder(fragmentManager, new Builder()
                .setTips(tips)
                .setCancelableOutside(cancelable), listener);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Returns false while builder is still null, which holds until onViewCreated has read it.
        return builder != null && builder.cancelableOutside;
    }

    public static void showBuilder(FragmentManager fragmentManager, Builder builder, ButtonListener listener) {
        ToAlertDialogFragment alert = new ToAlertDialogFragment();
        alert.setBuilder(builder);
        alert.setListener(listener);
        alert.showDialog(fragmentManager);
    }

    /**
     * Replaces any existing arguments with a fresh Bundle holding only the builder, which survives
     * fragment recreation because it is Serializable.
     */
    public void setBuilder(Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BUILDER, builder);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_alert;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the listener after dismissal means the dialog holds no reference to the
        // caller's object once it is gone.
        if (listener != null) {
            listener = null;
        }
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat taps are still tracked but cause no listener call and no dismiss.
        if(DeviceUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_no) {
            if (listener != null) {
                listener.onCancel();
            }
            // dismissAllowingStateLoss lets the dialog close even after the host's state has been
            // saved.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // With no arguments or no builder there is nothing to display, so the dialog closes
        // itself.
        if (getArguments() == null) {
            dismiss();
            return;
        }

        builder = (Builder) getArguments().getSerializable(KEY_BUILDER);
        if (builder == null) {
            dismiss();
            return;
        }

        // After recreation an activity implementing ButtonListener receives the button events;
        // otherwise taps only dismiss.
        if (listener == null) {
            if (activity instanceof ButtonListener) {
                listener = (ButtonListener) activity;
            }
        }

        titleView = view.findViewById(R.id.tv_title);
        tipsView = view.findViewById(R.id.tv_tips);
        noButton = view.findViewById(R.id.tv_no);
        noButton.setOnClickListener(this);
        yesButton = view.findViewById(R.id.tv_yes);
        yesButton.setOnClickListener(this);

        // An empty title falls back to the fixed default text, while empty tips leave whatever
        // text the layout defines.
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        } else {
            titleView.setText("温馨提示");
        }
        if (!TextUtils.isEmpty(builder.tips)) {
            tipsView.setText(builder.tips);
        }
        // With positiveOnly the no button is removed and the yes button's left margin is zeroed;
        // negativeText is then ignored.
        if (builder.positiveOnly) {
            noButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) yesButton.getLayoutParams();
            params.leftMargin = 0;
            yesButton.setLayoutParams(params);
        } else {
            if (!TextUtils.isEmpty(builder.negativeText)) {
                noButton.setText(builder.negativeText);
            }
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            yesButton.setText(builder.positiveText);
        }

        // setCancelable(false) blocks cancelling by both back and outside tap.
        setCancelable(builder.cancelableOutside);
        if (!builder.cancelableOutside) {
            // Back key-down events are consumed by returning true; other keys and back key-up
            // return false.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
                }
            });
        }
    }

    /**
     * Serializable holder of every display option; each setter returns this so calls chain, and
     * unset strings fall back to layout or default texts.
     */
    public static class Builder implements Serializable {
        private String title;
        private String tips;
        private String negativeText;
        private String positiveText;
        private boolean positiveOnly;
        private boolean cancelableOutside;

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder showPositiveOnly(boolean only) {
            this.positiveOnly = only;
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelable) {
            this.cancelableOutside = cancelable;
            return this;
        }

        /**
         * Shortcut for showBuilder with this builder as the options.
         */
        public void showThisDialog(FragmentManager fragmentManager, ButtonListener listener) {
            showBuilder(fragmentManager, this, listener);
        }
    }


    /**
     * Receives the yes and no taps; each callback runs just before the dialog dismisses.
     */
    public interface ButtonListener {

        void onConfirm();

        void onCancel();
    }
}
