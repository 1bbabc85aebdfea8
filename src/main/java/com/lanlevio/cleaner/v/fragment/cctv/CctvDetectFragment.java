/*
 * Plays the detection Lottie animation and, when it ends, hands control to the host activity to
 * show the result; start, cancel and repeat events are ignored.
 */
package com.lanlevio.cleaner.v.fragment.cctv;

import android.animation.Animator;
import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.CctvDetectActivity;
import com.lib.common.base.BaseViewFragment;

public class CctvDetectFragment extends BaseViewFragment {

    @BindView(R.id.lottie_animation) LottieAnimationView mLottieAnimationView;

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The cast requires the fragment to be hosted by CctvDetectActivity; any other
                // host throws ClassCastException when the animation ends, and requireActivity
                // throws if the fragment is already detached.
                CctvDetectActivity activity = (CctvDetectActivity) requireActivity();
                activity.showResult();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cctv_detect;
    }
}
