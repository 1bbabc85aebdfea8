/*
 * Full-screen dialog whose single earn-more action closes it, finishes the host activity and
 * broadcasts a local "action_wd_exit" intent. It returns true from shouldInterceptBack to ask the
 * base class to handle back presses.
 */
package com.to.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.R;
import app.core.dialog.BaseDialogFragment;

public class WithdrawFeedbackSuccessDialog extends BaseDialogFragment implements View.OnClickListener {

    public static void show(FragmentManager manager) {
        new WithdrawFeedbackSuccessDialog().showDialog(manager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_feedback_success;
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
    protected boolean shouldInterceptBack() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_earn_more) {
            dismiss();
            // When activity is null only the dismiss happens. Otherwise the activity finishes
            // first and the broadcast is then sent on that activity's context.
            if (activity != null) {
                activity.finish();
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_wd_exit"));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is registered too, but onClick has no branch for its id, so tapping
        // outside the button is only tracked.
        view.setOnClickListener(this);
        view.findViewById(R.id.btn_earn_more).setOnClickListener(this);
    }
}
