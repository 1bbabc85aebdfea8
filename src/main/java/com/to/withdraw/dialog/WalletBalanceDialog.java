/*
 * Shows the user's cash balance in a plain Dialog, with the amount still missing to 100 and a
 * flipping carousel of tips. All content is filled once in onCreate from UserInfoManager and the
 * remote withdraw config. onCreate also posts a view event through SdkApi.doDotAction. Clicks
 * close the dialog, post further events, or open the withdraw page through WithdrawManager and
 * then close.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ScreenUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.withdraw.widget.CarouselView;
import app.core.user.UserInfoManager;
import app.core.dialog.BaseDialog;
import app.remote.config.AdConfigManager;
import sdk.core.withdraw.WithdrawManager;
import long_.final_.withdraw.view.CarouselAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WalletBalanceDialog extends BaseDialog implements View.OnClickListener {
    public WalletBalanceDialog(@NonNull Context context) {
        super(context);
    }

    public static void show(Activity activity) {
        WalletBalanceDialog dialog = new WalletBalanceDialog(activity);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_cash_balance;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化数据
        TextView balanceView = findViewById(R.id.tv_balance);
        float amount = UserInfoManager.getInstance().getAmount();
        // Locale.US keeps a dot as decimal separator on every device locale, so 37.5 is shown as
        // "37.50".
        balanceView.setText(getContext().getString(R.string.to_wd_balance, String.format(Locale.US, "%.2f", amount)));

        TextView availableView = findViewById(R.id.tv_earn_more_available);
        // Below 100 the missing remainder is shown, so 37.5 gives "62.50". At 100 or more the line
        // turns INVISIBLE, which keeps its layout space.
        if (amount < 100) {
            availableView.setText(getContext().getString(R.string.to_wd_earn_more_available, String.format(Locale.US, "%.2f", 100 - amount)));
        } else {
            availableView.setVisibility(View.INVISIBLE);
        }
        CarouselView carouselView = findViewById(R.id.carousel_view);
        List<String> tipText;
        // A non-empty remote text is split on "|", escaped because split takes a regex, so "a|b|c"
        // gives three items. Otherwise three resource tips are used.
        if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().cashRewardCarouselText)) {
            tipText = Arrays.asList(AdConfigManager.getWithdrawConfig().cashRewardCarouselText.split("\\|"));
        } else {
            tipText = new ArrayList<>();
            tipText.add(getContext().getString(R.string.to_wd_tips_1));
            tipText.add(getContext().getString(R.string.to_wd_tips_2));
            tipText.add(getContext().getString(R.string.to_wd_tips_3));
        }
        carouselView.setAdapter(new CarouselAdapter(tipText));
        carouselView.startFlipping();

        // iv_bg is registered but has no branch in onClick, so a tap on it is only tracked.
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        findViewById(R.id.btn_wd_now).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_go_wallet).setOnClickListener(this);
        EventParams eventParams1 = new EventParams.Builder()
                            .setEventId("1000000020")
                            .build();
        // Posts the display event once per onCreate under the user's nickname.
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), eventParams1, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.rl_root) {
            dismiss();
        } else if (v.getId() == R.id.btn_wd_now) {
            ToastUtil.showToast(R.string.to_wd_cash_reach_100);
            EventParams eventParams = new EventParams.Builder()
                    .setEventId("1000000025")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), eventParams, null);
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            EventParams eventParams1 = new EventParams.Builder()
                    .setEventId("1000000026")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), eventParams1, null);
        } else if (v.getId() == R.id.tv_go_wallet) {
            // The withdraw page opens with the shared WithdrawManager.callback before the dialog
            // is dismissed.
            WithdrawManager.getInstance().showWithdrawPageDefault(getActivity(), WithdrawManager.callback);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
