/*
 * Tells the user their level is too low to withdraw, using texts from the remote withdraw config
 * when they are set and string resources otherwise. showNotEnoughDialog needs no arguments.
 * onViewCreated fills the four texts, wires the clicks and reports a show event. The earn-more
 * button reports its own event, dismisses and broadcasts "action_wd_exit", while a tap on the root
 * only dismisses.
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
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import app.remote.config.AdConfigManager;
import app.core.dialog.BaseDialogFragment;
import app.core.user.UserInfoManager;
import com.to.tosdk.R;

public class NotEnoughDialog extends BaseDialogFragment implements View.OnClickListener {
    public static void showNotEnoughDialog(FragmentManager fragmentManager) {
        new NotEnoughDialog().showDialog(fragmentManager);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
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
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_not_enough;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_earn_more) {
            // The click event is reported before the dismiss and the exit broadcast, so it is sent
            // even though the dialog then closes.
            EventParams event = new EventParams.Builder().setEventId("1000000042").build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), event, null);
            dismiss();
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        } else if (id == R.id.ll_root) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These four locals hold, in order, the title for tv_not_enough, the subtitle for
        // tv_tips_title, the body for tv_tips and the button label, starting from resource
        // defaults.
        String appId = getString(R.string.to_wd_sorry_level_not_enough);
        String applyCount = getString(R.string.to_wd_game_tips);
        String gold = getString(R.string.to_wd_level_full_tips);
        String goneMessages = getString(R.string.to_wd_continue_game);

        // Each config field overrides its default on its own and only when non-empty. A null
        // config or an empty field keeps the resource text; for example, a config with only
        // levelNotEnoughBtn set changes just the button label.
        if (null != AdConfigManager.getWithdrawConfig()) {
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().levelNotEnoughTitle)) {
                appId = AdConfigManager.getWithdrawConfig().levelNotEnoughTitle;
            }
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().levelNotEnoughSubTitle)) {
                applyCount = AdConfigManager.getWithdrawConfig().levelNotEnoughSubTitle;
            }

            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().levelNotEnoughText)) {
                gold = AdConfigManager.getWithdrawConfig().levelNotEnoughText;
            }
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().levelNotEnoughBtn)) {
                goneMessages = AdConfigManager.getWithdrawConfig().levelNotEnoughBtn;
            }
        }

        ((TextView) view.findViewById(R.id.tv_not_enough)).setText(appId);
        ((TextView) view.findViewById(R.id.tv_tips_title)).setText(applyCount);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(gold);
        // The earn-more button is treated as a TextView so that its label can be set from the
        // resolved text.
        TextView viewById = view.findViewById(R.id.btn_earn_more);
        viewById.setText(goneMessages);
        viewById.setOnClickListener(this);
        // Root taps go to onClick, which dismisses only when the id is ll_root; the rl_content
        // listener swallows taps on the card so they don't fall through to the root.
        view.setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);

        // 上报
        EventParams event = new EventParams.Builder().setEventId("1000000041").build();
        // The show event is reported on every view creation, including re-creation of the same
        // dialog.
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), event, null);
    }
}
