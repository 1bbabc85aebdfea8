/*
 * Home-screen header built on CommonHeaderView. After inflation it sets a settings icon on the
 * left and a permission-guide icon on the right. These open SettingsActivity2 and PActivity with
 * analytics events, and the right icon is shaken in a repeating animation. The right icon is
 * visible only when privacy is agreed, free mode is inactive and external ads are allowed.
 * refreshRightIcon recomputes this and can be called again whenever those conditions may have
 * changed.
 */
package com.lanlevio.cleaner.v.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.free.FreeTaskManager;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.v.a.PActivity;
import com.lanlevio.cleaner.v.a.SettingsActivity2;
import com.lib.common.utils.CommonUtils;

import app.remote.config.AdConfigManager;

public class MainHeaderView extends CommonHeaderView {

    public MainHeaderView(Context context) {
        super(context);
    }

    public MainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Setup happens in onFinishInflate, which the framework calls after inflating this view
        // from XML.
        super.onFinishInflate();
        initHeader();
    }

    private boolean shouldShowPermissionGuide() {
        return CommonUtils.isPrivacyAgreed()
                && !FreeTaskManager.isFreeModeActive(getContext())
                && AdConfigManager.isExternalAdAllowed();
    }

    private void openSettings() {
        // The cast needs the view to have been created with an Activity context.
        SettingsActivity2.launch((Activity) getContext());
    }

    private void initHeader() {
        setRightIcon(R.drawable.ic_home_permission);
        setLeftIcon(R.drawable.ic_home_settings);
        setOnIconClickListener(new OnIconClickListener() {
            @Override public void onRightIconClick(View view) {
                UmengEvent.of("click_main_permission_guide")
                    .send();
                PActivity.launch((Activity) getContext());
            }

            @Override public void onLeftIconClick(View view) {
                EventTracker.trackElementClick(AppSaPage.CLEAN_TAB, "");
                openSettings();
            }
        });
        // setRightIcon has just made the icon visible, so the shake starts here even when
        // refreshRightIcon then hides the icon.
        startIconShake();
        refreshRightIcon();
    }

    private void startIconShake() {
        ImageView permissionIcon = getRightIcon();
        if (permissionIcon.getVisibility() == VISIBLE) {
            // Rotation keyframes in degrees: 8 values give 7 steps of about 171 ms over 1200 ms.
            // The final 0 to 0 step holds the icon still before the cycle repeats.
            ObjectAnimator animator = ObjectAnimator.ofFloat(permissionIcon, "rotation",
                    0, 15, -15, 15, -15, 15, 0 ,0);
            animator.setDuration(1200);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
        }
    }

    public void refreshRightIcon() {
        // INVISIBLE rather than GONE keeps the icon's space, so the title does not move when the
        // guide is hidden.
        getRightIcon().setVisibility(shouldShowPermissionGuide() ? VISIBLE : INVISIBLE);
    }
}
