/*
 * Shows the retain dialog that follows a disagree on AppStatementDialog, offering one more chance
 * to agree or else leave. It has no callback of its own and reports through
 * AppStatementDialog.callback, which the statement dialog leaves set after onDisagree. Agreeing
 * calls onAgree(true). Closing calls onClose and then finishes the host activity. Both actions
 * clear the field. The link line is built the same way as in the statement dialog.
 */
package com.to.tosdk.statement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.to.base.common.DeviceUtils;
import com.to.tosdk.R;

import app.core.dialog.BaseDialogFragment;
import app.nodes.web.WebViewActivity;

/**
 * The type App statement dialog.
 * 隐私声明挽留对话框
 * <p>
 * NO.1 -> AppStatementDialog(点击不同意)
 */
public class AppStatementRetainDialog extends BaseDialogFragment implements View.OnClickListener {

    public static void showDialog4(FragmentManager fragmentManager) {
        AppStatementRetainDialog dialog = new AppStatementRetainDialog();
        dialog.showDialog(fragmentManager);
    }

    @Override
    protected int getLayoutId() {
        // A custom id is used only when it is greater than 0. The layout must contain btn_agree,
        // btn_close and tv_statement_jump, because onViewCreated uses them without a null check.
        return AppStatementHelper.retainLayoutRes > 0 ? AppStatementHelper.retainLayoutRes : R.layout.to_dialog_app_statement_retain;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }



    @Override
    protected float getDimAmount() {
        return 0.7f;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean shouldInterceptBack() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        TextView tvJump = view.findViewById(R.id.tv_statement_jump);
        String wdStatementJump = getString(R.string.to_wd_statement_retain);
        SpannableString spannableString = new SpannableString(wdStatementJump);

        String reference = getString(R.string.to_user_agreement);
        String policy = getString(R.string.to_privacy_policy);

        // Both labels must occur in to_wd_statement_retain; a missing one gives index -1, and
        // setSpan then throws.
        int indexRef = wdStatementJump.indexOf(reference);
        int indexPri = wdStatementJump.indexOf(policy);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(AppStatementHelper.getUserAgreementText(), getString(R.string.to_user_agreement));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Sets only the color and skips super, so the words show in blue without the
                // default underline.
                ds.setColor(0xFF188BFF);
            }
        }, indexRef, indexRef + reference.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(AppStatementHelper.getPrivacyPolicyText(), getString(R.string.to_privacy_policy));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF188BFF);
            }
        }, indexPri, indexPri + policy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvJump.setText(spannableString);
        tvJump.setHighlightColor(Color.TRANSPARENT);
        tvJump.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Open web page.
     *
     * @param url      the Url
     * @param noticeTitle the NoticeTitle
     */
    private void openWebPage(String url, String noticeTitle) {
        // The URL comes from AppStatementHelper, remote value first and then the default stored by
        // init.
        WebViewActivity.launch(activity, url, noticeTitle, true);
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isFastClick())
            return;

        if (v.getId() == R.id.btn_agree) {
            if (AppStatementDialog.callback != null) {
                // Reaches the AppStatementHelper wrapper, which saves agreement; clearing the
                // field keeps a second tap from reporting again.
                AppStatementDialog.callback.onAgree(true);
                AppStatementDialog.callback = null;
            }
            dismiss();
        } else if (v.getId() == R.id.btn_close) {
            if (AppStatementDialog.callback != null) {
                AppStatementDialog.callback.onClose();
                AppStatementDialog.callback = null;
            }
            dismiss();
            // After onClose is reported the host activity is finished, so closing here leaves the
            // screen that started the flow; the check skips this when no activity is held.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
