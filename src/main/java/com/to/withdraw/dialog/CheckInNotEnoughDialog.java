/*
 * Shows a full-screen dialog saying that not enough check-in days have been reached. The static
 * show method packs the required day count and an income string into the fragment arguments.
 * onViewCreated reads them back and compares them with the day count from UserInfoManager. It then
 * fills the shared not-enough layout with resource texts or remote overrides. Clicks either only
 * dismiss, or dismiss and send a local "action_wd_exit" broadcast.
 */
package com.to.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.R;
import app.core.user.UserInfoManager;
import app.core.dialog.BaseDialogFragment;
import app.remote.config.AdConfigManager;

public class CheckInNotEnoughDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String KEY_NEED_CHECK_IN_DAY = "args_need_check_in_day";
    private static final String KEY_INCOME = "args_income";


    /**
     * Values travel in the arguments Bundle rather than in fields, so they are restored if the
     * system recreates the fragment.
     */
    public static void show(FragmentManager manager, int needCheckInDay, String income) {
        CheckInNotEnoughDialog dialog = new CheckInNotEnoughDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_NEED_CHECK_IN_DAY, needCheckInDay);
        args.putString(KEY_INCOME, income);
        dialog.setArguments(args);
        dialog.showDialog(manager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_not_enough;
    }

    @Override
    protected int getWidth() {
        return ScreenUtils.screenHeight;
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
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Earn-more dismisses, then broadcasts through LocalBroadcastManager, so only receivers in
        // this process hear it. A tap on ll_root only dismisses, and any other clicked view, such
        // as rl_content, is only tracked.
        if (v.getId() == R.id.btn_earn_more) {
            dismiss();
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        } else if (v.getId() == R.id.ll_root) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is nothing to show, so the dialog closes itself before touching
        // any view.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        int needCheckInDay = getArguments().getInt(KEY_NEED_CHECK_IN_DAY);
        String income = getArguments().getString(KEY_INCOME);
        // The value of getType() is used here as the days already checked in; a missing
        // KEY_NEED_CHECK_IN_DAY reads as 0.
        int checkedInDay = UserInfoManager.getInstance().getType();

        // For example, 7 needed days and 3 checked-in days give diffDay 4.
        int diffDay = needCheckInDay - checkedInDay;
        String notEnoughTitle = getString(R.string.to_wd_sorry_check_in_not_enough);
        String tipsTitle = getString(R.string.to_wd_check_in_tips);
        String tipsContent = getString(R.string.to_wd_check_in_full_tips);
        String button = getString(R.string.to_wd_check_in_tomorrow);
        // Each remote field replaces its resource default only when non-empty, so a partial config
        // mixes remote and local texts.
        if (AdConfigManager.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().signInNotEnoughTitle))
                notEnoughTitle = AdConfigManager.getWithdrawConfig().signInNotEnoughTitle;
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().signInNotEnoughSubTitle))
                tipsTitle = AdConfigManager.getWithdrawConfig().signInNotEnoughSubTitle;
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().signInNotEnoughText))
                tipsContent = AdConfigManager.getWithdrawConfig().signInNotEnoughText;
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().signInNotEnoughBtn))
                button = AdConfigManager.getWithdrawConfig().signInNotEnoughBtn;
        }
        // The template receives checked-in days, remaining days and income in that order, so
        // "%d/%d/%s" with 3, 4 and "10" yields "3/4/10". A remote template that needs more
        // arguments or other conversions makes String.format throw.
        tipsContent = String.format(tipsContent,checkedInDay,diffDay,income);
        TextView notEnoughView = view.findViewById(R.id.tv_not_enough);
        notEnoughView.setText(notEnoughTitle);
        TextView tipsTitleView = view.findViewById(R.id.tv_tips_title);
        tipsTitleView.setText(tipsTitle);
        TextView tipsContentView = view.findViewById(R.id.tv_tips);
        tipsContentView.setText(tipsContent);
        TextView buttonView = view.findViewById(R.id.btn_earn_more);
        buttonView.setText(button);
        buttonView.setOnClickListener(this);
        // The root view and rl_content both report clicks here; only a view whose id is ll_root
        // dismisses on tap.
        view.setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
    }
}
