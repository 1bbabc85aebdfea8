/*
 * Progress bar that animates a splash countdown. startCountdown shows the bar and fills it from 0
 * toward the max over the given milliseconds, using a CountDownTimer that ticks every 50 ms.
 * setFinished jumps the bar to full, then hides it 100 ms later and notifies a listener. reset
 * empties and hides it. The max is read once at construction, so later setMax calls do not change
 * the scale, and a running timer is cancelled on detach, reset and finish.
 */
package com.to.adsdk.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class ToSplashProgressBar extends ProgressBar {
    private int duration;
    private int maxProgress;
    private CountDownTimer countDownTimer;

    public ToSplashProgressBar(Context context) {
        this(context, null);
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        cacheMaxProgress();
    }

    private static final String TAG = "ToSplashProgressBar";

    /**
     * Called only from the constructor; onTick scales by this cached value, not by the current
     * getMax().
     */
    private void cacheMaxProgress() {
        maxProgress = getMax();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        cancelTimer();
    }

    /**
     * The timer reference is kept after cancel, so later calls simply cancel the same timer again.
     */
    private void cancelTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * A zero duration returns at once, without showing the bar or starting a timer.
     */
    public void startCountdown(int ms) {
        if (0 == ms) {
            return;
        }

        duration = ms;

        setVisibility(VISIBLE);
        countDownTimer = new CountDownTimer(duration, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed fraction times the cached max: with duration 3000, max 100 and 1500 ms
                // left, progress is (1500 / 3000) * 100 = 50.
                int progress = (int) ((duration - millisUntilFinished) / (float) duration * maxProgress);
                setProgress(progress);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    /**
     * Zeroes the duration, stops the timer, empties the bar and hides it.
     */
    public void reset() {
        duration = 0;
        cancelTimer();
        setProgress(0);
        setVisibility(View.GONE);
    }

    /**
     * Stops the countdown and fills the bar at once, so the user sees it complete before the
     * delayed hide and listener call.
     */
    public void setFinished(final FinishListener listener) {
        cancelTimer();
        setProgress(maxProgress);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
                if (null != listener) {
                    listener.onFinish2();
                }
            }
        }, 100);
    }

    public interface FinishListener {
        void onFinish2();
    }
}
