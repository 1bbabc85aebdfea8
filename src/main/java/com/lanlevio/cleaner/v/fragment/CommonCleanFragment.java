/*
 * Base fragment for a clean screen: a looping clean animation, a size countdown, then a finish
 * animation, summary text and an interstitial ad before the function counts as done. onViewReady
 * starts the clean animation, loads the ad, posts the ad slot event and consumes back presses. The
 * finish step waits for two conditions: delayRunnable sets delayElapsed after 2200ms, and
 * startSizeAnimation, called by subclasses, sets sizeReady; whichever arrives second runs
 * showFinishAnimation. When the finish animation ends, the loaded ad is shown, or
 * notifyFunctionDone runs directly; closing the ad also leads there.
 */
package com.lanlevio.cleaner.v.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.ad.AdCallbackAdapter;
import com.lanlevio.cleaner.function.entry.AdSlotConfig;
import com.lanlevio.cleaner.function.entry.AdTag;
import android.animation.AnimatorListenerAdapter;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SpUtils;

import app.action.channel.ActionManager;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import ad.interstitial.InterstitialAdHolder;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.Random;

public abstract class CommonCleanFragment extends BaseViewFragment {

    @BindView(R.id.lottie_clean)
    LottieAnimationView mCleanAnimation;

    @BindView(R.id.lottie_finish)
    LottieAnimationView mFinishAnimation;

    @BindView(R.id.tv_rubbish)
    TextView mTvRubbish;

    @BindView(R.id.tv_all_clean)
    TextView mTvAllClean;

    @BindView(R.id.tv_all_clean_desc)
    TextView mTvAllCleanDesc;

    @BindView(R.id.tv_rubbish_detail)
    TextView mTvCleanDetail;

    /**
     * Countdown animator from startSizeAnimation; onDestroy cancels it and removes its listeners.
     */
    private ValueAnimator countAnimator;
    /**
     * Set when the interstitial loads; while it is null, showAdOrFinish skips the ad.
     */
    private InterstitialAdHolder adLoader;
    /**
     * Bytes reported by startSizeAnimation, shown in the summary and added to the stored total.
     */
    private long cleanedSize;

    /**
     * Minimum time in ms that the clean animation plays before the finish step may run.
     */
    private static final int RESET_DELAY = 2200;
    /**
     * This flag and sizeReady must both be true before showFinishAnimation proceeds;
     * startCleanAnimation resets both.
     */
    private boolean delayElapsed = false;

    private boolean sizeReady = false;

