/*
 * Shows the introductory animation screen and, when the animation finishes, notifies the host
 * activity through onIntroAnimationEnd. The fragment must be hosted by NotificationManageActivity,
 * or the cast fails at that point.
 */
package com.lanlevio.cleaner.v.fragment.notification;

import android.animation.Animator;
import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lib.common.base.BaseViewFragment;

public class NotificationFragment extends BaseViewFragment {
    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;
    @Override
    protected void onViewReady(View rootView) {
        super.onViewReady(rootView);
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Only completion triggers the hand-off to the activity; the other callbacks do
            // nothing.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((NotificationManageActivity)requireActivity()).onIntroAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_notification;
    }
}
