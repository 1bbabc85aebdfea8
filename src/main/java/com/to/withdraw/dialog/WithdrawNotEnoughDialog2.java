/*
 * Shows a balance-not-enough notice as a dialog fragment. Its title, subtitle, body and button
 * text default to string resources, and each can be replaced by a non-empty remote config value.
 * show() passes keyIndex through the fragment arguments, and onViewCreated reads it back to choose
 * which analytics event ids to report on display and on the button tap. The button closes the
 * dialog and broadcasts action_wd_exit locally to the withdraw page.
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

import app.remote.config.AdConfigManager;
import app.core.dialog.BaseDialogFragment;
import app.core.user.UserInfoManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ScreenUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;

/**
 * 提现余额不足弹窗
 */
public class WithdrawNotEnoughDialog2 extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument key for the index that onViewCreated reads back.
     */
    private static final String ARG_KEY_INDEX = "args_key_index";

    /**
     * Creates the fragment with keyIndex in its arguments, which the framework restores when the
     * fragment is recreated.
     */
    public static void show(FragmentManager fragmentManager, int keyIndex) {
        WithdrawNotEnoughDialog2 dialog = new WithdrawNotEnoughDialog2();
        Bundle args = new Bundle();
        args.putInt(ARG_KEY_INDEX, keyIndex);
        dialog.setArguments(args);
        dialog.showDialog(fragmentManager);
    }

    private int keyIndex;

    @Override
    protected int getWidth() {
        return ScreenUtils.screenHeight;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_not_enough;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The whole view listens for clicks, but onClick closes only for the ll_root id.
        // rl_content also has a listener with no matching branch, so taps on the content are only
        // tracked.
        view.setOnClickListener(this);

        String sorryNotEnough = getString(R.string.to_wd_sorry_not_enough);
        String gameTips = getString(R.string.to_wd_game_tips);
        String fullTips = getString(R.string.to_wd_full_tips);
        String earnMoreFirst = getString(R.string.to_wd_earn_more_first);

        // Each config text is applied only when non-empty, so a partly filled config mixes remote
        // and default texts.
        if (AdConfigManager.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().balanceNotEnoughTitle)) {
                sorryNotEnough = AdConfigManager.getWithdrawConfig().balanceNotEnoughTitle;
            }
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().balanceNotEnoughSubTitle)) {
                gameTips = AdConfigManager.getWithdrawConfig().balanceNotEnoughSubTitle;
            }
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().balanceNotEnoughText)) {
                fullTips = AdConfigManager.getWithdrawConfig().balanceNotEnoughText;
            }
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().balanceNotEnoughBtn)) {
                earnMoreFirst = AdConfigManager.getWithdrawConfig().balanceNotEnoughBtn;
            }
        }

        TextView tvSorryNotEnough = view.findViewById(R.id.tv_not_enough);
        tvSorryNotEnough.setText(sorryNotEnough);

        TextView gameTipsTv = view.findViewById(R.id.tv_tips_title);
        gameTipsTv.setText(gameTips);

        TextView fullTipsTv = view.findViewById(R.id.tv_tips);
        fullTipsTv.setText(fullTips);

        TextView earnFullFirstTv = view.findViewById(R.id.btn_earn_more);
        earnFullFirstTv.setText(earnMoreFirst);
        view.findViewById(R.id.btn_earn_more).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);

        // Missing arguments count as index 0. Any non-zero index selects the second event id: for
        // example, 0 reports the first id, while 1 or 5 report the second.
        keyIndex = getArguments() != null ? getArguments().getInt(ARG_KEY_INDEX) : 0;
        String eventId = keyIndex == 0 ? "1000000006" : "1000000007";
        EventParams params = new EventParams.Builder()
                .setEventId(eventId).build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.btn_earn_more == v.getId()) {
            // The dialog is dismissed before the broadcast is sent, and the exit event id is again
            // chosen by keyIndex.
            dismiss();
            //发送退出提现页面的广播
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            String eventId = keyIndex == 0 ? "1000000012" : "1000000013";

            EventParams params = new EventParams.Builder()
                    .setEventId(eventId).build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
        } else if (R.id.ll_root == v.getId()) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
