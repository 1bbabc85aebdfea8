package com.lanlevio.cleaner.v.a;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.v.fragment.notification.NotificationCleanFragment;
import com.lanlevio.cleaner.v.fragment.notification.NotificationFragment;
import com.lib.common.base.BaseBindingActivity;

/**
 * The notification clean: its intro, then the clean page, then the result page.
 */
public class NotificationManageActivity extends BaseBindingActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notification_manage;
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);
        if (savedInstanceState == null) {
            show(new NotificationFragment());
        }
    }

    private void show(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, page).commitAllowingStateLoss();
    }

    public void onIntroAnimationEnd() {
        show(new NotificationCleanFragment());
    }

    public void showCleanedPage() {
        CommonCleanResultActivity.start(this, 0, AdScene.NATIVE_INTERNAL.getAdSceneDesc(), 5);
        finish();
    }
}
