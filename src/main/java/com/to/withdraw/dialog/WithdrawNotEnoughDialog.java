/*
 * Full-screen dialog showing the "active not enough" texts, reusing the same layout as the
 * check-in variant. onViewCreated starts from resource texts, replaces each with a non-empty field
 * of the remote withdraw config, and binds them. Unlike the check-in dialog it takes no arguments
 * and formats nothing. The earn-more button dismisses and broadcasts "action_wd_exit" locally,
 * while ll_root taps only dismiss.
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
import app.core.dialog.BaseDialogFragment;
import app.remote.config.AdConfigManager;

public class WithdrawNotEnoughDialog extends BaseDialogFragment implements View.OnClickListener {

    public static void show(FragmentManager manager) {
        new WithdrawNotEnoughDialog().showDialog(manager);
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
        // The exit broadcast is sent after dismiss, on the clicked view's context, and reaches
        // only receivers registered with LocalBroadcastManager in this process.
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
        String notEnoughTitle = getString(R.string.to_wd_sorry_active_not_enough);
        String tipsTitle = getString(R.string.to_wd_game_tips);
        String tipsContent = getString(R.string.to_wd_active_full_tips);
        String button = getString(R.string.to_wd_continue_game);
        // With no config all four defaults stay. Each non-empty field replaces only its own text,
        // so a config with just a title still shows the default tips and button.
        if (AdConfigManager.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().activeNotEnoughTitle)) {
                notEnoughTitle = AdConfigManager.getWithdrawConfig().activeNotEnoughTitle;
            }
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().activeNotEnoughSubTitle)) {
                tipsTitle = AdConfigManager.getWithdrawConfig().activeNotEnoughSubTitle;
            }
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().activeNotEnoughText)) {
                tipsContent = AdConfigManager.getWithdrawConfig().activeNotEnoughText;
            }
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().activeNotEnoughBtn)) {
                button = AdConfigManager.getWithdrawConfig().activeNotEnoughBtn;
            }
        }
        TextView notEnoughView = view.findViewById(R.id.tv_not_enough);
        notEnoughView.setText(notEnoughTitle);
        TextView tipsTitleView = view.findViewById(R.id.tv_tips_title);
        tipsTitleView.setText(tipsTitle);
        TextView tipsContentView = view.findViewById(R.id.tv_tips);
        // tipsContent is shown verbatim, so any format specifiers in a remote text appear as
        // typed.
        tipsContentView.setText(tipsContent);
        TextView buttonView = view.findViewById(R.id.btn_earn_more);
        buttonView.setText(button);
        buttonView.setOnClickListener(this);
        // rl_content gets the listener as well but matches no branch, so taps on the content area
        // are tracked without dismissing.
        view.setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
    }
}
