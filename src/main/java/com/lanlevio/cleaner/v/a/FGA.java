/*
 * Shows a full-screen guide page whose description includes the app name, runs a looping finger
 * animation, and closes when the root view is tapped. The finger slides in from the left. A button
 * image is marked selected 500 ms into each animation cycle and unselected when the next cycle
 * starts. A main-thread handler, shared with the animator listener, does this timing. onDestroy
 * removes the pending handler task and cancels the animator, so neither touches the views
 * afterwards.
 */
package com.lanlevio.cleaner.v.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.utils.ScreenUtils;

public class FGA extends BaseBindingActivity {

    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.iv_finger)
    ImageView mIvFinger;
    @BindView(R.id.iv_btn)
    ImageView mIvBtn;

    private ObjectAnimator animator;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 500 ms after each cycle starts, at the moment the finger reaches its rest position.
     */
    private Runnable showSelectedRunnable = new Runnable() {
        @Override
        public void run() {
            mIvBtn.setSelected(true);
        }
    };

    @OnClick(R.id.root)
    public void onPageClick() {
        finish();
        // Called right after finish, so the closing uses these two animations instead of the
        // default transition.
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_acc_result_out);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FGA.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // Brings this activity's task to the front.
        activityManager.moveTaskToFront(this.getTaskId(), 0);
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);
        mTvDesc.setText(getString(R.string.free_guide_desc, getString(R.string.app_name)));
        startFingerAnimation();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_free_guide;
    }

    private void startFingerAnimation() {
        // With three values, the keyframes fall at 0, 500 and 1000 ms of each 1000 ms cycle. The
        // finger moves from 20 dp left of its layout position to 0 in the first 500 ms, then rests
        // at 0 for the second half.
        animator = ObjectAnimator.ofFloat(mIvFinger, "translationX",
                -ScreenUtils.dp2px(20.0F), 0, 0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                handler.postDelayed(showSelectedRunnable, 500);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Cleared at each repeat, so the selected state shows only from 500 ms to 1000 ms
                // of every cycle.
                mIvBtn.setSelected(false);
                handler.postDelayed(showSelectedRunnable, 500);
            }
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a runnable posted up to 500 ms earlier could still run after destruction
        // and touch mIvBtn.
        handler.removeCallbacks(showSelectedRunnable);
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }
    }
}
