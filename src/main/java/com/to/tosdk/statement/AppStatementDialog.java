/*
 * Shows the startup privacy statement as a full-height dialog. onViewCreated fills its title, link
 * line and detail text, and the user's choice is reported through the static callback.
 * AppStatementHelper sets that callback before calling showDialog2. Agreeing calls onAgree(true)
 * and clears the callback. Disagreeing calls onDisagree, keeps the callback and opens
 * AppStatementRetainDialog, which reads and clears the same field.
 */
package com.to.tosdk.statement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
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
 * app启动隐私声明对话框
 * <p>
 * ----NO.1---
 * AppStatementDialog.showDialog2
 * StatementCallback : 用于记录是否同意
 * AppStatementHelper : 记录是否同意，控制流程走向
 */
public class AppStatementDialog extends BaseDialogFragment implements View.OnClickListener {

    public static void showDialog2(FragmentManager fragmentManager) {
        AppStatementDialog dialog = new AppStatementDialog();
        dialog.showDialog(fragmentManager);
    }

    public static void setCallback(StatementCallback callback) {
        AppStatementDialog.callback = callback;
    }

    /**
     * Held statically and shared with AppStatementRetainDialog, so it outlives any single dialog
     * instance; it becomes null once an agree or close has been reported.
     */
    public static StatementCallback callback;

    @Override
    protected int getLayoutId() {

        // A custom layout is used only when its id is greater than 0. It must contain btn_agree,
        // btn_disagree, tv_title, tv_statement_jump and tv_detail, because onViewCreated looks up
        // each one and uses it without a null check.
        return AppStatementHelper.layoutRes > 0 ? AppStatementHelper.layoutRes : R.layout.to_dialog_app_statement;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (callback != null) {
            callback.onShow();
        }
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_disagree).setOnClickListener(this);

        TextView tvTitle = view.findViewById(R.id.tv_title);

        // labelRes is 0 when the application label is not a string resource, and the title is then
        // formatted with an empty app name.
        int appLabelRes = activity.getApplicationInfo().labelRes;
        String appName = appLabelRes != 0 ? getString(appLabelRes) : "";
        tvTitle.setText(getString(R.string.to_app_statement_title, appName));

        TextView tvJump = view.findViewById(R.id.tv_statement_jump);
        String wdStatementJump = getString(R.string.to_wd_statement_jump);
        SpannableString spannableString = new SpannableString(wdStatementJump);

        String reference = getString(R.string.to_user_agreement);
        String policy = getString(R.string.to_privacy_policy);

        // Both labels must occur in the link text; otherwise indexOf returns -1 and setSpan gets a
        // negative start and throws. For example, a label of length 4 found at index 10 gives a
        // span from 10 to 14.
        int indexRef = wdStatementJump.indexOf(reference);
        int indexPri = wdStatementJump.indexOf(policy);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(AppStatementHelper.getUserAgreementText(), getString(R.string.to_user_agreement));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Skipping super leaves the default link underline off, so only the blue color
                // marks the clickable words.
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
        // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight
        // hides the tap background.
        tvJump.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvDetail = view.findViewById(R.id.tv_detail);
        String detailText = AppStatementHelper.getStatementContent();
        // Tries the remote intro first, then the configured default via getStatementContent. Only
        // when both are empty does it use the built-in full statement formatted with the app name.
        tvDetail.setText(TextUtils.isEmpty(detailText) ? getString(R.string.to_wd_statement_full, appName) : detailText);
    }

    /**
     * Open web page.
     *
     * @param url      the Url
     * @param noticeTitle the NoticeTitle
     */
    private void openWebPage(String url, String noticeTitle) {
        WebViewActivity.launch(activity, url, noticeTitle, true);
    }

    @Override
    protected boolean shouldInterceptBack() {
        return true;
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
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isFastClick())
            return;

        if (v.getId() == R.id.btn_agree) {
            if (callback != null) {
                callback.onAgree(true);
                // Cleared after reporting so the same static field cannot report agreement a
                // second time.
                callback = null;
            }
            dismiss();
        } else if (v.getId() == R.id.btn_disagree) {
            if (callback != null) {
                // Kept set because the retain dialog opened next reports agree or close through
                // this same field.
                callback.onDisagree();
            }
            AppStatementRetainDialog.showDialog4(getFragmentManager());
            dismiss();
        }
    }
}
