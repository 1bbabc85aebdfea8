/*
 * Centered, full-width permission guide dialog that sends analytics events for being shown, opened
 * and abandoned. show adds it through the activity's fragment manager; onDialogViewCreated sends
 * the show event; the action button launches PActivity, dismisses and sends the open event;
 * onDismiss sends the abandon event only while actionClicked is still false.
 */
package com.lanlevio.cleaner.v.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.v.a.PActivity;
import com.lib.common.base.BaseDialogFragment;

public class PermissionDialog extends BaseDialogFragment {

    private boolean actionClicked = false;

    public static void show(AppCompatActivity activity) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(new PermissionDialog(), "permission_dialog")
                .commitAllowingStateLoss();
    }

    @OnClick(R.id.tv_action)
    public void onActionClick() {
        // Set before dismissing so onDismiss, which reads this flag, does not also send the
        // abandon event.
        actionClicked = true;
        PActivity.launch(getActivity());
        dismissAllowingStateLoss();
        UmengEvent.of("click_permission_detain_open").send();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!actionClicked) {
            UmengEvent.of("click_permission_detain_abandon").send();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_permission_guide;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onDialogViewCreated(View view) {
        super.onDialogViewCreated(view);
        UmengEvent.of("permission_detain_show").send();
    }
}
