/*
 * Full-screen dialog for one withdraw option, read from a WithdrawConfigBean passed through
 * fragment arguments. On creation it shows the cash-card and red-packet balances and the remaining
 * count. Progress bars compare the user's login value and app level with the option's
 * requirements. Tapping the withdraw button repeats those checks, plus network, balance and login,
 * before applying through SdkApi. The outcome goes to WithdrawManager.rewardCallback and a toast,
 * and the dialog is dismissed; success also sends the local broadcast action_wd_apply_success.
 */
package app.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.base.common.MachineUtils;
import com.to.base.common.ScreenUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.widget.ProgressView;

import long_.final_.switch_.synchronized_.withdraw.WithdrawLoginActivity;
import app.core.ActivityStack;
import app.core.dialog.BaseDialogFragment;
import app.core.user.UserInfoManager;
import app.withdraw.callback.WithdrawManager;

public class WithdrawDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_CONFIG_BEAN = "args_config_bean";

    /**
     * The bean travels as a Serializable argument, so the dialog can rebuild it from its Bundle
     * when the fragment is recreated.
     */
    public static void show(FragmentManager fm, WithdrawConfigBean item) {
        WithdrawDialog dialog = new WithdrawDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_CONFIG_BEAN, item);
        dialog.setArguments(arguments);
        dialog.showDialog(fm);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw2_red_packet;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments or a bean there is nothing to show, so the dialog closes before
        // touching any view.
        if (null == getArguments()) {
            dismiss();
            return;
        }
        configBean = (WithdrawConfigBean) (getArguments().getSerializable(ARG_CONFIG_BEAN));
        if (null == configBean) {
            dismiss();
            return;
        }

        // This getStatus value is shown and measured against getLoginDay, here and again in
        // submitWithdraw.
        int loginLevel = UserInfoManager.getInstance().getStatus();
        // 用户等级由 openWithdrawPage 传入
        int appLevel = WithdrawManager.userLevel;

        ((TextView) view.findViewById(R.id.tv_card_balance))
                .setText(getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getScore())));
        ((TextView) view.findViewById(R.id.tv_red_packet_balance))
                .setText(getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getBalance())));
        // 剩余次数为负时不显示提现次数限制
        TextView tvLimitLeft = view.findViewById(R.id.tv_limit_left);
        if (configBean.getLeftCount() >= 0) {
            tvLimitLeft.setText(getString(R.string.to_wd2_limit_left, configBean.getLeftCount()));
        }
        // 登录天数对比
        ((TextView) view.findViewById(R.id.tv_sign_in_limit))
                .setText(getString(R.string.to_wd2_sign_in_limit, configBean.getLoginDay(), loginLevel));
        ProgressView pvSignIn = view.findViewById(R.id.pv_sign_in);
        // Values at or above the requirement fill the bar; otherwise it shows the ratio, e.g. 3 of
        // 7 days gives about 0.43. A requirement of 0 takes the full branch for any non-negative
        // value, so no division by zero happens there.
        if (loginLevel >= configBean.getLoginDay()) {
            pvSignIn.setCurrentPercent(1f);
        } else {
            pvSignIn.setCurrentPercent((float) loginLevel / configBean.getLoginDay());
        }
        // 用户等级对比
        ((TextView) view.findViewById(R.id.tv_level_limit))
                .setText(getString(R.string.to_wd2_level_limit, configBean.getUserLevel(), appLevel));
        ProgressView pvLevel = view.findViewById(R.id.pv_level);
        // The same rule applies to level: level 2 against a requirement of 5 gives 0.4.
        if (appLevel >= configBean.getUserLevel()) {
            pvLevel.setCurrentPercent(1f);
        } else {
            pvLevel.setCurrentPercent((float) appLevel / configBean.getUserLevel());
        }

        // 提现金额
        ((TextView) view.findViewById(R.id.tv_amount)).setText(getString(R.string.to_wd_x_rmb, configBean.getIncome()));

        // The content area gets a listener too, so taps inside it are consumed and match neither
        // branch of onClick instead of reaching the root view.
        view.findViewById(R.id.btn_wd_now).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        view.setOnClickListener(this);
    }

    /**
     * Null until onViewCreated reads it from the arguments; submitWithdraw checks for that before
     * using it.
     */
    private WithdrawConfigBean configBean;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Only a view with id rl_root dismisses the dialog; any other click besides the button is
        // just tracked.
        if (R.id.rl_root == id) {
            dismiss();
        } else if (R.id.btn_wd_now == id) {
            submitWithdraw();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: network,
     * red-packet balance, login value, level, then login state. Login comes last, so a user is
     * sent to WithdrawLoginActivity only after the other requirements pass.
     */
    private void submitWithdraw() {
        if (null == configBean) {
            return;
        }

        if (!MachineUtils.isNetworkAvailable(ActivityStack.getApplication())) {
            ToastUtil.showToastRes(R.string.to_wd_network_error);
            return;
        }

        // 检查等级
        int loginDays = UserInfoManager.getInstance().getStatus();
        int appUserLevel = WithdrawManager.userLevel;

        // The income string is parsed to compare with the cached balance; e.g. a balance of 2.5
        // against income "3" blocks the withdraw.
        if (UserInfoManager.getInstance().getBalance() < DeviceUtils.parseDouble(configBean.getIncome())) {
            ToastUtil.showToast("红包余额不足");
            return;
        }

        if (loginDays < configBean.getLoginDay()) {
            ToastUtil.showToast("登录天数不够");
            return;
        }

        if (appUserLevel < configBean.getUserLevel()) {
            ToastUtil.showToast("用户等级不够");
            return;
        }

        if (!UserInfoManager.getInstance().isLoggedIn()) {
            ToastUtil.showToastRes(R.string.to_wd_toast_login);
            WithdrawLoginActivity.start(getActivity());
            return;
        }

        SdkApi.doWithdrawApplyByThere(configBean.getId(), configBean.getIncome(),
                UserInfoManager.getInstance().getNickname(), UserInfoManager.getInstance().getUserInfo().getWechatNickname(),
                appUserLevel, 3, new Listener<String>() {

                    @Override
                    public void onSuccess(int code, String message) {
                        if (null != WithdrawManager.rewardCallback) {
                            // The cache is not refreshed here, so the remaining balance is derived
                            // locally: a balance of 10.0 and income "3" report 3 arrived and 7
                            // left.
                            float arrived = DeviceUtils.parseFloat(configBean.getIncome());
                            // final balance
                            WithdrawManager.rewardCallback.onBalanceUpdated(arrived,
                                    (float) (UserInfoManager.getInstance().getBalance() - arrived));
                        }
                        ToastUtil.showToast("提现申请成功");
                        WithdrawDialog.this.dismiss();
                        // Announces success in-process through LocalBroadcastManager, after the
                        // dialog has been dismissed.
                        LocalBroadcastManager.getInstance(ActivityStack.getApplication()).
                                sendBroadcast(new Intent("action_wd_apply_success"));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (null != WithdrawManager.rewardCallback) {
                            // On failure the server message is forwarded to the callback and shown
                            // as a toast, and the dialog closes as well.
                            WithdrawManager.rewardCallback.onFailed(message);
                        }
                        ToastUtil.showToast(message);
                        WithdrawDialog.this.dismiss();
                    }
                });
    }
}
