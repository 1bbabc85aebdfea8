/*
 * Runs a phone speed-up screen. It starts an interstitial ad request, then, from a posted
 * runnable, observes AppListViewModel: the app list adds a scan result fragment, and the
 * closed-app count plays a Lottie animation. When the animation ends, showAdOrResult shows the
 * loaded ad if one is held and not yet shown, else the result page. Closing the ad also calls
 * showResultPage, which the resultShown flag keeps to a single run. The adShown, resultShown and
 * pendingAd fields are shared between the ad callbacks and the animation path, so either may
 * finish first.
 */
package app.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.app.AppListViewModel;
import com.lanlevio.cleaner.function.entry.AdRecord;
import com.lanlevio.cleaner.function.entry.AdSlotConfig;
import com.lanlevio.cleaner.function.entry.AdTag;
import com.lanlevio.cleaner.function.firstshow.FirstShowTracker;
import com.lanlevio.cleaner.function.ad.AdCallbackAdapter;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.externalguide.SGM;
import com.lanlevio.cleaner.view.adapter.MainEntryAdapter;
import com.lanlevio.cleaner.v.fragment.AccelerateScanResultFragment;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseBindingActivity;
import app.core.event.TaggedValue;
import app.core.event.EventBusHelper;
import com.lib.common.utils.HeaderUtils;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SpUtils;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import ad.interstitial.InterstitialAdHolder;
import app.remote.config.ConfigHolder;
import app.action.channel.ActionManager;

import org.greenrobot.eventbus.EventBus;

public class AccelerateActivity extends BaseBindingActivity {
    /**
     * Scene for the banner slot that postBannerAd publishes on the event bus.
     */
    private static final AdScene adScene = AdScene.NATIVE_INTERNAL;

    /**
     * Intent extra key for the auto flag; a missing extra reads as false.
     */
    private static final String EXTRA_AUTO = "IS_AUTO";
    CommonHeaderView toolBar;
    FrameLayout loadingLayout;
    LottieAnimationView scanAnimation;
    TextView cancelText;