    /**
     * Uses the main looper so delayRunnable runs on the UI thread; onDestroyView removes it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable delayRunnable = new Runnable() {

        @Override
        public void run() {
            // Marks the minimum time as passed, then tries the finish step, which keeps waiting if
            // the size has not arrived yet.
            delayElapsed = true;
            showFinishAnimation();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_clean;
    }

    private void resetCleanAnimation() {
        mCleanAnimation.setVisibility(View.VISIBLE);
        mFinishAnimation.setVisibility(View.INVISIBLE);
        // Restarts from the first frame so a replay does not resume partway through.
        mCleanAnimation.setProgress(0);
        mCleanAnimation.playAnimation();
    }

    private void notifyFunctionDone() {
        // runCleanTask is skipped when there is no activity, but the AdTag event is posted either
        // way.
        if (getActivity() != null) {
            runCleanTask();
        }
        EventBus.getDefault().post(new AdTag(getFuncName()));
        LogUtils.d("FuncGuideDialog", "功能完成", getFuncName());
    }

    private void showFinishAnimation() {
        // For example, if the size arrives at 800ms, sizeReady is true but delayElapsed is false,
        // so this returns; at 2200ms the runnable calls again and the step proceeds.
        if (!delayElapsed || !sizeReady) {
            return;
        }
        mTvAllCleanDesc.setVisibility(View.INVISIBLE);
        mTvAllClean.setVisibility(View.INVISIBLE);
        mCleanAnimation.setVisibility(View.INVISIBLE);
        mFinishAnimation.setVisibility(View.VISIBLE);
        mTvRubbish.setVisibility(View.INVISIBLE);
        mTvCleanDetail.setVisibility(View.INVISIBLE);
        mFinishAnimation.setProgress(0);
        mFinishAnimation.playAnimation();
        showCleanSummary();
    }

    private void loadAd() {
        AdScene adScene = getCleanAdScene();
        AdRequest request = new AdRequest.Builder()
                .setDesc(adScene.getAdSceneDesc())
                .setSceneId(adScene.getAdSceneId())
                .build();
        // onAdLoaded keeps the holder for showAdOrFinish, and onAdClosed completes the function.
        AdManager.getInstance().loadAndShow(getActivity(), request, new AdCallbackAdapter() {
            @Override
            public void onAdShow(AdInfo info) {
                ActionManager.getInstance().onPurchase();
            }

            @Override
            public void onAdLoaded(InterstitialAdHolder holder, AdInfo info, boolean isCacheAd) {
                adLoader = holder;
            }

            // On failure adLoader stays null, so showAdOrFinish finishes without an ad.
            @Override
            public void onAdFailed(AdError2 error, AdInfo adInfo) {
            }

            @Override
            public void onAdClosed(AdInfo info) {
                super.onAdClosed(info);
                notifyFunctionDone();
            }
        });
    }

    private void startCleanAnimation() {
        onCleanStart();
        // Cleared before the delay is posted so flags from an earlier run cannot let the finish
        // step fire early.
        delayElapsed = false;
        sizeReady = false;
        mainHandler.postDelayed(delayRunnable, RESET_DELAY);
        resetCleanAnimation();
    }

    private void showCleanSummary() {
        mTvAllClean.setScaleX(0);
        mTvAllClean.setScaleY(0);
        mTvAllCleanDesc.setScaleX(0);
        mTvAllCleanDesc.setScaleY(0);
        ViewCompat.animate(mTvAllClean).scaleX(1).scaleY(1).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        ViewCompat.animate(mTvAllCleanDesc).scaleX(1).scaleY(1).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        final String junk = FileUtils.formatFileSize(cleanedSize);
        mTvAllClean.setText(Html.fromHtml(getString(R.string.clean_common_all_clean, junk)));
        // Running total of cleaned bytes in the cleaner_cache preferences, 0 if absent; for
        // example, a stored 100MB plus a cleanedSize of 20MB is shown and saved as 120MB.
        long allCleaned = SpUtils.getSp("cleaner_cache").getLong("key_all_clean_size", 0L);
        // nextInt(30) yields 0 to 29, so the percent ranges from 50 to 79.
        int percent = new Random().nextInt(30) + 50;
        String cleanDesc = FileUtils.formatFileSize(cleanedSize + allCleaned);
        mTvAllCleanDesc.setText(getString(R.string.clean_common_all_clean_desc, percent + "%", cleanDesc));
        SpUtils.getSp("cleaner_cache").putLong("key_all_clean_size", cleanedSize + allCleaned);
        if (cleanedSize > 0) { //只有清理过，才能显示
            mTvAllClean.setVisibility(View.VISIBLE);
        }
        // The description shows whenever any bytes were ever cleaned, even if this run cleaned 0.
        if (allCleaned + cleanedSize > 0) {
            mTvAllCleanDesc.setVisibility(View.VISIBLE);
        }
    }

    private void showAdOrFinish() {
        // A loaded ad is shown and its close leads to notifyFunctionDone; without one, the
        // function finishes now.
        if (adLoader != null) {
            adLoader.show(getActivity());
        } else {
            notifyFunctionDone();
        }
    }

    private void postAdEvent() {
        AdScene adScene = getAdScene();
        // A null scene sends no ad slot event; the slot width is the screen width minus 32dp.
        if (adScene != null) {
            EventBus.getDefault()
                    .post(new AdSlotConfig(adScene, ScreenUtils.screenWidth - ScreenUtils.dp2px(32f)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countAnimator != null) {
            countAnimator.cancel();
            countAnimator.removeAllUpdateListeners();
            countAnimator.removeAllListeners();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the finish animation and drops any pending delayRunnable so neither acts after the
        // view is gone.
        if (mFinishAnimation != null) {
            mFinishAnimation.cancelAnimation();
        }
        mainHandler.removeCallbacks(delayRunnable);
        super.onDestroyView();
    }

    /**
     * 显示将要清除的垃圾体积
     */
    protected void showRubbishInfo(String detail, long size) {
        mTvRubbish.setText(FileUtils.formatFileSize(size));
        mTvCleanDetail.setText(detail);
    }

    /**
     * 垃圾倒计时动画
     */
    protected void startSizeAnimation(final long size) {
        cleanedSize = size;
        // The flag is set and the finish step tried first; if the delay has already elapsed, the
        // step runs now and the countdown is skipped.
        sizeReady = true;
        showFinishAnimation();
        if (delayElapsed) {
            return;
        }
        countAnimator = ValueAnimator.ofInt((int) size); // 这里要保证清理的时候不能超过2G
        countAnimator.setDuration(2000);
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            DecimalFormat formatter = new DecimalFormat("#0.00");

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int totalFiles = (Integer) animation.getAnimatedValue();
                // Shows size minus the animated value, so the label falls as that value rises; for
                // example, size 52428800 with 10485760 animated reads 40.00MB.
                float v = (size - totalFiles) / 1048576f; //转换从b->mb
                String formatOut = formatter.format(v) + "MB";
                // The field is null once the bindings are cleared, and updates can still arrive
                // until onDestroy cancels the animator.
                if (mTvRubbish != null) {
                    mTvRubbish.setText(formatOut);
                }
            }
        });
        countAnimator.start();
        // The detail text is hidden while counting.
        mTvCleanDetail.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onViewReady(final View view) {
        super.onViewReady(view);
        // Repeats 100 times so the clean animation keeps playing until the finish step hides it.
        mCleanAnimation.setRepeatCount(100);
        mFinishAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The ad and the hiding run only while isFragmentReady holds, so an end after
                // teardown does nothing.
                if (isFragmentReady()) {
                    showAdOrFinish();
                    mFinishAnimation.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The clean animation and the delay start before the ad request, so the ad can load during
        // the minimum 2200ms.
        startCleanAnimation();
        loadAd();
        postAdEvent();
        // The view takes focus so it receives key events; the listener consumes the back key's
        // down event, which blocks back while cleaning.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * 清理开始自定义的封装任务
     */
    public abstract void onCleanStart();

    /**
     * 清理结束执行的封装任务
     */
    public abstract void runCleanTask();

    public abstract String getFuncName();

    public abstract AdScene getCleanAdScene();

    public abstract AdScene getAdScene();
}
