/*
 * Drives the notification-cleaning screen. It shows whether notification-listener access for
 * OptNotificationService is enabled and lets the user either grant that access or start cleaning.
 * The cleaning animation hands off to the host activity's cleaned page when it ends. The
 * awaitingPermission flag links openPermissionGuide to onResume, which checks after the return
 * from settings whether the service now runs and access was granted. Event-bus registration lasts
 * from onCreate to onDestroy, so the title keeps following the active notification count.
 */
package com.lanlevio.cleaner.v.fragment.notification;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lanlevio.cleaner.v.a.FGA;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lib.common.base.BaseViewFragment;
import app.core.event.TaggedValue;
import app.core.event.EventBusHelper;
import com.lib.common.utils.AppUtils;
import com.to.base.ui.widget.SafeLottieAnimationView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationCleanFragment extends BaseViewFragment {

    @BindView(R.id.cl_permission)
    ConstraintLayout mClPermission;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lottie_animation)
    SafeLottieAnimationView mLottieAnimationView;

    /**
     * Set when the user is sent to settings. onResume clears it once the service is found running,
     * whether or not access was granted.
     */
    private boolean awaitingPermission;

    private void openPermissionGuide() {
        OptNotificationService.openNotificationSettings(requireActivity());
        FGA.start(requireActivity());
        UmengEvent.of("show_notice_clean_Permission").send();
        awaitingPermission = true;
    }

    private void showClearAnimation() {
        // The event carries only tag 264 and is posted before the animation is prepared.
        EventBusHelper.post(new TaggedValue<>(264));
        // Clears earlier listeners so repeated calls, such as onViewReady followed by a click, do
        // not each call showCleanedPage when the animation ends.
        mLottieAnimationView.removeAllAnimatorListeners();
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The host must be NotificationManageActivity, or the cast fails when the animation
            // ends.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((NotificationManageActivity)requireActivity()).showCleanedPage();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mLottieAnimationView.setVisibility(View.VISIBLE);
        mLottieAnimationView.playAnimation();
    }

    @Override
    protected void onViewReady(View rootView) {
        super.onViewReady(rootView);
        boolean enabled = OptNotificationService.isListenerEnabled(requireContext());
        mClPermission.setActivated(enabled);
        mTvAction.setText(enabled ? "立即清理" : "立即开启");
        mTvState.setText(enabled ? "已开启" : "未开启");
        // With access granted and no active notifications there is nothing to list, so the clean
        // animation starts at once. With some notifications the title shows the count, and without
        // access the permission prompt is shown.
        if (enabled && OptNotificationService.activeCount == 0) {
            showClearAnimation();
        } else if (enabled) {
            mTvTitle.setText(Html.fromHtml(getString(R.string.notification_clear_title, OptNotificationService.activeCount)));
        } else {
            mTvTitle.setText(Html.fromHtml(getString(R.string.notification_clear_title_permission)));
        }
    }

    @OnClick(R.id.tv_action)
    public void onAction() {
        // Access is checked again at click time because it can change while the screen is open.
        if (OptNotificationService.isListenerEnabled(requireContext())) {
            showClearAnimation();
        } else {
            openPermissionGuide();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than only while its view exists, so
        // subscribers must allow for a null view.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCount(TaggedValue<Integer> event) {
        // Only tag 263 carries a count. The fragment's own tag-264 post also arrives here and is
        // ignored, and the null check covers events that come after the binding is cleared.
        if (event.getTag() == 263 && mTvTitle != null) {
            mTvTitle.setText(Html.fromHtml(getString(R.string.notification_clear_title, event.getValue())));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (awaitingPermission) {
            // If the service is not running yet, the flag stays set and the check repeats on the
            // next resume.
            if (AppUtils.isServiceRunning(requireContext(), OptNotificationService.class.getName())) {
                awaitingPermission = false;
                if (OptNotificationService.isListenerEnabled(requireContext())) {
                    UmengEvent.of("click_permission_visit_app_succeed").send();
                    startListenerService(true);
                }
            }
        }
    }

    private void startListenerService(boolean isShowCleanAnimation) {
        // Starts the service explicitly before animating.
        requireActivity().startService(new Intent(requireContext(), OptNotificationService.class));
        if (isShowCleanAnimation) {
            showClearAnimation();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_notification_clean;
    }
}
