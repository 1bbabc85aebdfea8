/*
 * Shows the result of a lottery draw as a dialog fragment built from a LotteryPrizeConfigBean
 * passed as a Parcelable argument. onViewCreated closes the dialog at once when the argument is
 * absent. Otherwise it picks a background and shows either a fixed miss image and text or the
 * prize's remote picture with its name and value. Clicking the root or the receive button only
 * dismisses.
 */
package com.to.withdraw.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.core.dialog.BaseDialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ImageLoader;
import com.to.base.common.ScreenUtils;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk.R;

public class WithdrawPrizeDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Key under which show() stores the Parcelable prize config.
     */
    private static final String ARG_PRIZE_CONFIG_BEAN = "args_prize_config_bean";

    private LotteryPrizeConfigBean prizeConfig;

    ViewGroup rootView;
    ImageView prizePic;
    TextView prizeContent;

    public static void show(FragmentManager fragmentManager, LotteryPrizeConfigBean lotteryPrizeConfigBean) {
        WithdrawPrizeDialog prizeDialog = new WithdrawPrizeDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PRIZE_CONFIG_BEAN, lotteryPrizeConfigBean);
        prizeDialog.setArguments(args);
        prizeDialog.showDialog(fragmentManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_lottery_prize;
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
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //防止传过来的是空的
        if (getArguments() == null) {
            dismiss();
            return;
        }
        //防止传过来的是空的
        prizeConfig = getArguments().getParcelable(ARG_PRIZE_CONFIG_BEAN);
        if (null == prizeConfig) {
            dismiss();
            return;
        }
        rootView = view.findViewById(R.id.rl_root);
        prizePic = view.findViewById(R.id.iv_prize_pic);
        prizeContent = view.findViewById(R.id.tv_prize_content);

        // The background is chosen in order: targetType 2 takes priority, otherwise type 2 gives
        // the third image, otherwise the first is kept. For example, targetType 2 with type 2
        // still uses popup_2.
        int bgId = R.drawable.to_lt_img_popup_1;
        if (prizeConfig.getTargetType() == 2) {
            bgId = R.drawable.to_lt_img_pupup_2;
        } else {
            if (prizeConfig.getType() == 2) {
                bgId = R.drawable.to_lt_img_popup_3;
            }
        }
        rootView.setBackgroundResource(bgId);
        rootView.setOnClickListener(this);
        // Type 2 shows the miss image and text. Any other type loads getPicUrl and formats the
        // name and value into the content string.
        if (prizeConfig.getType() == 2) {
            prizePic.setImageResource(R.drawable.to_lt_img_popup_miss);
            prizeContent.setText(R.string.to_wd_lottery_miss);
        } else {
            new ImageLoader().displayImage(prizePic, prizeConfig.getPicUrl());
            prizeContent.setText(getString(R.string.to_wd_lottery_prize_content, prizeConfig.getName(), String.valueOf(prizeConfig.getValue())));
        }
        view.findViewById(R.id.btn_receive).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every registered view, whether the root or the receive button, just closes the dialog.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