    /**
     * Set in onAdShow so that showAdOrResult never shows the same interstitial twice.
     */
    private boolean adShown;
    /**
     * Set once by showResultPage; gates back, the left icon, the launch in finish and late ad
     * display in onAdLoaded.
     */
    private boolean resultShown;
    /**
     * Closed-app count from the view model, formatted into the result title.
     */
    private int accelerateCount;
    private boolean isAuto;
    /**
     * Null until onAdLoaded runs; while null, the animation end goes straight to the result page.
     */
    private InterstitialAdHolder pendingAd;
    /**
     * The scan result fragment; playFinishAnimation removes it before the finish animation plays.
     */
    private AccelerateScanResultFragment resultFragment;
    private int entryId;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accelerate;
    }

    /**
     * Does nothing when no scan result was added yet; state loss is allowed so a removal after
     * state save does not throw.
     */
    private void removeResultFragment() {
        if (resultFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(resultFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
    }

    /**
     * Context-agnostic launcher; FLAG_ACTIVITY_NEW_TASK is added because Android requires it when
     * starting an activity from a non-activity context such as a service.
     */
    public static void start(Context context, boolean isAuto) {
        Intent intent = new Intent(context, AccelerateActivity.class);
        intent.putExtra(EXTRA_AUTO, isAuto);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithEntry(Context context, boolean isAuto, @EntryHelper.EntryType int entryId) {
        Intent intent = new Intent(context, AccelerateActivity.class);
        intent.putExtra(EXTRA_AUTO, isAuto);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        EntryHelper.putEntry(intent, entryId);
        context.startActivity(intent);
    }

    /**
     * Same as startWithEntry with isAuto fixed to true.
     */
    public static void startAuto(Context context, int entryId) {
        Intent intent = new Intent(context, AccelerateActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_AUTO, true);
        EntryHelper.putEntry(intent, entryId);
        context.startActivity(intent);
    }

    private void bindViews() {
        toolBar = findViewById(R.id.tool_bar);
        scanAnimation = findViewById(R.id.lottie_acc);
        loadingLayout = findViewById(R.id.fl_loading);
        cancelText = findViewById(R.id.tv_cancel);
        // Analytics event, then the overridden finish, so the NFActivity launch and bus posts
        // still happen.
        cancelText.setOnClickListener((v) -> {
            UmengEvent.of("click_close_from_phone_speed_detail").send();
            finish();
        });
    }

    private void initData() {
        isAuto = getIntent().getBooleanExtra(EXTRA_AUTO, false);
        entryId = EntryHelper.getEntryId(getIntent());
        if (isAuto) {
            // Persists that an automatic speed-up has run at least once.
            SpUtils.of("cleaner_cache").putBoolean("sp_key_has_auto_start_acc", true);
        }
        HeaderUtils.setup(this, toolBar);
        observeViewModel();
        UmengEvent.of("show_acc_page").send();
        // The cancel link shows only for outside entries with the cache switch on; INVISIBLE keeps
        // its space in the layout.
        if (EntryHelper.isOutsideEntry(entryId) && ConfigHolder.isCacheEnabled()) {
            cancelText.setVisibility(View.VISIBLE);
        } else {
            cancelText.setVisibility(View.INVISIBLE);
        }
        if (EntryHelper.isFromGuide(getIntent())) {
            FuncGuideHelper.showGuideDetail("key_main_entry_speedup");
        }
        FirstShowTracker.getInstance().trackSpeedupDetail();
        EventTracker.trackPageExposure(AppSaPage.ACC_DETAIL);
    }

    /**
     * Ad loading and the banner post start first, so the ad request runs alongside the scan
     * instead of after it.
     */
    private void observeViewModel() {
        loadAd();
        postBannerAd();
        // Posted to the toolbar so listener setup and the scan run on the main thread after
        // onCreate returns.
        toolBar.post(new Runnable() {
            @Override
            public void run() {
                toolBar.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
                    @Override
                    public void onLeftIconClick(View view) {
                        // Mirrors onBackPressed: in auto mode the icon is ignored until the result
                        // is shown.
                        if (isAuto && !resultShown) {
                            return;
                        }
                        finish();
                    }
                });

                AppListViewModel viewModel = ViewModelProviders.of(AccelerateActivity.this).get(AppListViewModel.class);
                viewModel.apps.observe(AccelerateActivity.this, (apps) -> {
                    loadingLayout.setVisibility(View.GONE);
                    showScanResult();
                });

                // The count arriving marks the speed-up done: it stores the time, flags the main
                // entry adapter as cleaned, keeps the count for the title and starts the finish
                // animation.
                viewModel.appCount.observe(AccelerateActivity.this, (closedCount) -> {
                    SpUtils.of("cleaner_cache").putLong("sp_key_acc_last_time", System.currentTimeMillis());
                    EventBus.getDefault().post(new AdRecord("key_main_entry_speedup", 0L, true));
                    MainEntryAdapter.hasCleaned = true;
                    accelerateCount = closedCount;
                    playFinishAnimation();
                    EventTracker.trackElementClick(AppSaPage.ACC_DETAIL, "点击一键加速");
                });
                // Called after both observers are registered, so the scan's results reach them.
                viewModel.loadInstalledApps();
                SGM.onShowPage(entryId);
            }
        });
    }

    /**
     * Width is screen width minus 32dp of margins, e.g. 1080px at density 3 gives 1080 - 96 =
     * 984px.
     */
    private void postBannerAd() {
        AdSlotConfig config = new AdSlotConfig(adScene,
                ScreenUtils.screenWidth - ScreenUtils.dp2px(32f));
        EventBus.getDefault().post(config);
    }

    /**
     * Uses add rather than replace; showResultPage later replaces whatever fills fl_result.
     */
    private void showScanResult() {
        resultFragment = AccelerateScanResultFragment.newInstance(isAuto);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_result, resultFragment)
                .commitAllowingStateLoss();
        UmengEvent.of("show_phone_speed_detail").send();
    }


    /**
     * Outside entries use the outside video scene, all others the internal one; the callbacks
     * below drive the ad and result state.
     */
    private void loadAd() {
        AdRequest request;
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
                // Reports the ad display to the action channel and the guide manager, then marks
                // adShown.
                ActionManager.getInstance().onPurchase();
                SGM.onShowAd(entryId);
                adShown = true;
                FirstShowTracker.getInstance().trackSpeedupVideoAd();
            }

            @Override
            public void onAdClosed(AdInfo info) {
                super.onAdClosed(info);
                // Closing the ad leads to the result; showResultPage returns early if it already
                // ran.
                showResultPage();
            }

            @Override
            public void onAdLoaded(InterstitialAdHolder holder, AdInfo info, boolean hasAdReady) {
                // If the result is already on screen, showAdOrResult now shows this ad, because
                // its result branch would be a no-op.
                pendingAd = holder;
                if (resultShown) {
                    showAdOrResult();
                }
            }

            // Failure stores no holder, so pendingAd stays null and the result page is shown
            // without an ad.
            @Override
            public void onAdFailed(AdError2 error, AdInfo info) {
            }
        });
    }

    /**
     * Hides cancel and the scan list, then plays the Lottie animation; its end listener hands over
     * to showAdOrResult.
     */
    public void playFinishAnimation() {
        cancelText.setVisibility(View.INVISIBLE);
        removeResultFragment();
        scanAnimation.setVisibility(View.VISIBLE);
        scanAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scanAnimation.setVisibility(View.INVISIBLE);
                showAdOrResult();
            }
        });
        scanAnimation.playAnimation();
        FirstShowTracker.getInstance().trackSpeedupAnim();
    }

    /**
     * Example: ad loaded before the animation ends, so it is shown and the result follows its
     * close; not loaded, so the result shows now and a later load shows the ad over it.
     */
    public void showAdOrResult() {
        if (pendingAd != null && !adShown) {
            pendingAd.show(this);
        } else {
            showResultPage();
        }
    }

    /**
     * Idempotent through resultShown; the title is HTML built from accelerateCount, and the native
     * scene follows the entry type.
     */
    public void showResultPage() {
        if (resultShown) {
            return;
        }
        resultShown = true;
        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(
                Html.fromHtml(getString(R.string.acc_result_title, accelerateCount)),
                getString(R.string.acc_result_subtitle),
                EntryHelper.isOutsideEntry(entryId) ? AdScene.NATIVE_OUTSIDE : AdScene.NATIVE_INTERNAL,
                1
        );
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        if (resultShown) {
            NFActivity.startWithFlag(this, entryId);
        }
        EventBusHelper.post(new TaggedValue<>(266));
        super.finish();
        EventBus.getDefault().post(new AdTag("key_main_entry_speedup"));
    }

    @Override
    public void onBackPressed() {
        // Back is blocked in auto mode until the result has been shown, and also while
        // scanAnimation.isAnimating() returns true.
        if (isAuto && !resultShown) {
            return;
        }
        if (scanAnimation != null && scanAnimation.isAnimating()) {
            return;
        }
        super.onBackPressed();
    }
}
