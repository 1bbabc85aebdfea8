/*
 * Red packet version of the withdraw header. It fills in the header hooks to show the user's
 * balance and progress from UserInfoManager, and it fetches withdraw tiers from the server,
 * showing the first tier's income as the target amount. It also replaces the shared header's image
 * and texts with red packet ones. Clicking the withdraw button compares the balance with the
 * loaded tier and shows a toast when the balance is lower.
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

public class WithdrawRedPacketFragment extends WithdrawHeadFragment {


  @Override
  protected void updateBalanceViews() {
    //刷新总金额数
    double withdrawBalance = UserInfoManager.getInstance().getBalance();
    // String.valueOf prints the raw double, so a balance of 12.5 shows as 12.5 and a balance of 10
    // shows as 10.0.
    balanceText.setText(getString(R.string.to_wd_x_rmb, String.valueOf(withdrawBalance)));
    //刷新进度
    float percent = (float) (withdrawBalance / 100);
    progressView.setCurrentPercent(percent);
  }


  @Override
  protected void loadWithdrawConfig() {
    //加载提现档位
    String openId = UserInfoManager.getInstance().getNickname();
    // Runs asynchronously. Failures are ignored and leave both the amount texts and withdrawConfig
    // unchanged.
    SdkApi.getWithdrawConfigList(UserInfoManager.getInstance().getUserId(),
        openId, 6,
        new Listener<String>() {
          @Override
          public void onSuccess(int code, String data) {
            // If the fragment has been detached by the time the response arrives, the update is
            // skipped, because getString needs an attached context.
            if (getActivity() == null) {
              return;
            }
            WithdrawConfigList configs = WithdrawConfigList.fromJson(data);
            // When no tiers can be used, both amounts fall back to 100 and withdrawConfig stays
            // null, so later clicks are only tracked.
            if (configs == null || configs.withdrawConfigs == null || configs.withdrawConfigs
                .isEmpty()) {
              String amount = getString(R.string.to_wd_x_rmb, "100");
              amountText.setText(amount);
              secondAmountText.setText(amount);
              return;
            }

            //显示档位
            withdrawConfig = configs.withdrawConfigs.get(0);
            String amount = getString(R.string.to_wd_x_rmb, withdrawConfig.getIncome());
            amountText.setText(amount);
            secondAmountText.setText(amount);
          }

          @Override
          public void onFailure(int code, String data) {
          }
        });
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Before a tier has loaded there is nothing to compare against, so the click is only tracked.
    if (withdrawConfig == null) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }
    double balanceDouble = UserInfoManager.getInstance().getBalance();
    double cashIndexDouble = DeviceUtils.parseDouble(withdrawConfig.getIncome());

    // The tier income arrives as a string and is parsed before the comparison. For example, a
    // balance of 80 against an income of "100" shows the insufficient balance toast.
    if (balanceDouble < cashIndexDouble) {
      ToastUtil.show("红包余额不足");
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // Runs the base binding and hooks first, so the view fields are already set before the
    // overrides below replace the layout's default image and texts.
    super.onViewCreated(view, savedInstanceState);
    bannerImage.setImageResource(R.drawable.to_img_wd2_money_banner_hongbao);
    fakeSuccessText.setText(getString(R.string.to_wd2_fake_success, 123));
    titleText.setText(R.string.to_wd2_red_packet_title);
    typeText.setText(R.string.to_wd2_red_packet);
    withdrawButton.setText(R.string.to_wd2_exchange_now);
  }
}
