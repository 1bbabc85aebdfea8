/*
 * Lets the user type a coin amount and request that many coins from WithdrawManager, but only when
 * SdkApi reports a non-release environment. onViewCreated wires the clicks, focuses the amount
 * field, picks whole or decimal input from WithdrawManager.coinRatio and asks for the soft
 * keyboard. The reward button leads to submitReward, which validates the text and calls
 * getCoinsReward. On success it refreshes matching fragments of the host activity before closing.
 */
package com.to.withdraw.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ToastUtil;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import app.core.dialog.BaseDialogFragment;
import long_.final_.withdraw.AmountListener;
import sdk.core.withdraw.WithdrawManager;
import app.sdk.wallet.ui.withdraw.head.WithdrawHeadFragment;
import sdk.core.withdraw.ui.fragment.checkin.WithdrawFragment;

public class RewardCoinsDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Assigned in onViewCreated and read by submitReward, so it is only usable once the view
     * exists.
     */
    private EditText amountInput;

    public static void show(FragmentManager manager) {
        new RewardCoinsDialog().showDialog(manager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_coins;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reward_coins) {
            //奖励金币
            submitReward();
        } else if (id == R.id.ll_root) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Text that fails to parse falls back to 0, so "abc", "" and "-3" are all rejected with a
     * toast. "12.5" goes on to the environment check.
     */
    private void submitReward() {
        String amountStr = amountInput.getText().toString();
        float amount;
        try {
            amount = Float.parseFloat(amountStr);
        } catch (Exception e) {
            e.printStackTrace();
            amount = 0;
        }
        if (amount <= 0) {
            ToastUtil.showToast("输入金币不合法");
            return;
        }
        //只允许在测试环境调用
        if (SdkApi.isReleaseEnv()) {
            ToastUtil.showToast("正式环境不允许调用!");
            return;
        }
        // The callback's amount parameter shadows the requested one and is the value shown in the
        // success toast.
        WithdrawManager.getInstance().getCoinsReward(amount, new AmountListener() {
            @Override
            public void onAmount(float amount) {
                // If the activity is gone when the callback runs, the fragment refresh is skipped
                // while the toast and dismiss still run.
                if (getActivity() != null) {
                    // Only top-level fragments of the activity's support manager are visited. A
                    // head fragment refreshes its coin count and a withdraw fragment runs its
                    // finish handling.
                    for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof WithdrawHeadFragment)
                            ((WithdrawHeadFragment) fragment).refreshCoins();
                        if (fragment instanceof WithdrawFragment) {
                            ((WithdrawFragment) fragment).onWithdrawFinished();
                        }
                    }
                }
                ToastUtil.showToast("当前金币：" + amount);
                dismiss();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(this);
        view.findViewById(R.id.btn_reward_coins).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        amountInput = view.findViewById(R.id.et_reward_coins);
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
        amountInput.requestFocus();
        // With a coinRatio of 10000 only whole numbers can be typed. Otherwise decimal numbers
        // can.
        if (WithdrawManager.coinRatio == 10000) {
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        //弹起键盘
        if (getDialog() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
