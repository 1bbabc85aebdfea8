/*
 * Shows a full-screen error message after a failed withdrawal, built from arguments that the
 * static factory packs into the fragment. showErrorDialog stores the error code, the message and a
 * serializable WithdrawConfigBean. onViewCreated reads them back and dismisses at once if the
 * arguments or the bean are missing. For codes 100100 and 100017 it swaps in configured text and
 * reports a show event. onClick reads the errorCode field saved during view creation to report a
 * matching click event, and the earn-more button also broadcasts "action_wd_exit" inside the
 * process.
 */
package com.to.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.common.ScreenUtils;
import com.to.base.common.StringUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WithdrawConfigBean;
import app.remote.config.AdConfigManager;
import app.core.dialog.BaseDialogFragment;
import app.core.user.UserInfoManager;
import com.to.tosdk.R;

/**
 * 错误弹窗
 */

public class ErrorDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Argument keys shared by showErrorDialog and onViewCreated; renaming one side only would make
     * the dialog read defaults (0 or null) and dismiss for lack of a bean.
     */
    private static final String ARG_ERROR_CODE = "args_error_code";
    private static final String ARG_ERROR_MSG = "args_error_msg";
    private static final String ARG_CONFIG_BEAN = "args_config_bean";

    /**
     * Written in onViewCreated and read in onClick; it stays 0 if the view was never set up, and
     * then no click event is reported.
     */
    private int errorCode;

    /**
     * The bean must be non-null, otherwise onViewCreated dismisses the dialog before showing
     * anything.
     */
    public static void showErrorDialog(FragmentManager fragmentManager, int code, String message, WithdrawConfigBean bean) {
        ErrorDialog dialog = new ErrorDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_ERROR_CODE, code);
        arguments.putString(ARG_ERROR_MSG, message);
        arguments.putSerializable(ARG_CONFIG_BEAN, bean);

        dialog.setArguments(arguments);
        dialog.showDialog(fragmentManager);
    }

    @Override
    protected int getWidth() {
        return ScreenUtils.screenHeight;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_error_msg;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_earn_more) {
            dismiss();
            // The broadcast is sent after dismiss through LocalBroadcastManager, so only receivers
            // in this process registered for "action_wd_exit" get it.
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));

            // Maps the stored code to a click event id; any other code leaves eventId null, and
            // the isEmpty check below skips reporting.
            String eventId = null;
            if (errorCode == 100100) {
                eventId = "1000000016";
            } else if (errorCode == 100017) {
                eventId = "1000000017";
            }
            if (!TextUtils.isEmpty(eventId)) {
                EventParams event = new EventParams.Builder().setEventId(eventId).build();
                SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), event, null);
            }
        } else if (id == R.id.ll_root) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments there is no code, message or bean, so the dialog closes; the return
        // stops getInt from being called on null.
        if (null == getArguments()) {
            dismiss();
            return;
        }

        // getInt yields 0 when the key is absent, which matches neither special code.
        errorCode = getArguments().getInt(ARG_ERROR_CODE);
        String errorMessage = getArguments().getString(ARG_ERROR_MSG);

        WithdrawConfigBean bean = (WithdrawConfigBean) getArguments().getSerializable(ARG_CONFIG_BEAN);
        if (bean == null) {
            dismiss();
            return;
        }

        // The listener on rl_content consumes taps on the content card; its id matches no branch
        // in onClick, so those taps don't reach the root and don't close the dialog.
        view.setOnClickListener(this);
        view.findViewById(R.id.btn_earn_more).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);

        TextView tvLimits = view.findViewById(R.id.tv_limits);
        TextView tvRunOut = view.findViewById(R.id.tv_run_out);

        // For code 100100 the passed message is always replaced by the bean's gone message, and
        // tv_limits gets the configured reset text or, when that is empty, the string resource.
        if (errorCode == 100100) {
            errorMessage = bean.getGoneMessage();
            String goneResetMessage = bean.getGoneResetMessage();
            tvLimits.setText(!TextUtils.isEmpty(goneResetMessage) ? goneResetMessage : getString(R.string.to_wd_one_rmb_limits));
            //上报
            EventParams event = new EventParams.Builder().setEventId("1000000010")
                    .setParam1(bean.getIncome())
                    .build();
            // The show event carries the bean's income as its first parameter.
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), event, null);
        } else if (errorCode == 100017) {
            if (null != AdConfigManager.getWithdrawConfig()
                    && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().withdrawSignInMsg)) {
                // When the config has a non-empty sign-in message, it replaces the passed message.
                errorMessage = AdConfigManager.getWithdrawConfig().withdrawSignInMsg;
            }
            // 上报
            EventParams event = new EventParams.Builder().setEventId("1000000011").build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), event, null);
        }

        // Renders the final message as HTML; for codes other than the two above it is the message
        // passed to showErrorDialog, unchanged.
        tvRunOut.setText(StringUtils.fromHtml(errorMessage));
    }
}
