/*
 * Runs a network-optimize screen. On the first launch in a process, tracked by static hasRun, it
 * plays a Lottie animation, three rotating status icons and two count-ups for measured bandwidth
 * and a random expected gain. Later launches skip to the finish animation. Both paths end in
 * continueAfterAd, which shows a loaded interstitial and delays the result until the ad closes, or
 * else shows the result at once. pendingSuccess carries the outcome across the ad, and finish
 * starts NFActivity only once resultShown is set.
 */
package app.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.ad.AdCallbackAdapter;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.entry.AdSlotConfig;
import com.lanlevio.cleaner.function.entry.AdTag;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.network.NetSpeedDetector;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.externalguide.SGM;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.ScreenUtils;
import com.to.base.common.ToastUtil;

import java.math.BigDecimal;
import java.util.Random;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import ad.interstitial.InterstitialAdHolder;
import app.action.channel.ActionManager;

import org.greenrobot.eventbus.EventBus;

public class NetOptimizeActivity extends BaseBindingActivity {
    /**
     * Scene for the native slot published by postNativeAd.
     */
    private static final AdScene adScene = AdScene.NATIVE_EXTERNAL;
    /**
     * Static, so it stays true for the life of the process; every launch after the first goes to
     * showFinishState.
     */
    private static boolean hasRun;
    CommonHeaderView toolBar;
    ViewGroup optimizingLayout;
    LottieAnimationView optimizingAnimation;
    TextView bestStatusText;
    ImageView statusIcon1;
    ImageView statusIcon2;
    ImageView statusIcon3;
    TextView tipsText1;
    TextView tipsText2;
    TextView tipsText3;
    TextView curSpeedText;
    TextView expectSpeedText;
    ViewGroup finishLayout;
    LottieAnimationView finishAnimation;

    /**
     * Null until onAdLoaded; an ad that loads after the result is shown is never displayed here.
     */
    private InterstitialAdHolder pendingAd;
    private boolean resultShown;
    /**
     * Outcome saved before the ad shows, so onAdClosed can pass it to showResult.
     */
    private boolean pendingSuccess;
    private int entryId;
    /**
     * Bandwidth cast to int; zero or less makes the last icon's end treat the check as failed.
     */
    private int speedValue;

