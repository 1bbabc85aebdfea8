/*
 * Shows the phone-credit withdrawal page on top of the shared header fragment. It renders the
 * user's score as the balance, fetches withdrawal configs with type argument 5 and keeps the first
 * one as withdrawConfig, then checks the score against that config on click. The fetched config
 * drives both the amount labels and the click check, so a click before the request succeeds only
 * records the click.
 */
package app.withdraw.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WithdrawConfigList;
import com.to.tosdk.R;
import app.core.user.UserInfoManager;

/**
 * 手机话费
 */
public class PhoneCardWithdrawFragment extends WithdrawHeadFragment {

    @Override
    public void updateBalanceViews() {
        // The score, not getBalance, serves as the balance here; a score of 50.0 yields a percent
        // value of 0.5, and 100.0 yields 1.0.
        double balance = UserInfoManager.getInstance().getScore();
        balanceText.setText(getString(R.string.to_wd_x_rmb, String.valueOf(balance)));
        progressView.setCurrentPercent((float) (balance / 100));
    }

    @Override
    protected void loadWithdrawConfig() {
        String weChatNickname = UserInfoManager.getInstance().getNickname();
        SdkApi.getWithdrawConfigList(UserInfoManager.getInstance().getUserId(), weChatNickname, 5, new Listener<String>() {
            @Override
            public void onSuccess(int code, String result) {
                // The callback can arrive after the fragment has detached, and getString needs an
                // attached fragment, so it returns early.
                if (null == getActivity()) {
                    return;
                }
                WithdrawConfigList list = WithdrawConfigList.fromJson(result);
                // With no usable config, both labels fall back to 100 and withdrawConfig keeps its
                // previous value, which may still be null.
                if (null == list || null == list.withdrawConfigs || list.withdrawConfigs.isEmpty()) {
                    String typeDes = getString(R.string.to_wd_x_rmb, "100");
                    amountText.setText(typeDes);
                    secondAmountText.setText(typeDes);
                    return;
                }
                // Only the first config in the list is used.
                withdrawConfig = list.withdrawConfigs.get(0);
                String typeDes = getString(R.string.to_wd_x_rmb, withdrawConfig.getIncome());
                amountText.setText(typeDes);
                secondAmountText.setText(typeDes);
            }

            @Override
            public void onFailure(int code, String result) {
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (withdrawConfig == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Income is a string, so it is parsed before the comparison; a score of 30 against income
        // "50" shows the insufficient-balance toast.
        if (UserInfoManager.getInstance().getScore() < DeviceUtils.parseDouble(withdrawConfig.getIncome())) {
            ToastUtil.show("话费余额不足");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reuses the shared header layout, swapping in the phone-card banner, texts and button
        // label.
        bannerImage.setImageResource(R.drawable.to_img_wd2_money_banner_phonecard);
        fakeSuccessText.setText(getString(R.string.to_wd2_fake_success, 535));
        titleText.setText(R.string.to_wd2_card_title);
        typeText.setText(R.string.to_wd2_card);
        withdrawButton.setText(R.string.to_wd2_get_card);
    }
}