    /**
     * Repeat path: the finish animation, then a 250ms fade-in of the best-status text, then
     * continueAfterAd(false), so repeat visits show the non-success result texts.
     */
    private void showFinishState() {
        optimizingLayout.setVisibility(View.INVISIBLE);
        finishLayout.setVisibility(View.VISIBLE);
        finishAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator animator = ObjectAnimator.ofFloat(bestStatusText, View.ALPHA, 0, 1).setDuration(250);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        continueAfterAd(false);
                    }
                });
                animator.start();
            }
        });
        finishAnimation.playAnimation();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_net_optimize;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
    }

    /**
     * Needs an Activity, so no new-task flag is added; launchNewTask adds it for other contexts.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, NetOptimizeActivity.class));
    }

    public static void launchWithEntry(Activity activity, int entryId) {
        Intent intent = new Intent(activity, NetOptimizeActivity.class);
        EntryHelper.putEntry(intent, entryId);
        activity.startActivity(intent);
    }

    public static void launchNewTask(Context context) {
        Intent intent = new Intent(context, NetOptimizeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void bindViews() {
        toolBar = findViewById(R.id.tool_bar);
        optimizingLayout = findViewById(R.id.lay_net_optimizing);
        optimizingAnimation = findViewById(R.id.lottie_net_opt);
        tipsText1 = findViewById(R.id.tv_tips_1);
        tipsText2 = findViewById(R.id.tv_tips_2);
        tipsText3 = findViewById(R.id.tv_tips_3);
        statusIcon1 = findViewById(R.id.iv_status_1);
        statusIcon2 = findViewById(R.id.iv_status_2);
        statusIcon3 = findViewById(R.id.iv_status_3);
        curSpeedText = findViewById(R.id.tv_cur_speed_v);
        expectSpeedText = findViewById(R.id.tv_opt_expect_v);
        finishLayout = findViewById(R.id.lay_finish);
        finishAnimation = findViewById(R.id.lottie_finish);
        bestStatusText = findViewById(R.id.tv_best_status);
    }

    private void initData() {
        entryId = EntryHelper.getEntryId(getIntent());
        toolBar.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                super.onLeftIconClick(view);
                finish();
            }
        });
        // The ad is requested before the animations start, so it can load during the roughly 5.6s
        // of icon spinning.
        showAd();
        postNativeAd();
        if (hasRun) {
            showFinishState();
        } else {
            hasRun = true;
            startOptimizing();
        }
        SGM.onShowPage(entryId);
        EventTracker.trackPageExposure(AppSaPage.NET_OPT_DETAIL);
    }

    private void startOptimizing() {
        // Optimizing layout shown and finish layout hidden; the three icons spin for 2400, 4000
        // and 5600ms, so their ticks land one after another.
        optimizingLayout.setVisibility(View.VISIBLE);
        finishLayout.setVisibility(View.INVISIBLE);
        optimizingAnimation.playAnimation();
        statusIcon1.startAnimation(createRotateAnimation(2, tipsText1, statusIcon1, false));
        statusIcon2.startAnimation(createRotateAnimation(4, tipsText2, statusIcon2, false));
        statusIcon3.startAnimation(createRotateAnimation(6, tipsText3, statusIcon3, true));

        // The value is divided by 8 and, above 8192, by 8192 with the second string; e.g. 12000
        // gives 1.4648 rounded down to 1.4, while 800 gives 100.0.
        speedValue = (int) NetSpeedDetector.getInstance().getBandwidth();
        ValueAnimator animator1 = ValueAnimator.ofInt(0, speedValue).setDuration(4000);
        animator1.addUpdateListener((animation) -> {
            Integer val = (Integer) animation.getAnimatedValue();
            if (val > 8 * 1024) {
                float result = BigDecimal.valueOf(val / (8 * 1024f)).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
                curSpeedText.setText(getString(R.string.net_speed_2, String.valueOf(result)));
            } else {
                float result = BigDecimal.valueOf(val / (8f)).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
                curSpeedText.setText(getString(R.string.net_speed_1, String.valueOf(result)));
            }
        });

        // nextInt(30) yields 0 to 29, so the shown gain is 20 to 49 percent.
        int expectPercent = new Random().nextInt(30) + 20;
        ValueAnimator animator2 = ValueAnimator.ofInt(0, expectPercent).setDuration(4000);
        animator2.addUpdateListener((animation) -> {
            Integer val = (Integer) animation.getAnimatedValue();
            expectSpeedText.setText(val + "%");
        });
        // Both count-ups share 4000ms and an accelerating curve, ending before the third icon
        // stops at 5600ms, so the texts hold their final values when the result reads them.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        set.setInterpolator(new AccelerateInterpolator());
        set.start();

        LogUtils.d(TAG, speedValue, expectPercent);
    }

    /**
     * Full turn about the view centre, 800ms per pass; repeatCount adds passes, so the total is
     * (repeatCount + 1) × 800ms, e.g. 6 gives 5600ms.
     */
    private Animation createRotateAnimation(int repeatCount, final TextView text, final ImageView icon, boolean isLast) {
        RotateAnimation animation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        //设置动画播放时间
        animation.setDuration(800);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        animation.setRepeatCount(repeatCount);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation currentAnimation) {
                // On end the tip text and icon go fully opaque and the icon becomes the done
                // image.
                text.setAlpha(1f);
                icon.setImageResource(R.drawable.ic_speedup_done);
                icon.setAlpha(1f);
                // Only the last icon decides the outcome: no bandwidth shows a toast and finishes
                // without a result, so finish starts no NFActivity; otherwise
                // continueAfterAd(true).
                if (isLast) {
                    if (speedValue <= 0) {
                        ToastUtil.show("检查网络失败");
                        finish();
                        return;
                    }
                    continueAfterAd(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    private void showAd() {
        AdRequest request;
        // Outside entries use the outside video scene, all others the internal one.
        if (EntryHelper.isOutsideEntry(entryId)) {
            request = new AdRequest.LotteryDialogConfigBuilder()
                    .setSceneDesc(AdScene.INTERACTION_VIDEO_OUTSIDE.getAdSceneDesc())
                    .setSceneId(AdScene.INTERACTION_VIDEO_OUTSIDE.getAdSceneId())
                    .build();
        } else {
            request = new AdRequest.LotteryDialogConfigBuilder()
                    .setSceneDesc(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneDesc())
                    .setSceneId(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId())
                    .build();
        }
        AdManager.getInstance().showAd(this, request, new AdCallbackAdapter() {
            @Override
            public void onAdShow(AdInfo info) {
                ActionManager.getInstance().onPurchase();
                SGM.onShowAd(entryId);
            }

            @Override
            public void onAdClosed(AdInfo info) {
                super.onAdClosed(info);
                // The result uses the outcome saved in continueAfterAd.
                showResult(pendingSuccess);
            }

            @Override
            public void onAdLoaded(InterstitialAdHolder holder, AdInfo info, boolean hasAdReady) {
                pendingAd = holder;
            }

            // Failure leaves pendingAd null, so continueAfterAd shows the result directly.
            @Override
            public void onAdFailed(AdError2 error, AdInfo info) {
            }
        });
    }

    private void postNativeAd() {
        // Width is screen width minus 32dp, e.g. 1080px at density 3 gives 984px.
        AdSlotConfig config = new AdSlotConfig(adScene,
                ScreenUtils.screenWidth - ScreenUtils.dp2px(32f));
        EventBus.getDefault().post(config);
    }

    /**
     * Hides both animation layouts; on success the subtitle embeds the current speed and expected
     * gain texts, otherwise fixed failure strings are used.
     */
    public void showResult(boolean isSuccess) {
        resultShown = true;
        optimizingLayout.setVisibility(View.INVISIBLE);
        finishLayout.setVisibility(View.INVISIBLE);
        String title;
        CharSequence subTitle;
        if (isSuccess) {
            title = getString(R.string.net_opt_result_title);
            subTitle = Html.fromHtml(getString(R.string.net_opt_result_subtitle, curSpeedText.getText().toString(), expectSpeedText.getText().toString()));
        } else {
            title = getString(R.string.net_opt_result_title_2);
            subTitle = getString(R.string.net_opt_result_subtitle_2);
        }

        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(title, subTitle,
                EntryHelper.isOutsideEntry(entryId) ? AdScene.NATIVE_OUTSIDE : AdScene.NATIVE_INTERNAL,
                4);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, fragment)
                .commitAllowingStateLoss();
        UmengEvent.of("show_network_improve_result").send();
        // Posts the completion tag for the main-entry guide after the result is committed.
        EventBus.getDefault().post(new AdTag("key_entry_main_other"));
        LogUtils.i("FuncGuideDialog", "功能完成", "key_entry_main_other");
    }

    /**
     * With an ad loaded, the result waits for onAdClosed; without one, it shows immediately.
     */
    public void continueAfterAd(boolean isSuccess) {
        if (pendingAd != null) {
            pendingSuccess = isSuccess;
            pendingAd.show(this);
        } else {
            showResult(isSuccess);
        }
    }

    @Override
    protected View getOffsetView() {
        return toolBar;
    }

    @Override
    public void finish() {
        // NFActivity is started only after a result was shown, so a failed check or early exit
        // skips it.
        if (resultShown) {
            NFActivity.startWithFlag(this, entryId);
        }
        super.finish();
    }
}
