/*
 * Runs the short-video cleaning flow. A looping Lottie animation plays while FileCleanViewModel
 * loads categories, and the content appears only after the data has arrived and one animation loop
 * has ended, in either order. A total category size above zero adds the video list fragment;
 * otherwise the empty view is shown. Public methods let fragments add or remove ShortVideoFragment
 * and swap in the clean-result fragment. Finishing after a clean also starts NFActivity.
 */
package com.lanlevio.cleaner.v.a;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.app.FileCleanViewModel;
import com.lanlevio.cleaner.function.entry.AdSlotConfig;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.model2.CleanCategory;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.shortvideo.ShortVideoFragment;
import com.lanlevio.cleaner.v.fragment.shortvideo.ShortVideoListFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import android.animation.AnimatorListenerAdapter;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 短视频清理
 */
public class ShortVideoCleanActivity extends BaseBindingActivity {
    /**
     * One ad scene, used by both the slot event in postScanEvent and the result fragment.
     */
    private final static AdScene adScene = AdScene.NATIVE_INTERNAL;

    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.lay_empty)
    View mEmptyView;

    /**
     * dataLoaded and animationDone are the two conditions checkReadyToShow waits for; either may
     * become true first.
     */
    private boolean dataLoaded = false;
    private boolean animationDone = false;
    /**
     * Set from the latest loaded groups; chooses between the list and the empty view.
     */
    private boolean hasJunk = false;
    /**
     * Kept so removeShortVideoFragment removes the same instance that showShortVideoFragment
     * added.
     */
    private ShortVideoFragment shortVideoFragment;
    /**
     * Set by showCleanResult and read in finish to decide whether NFActivity starts.
     */
    private boolean cleanFinished; // 清理完成

    @Override
    protected View getOffsetView() {
        return mCommonHeaderView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_clean;
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);

        // With infinite repeat, onAnimationRepeat fires at the end of each loop. The listener
        // removes itself on the first call, so animationDone is set once, after one full play.
        mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                animationDone = true;
                mLottieAnimationView.removeAnimatorListener(this);
                checkReadyToShow();
            }
        });
        mLottieAnimationView.playAnimation();

        // The header stays hidden until checkReadyToShow shows it together with the content.
        mCommonHeaderView.setVisibility(View.INVISIBLE);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                finish();
            }
        });

        // ViewModelProvider(this) scopes the view model to this activity.
        FileCleanViewModel viewModel = new ViewModelProvider(this).get(FileCleanViewModel.class);
        // Each emission sums getTotalSize over all categories. For example, sizes 0 and 2048 give
        // 2048, so hasJunk is true; an empty list sums to 0 and leads to the empty view.
        viewModel.groups.observe(this, new Observer<List<CleanCategory>>() {
            @Override
            public void onChanged(List<CleanCategory> categories) {
                dataLoaded = true;
                long totalSize = 0;
                for (CleanCategory category : categories) {
                    totalSize += category.getTotalSize();
                }
                hasJunk = totalSize > 0;
                checkReadyToShow();
            }
        });
        // The load starts only after the observer is registered.
        viewModel.loadGroups();

        UmengEvent.of("show_video_rubbish").send();
        postScanEvent();

        if (EntryHelper.isShortVideoEntry(getIntent())) {
            FuncGuideHelper.showGuideDetail("key_main_entry_short_video");
        }
        EventTracker.trackPageExposure(AppSaPage.SHORT_VIDEO_CLEAN_DETAIL);
    }

    private void postScanEvent() {
        // The ad width is the screen width minus 32 dp. For example, a 1080 px screen where
        // dp2px(32) gives 96 yields 984 px.
        int adWidth = ScreenUtils.screenWidth - ScreenUtils.dp2px(32.0F);
        EventBus.getDefault().post(new AdSlotConfig(adScene, adWidth));
    }

    /**
     * Called from both the data observer and the animation listener; it does nothing until both
     * flags are true.
     */
    private void checkReadyToShow() {
        if (dataLoaded && animationDone) {
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.setVisibility(View.GONE);
            if (hasJunk) {
                showVideoList();
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            mCommonHeaderView.setVisibility(View.VISIBLE);
        }
    }

    private void showVideoList() {
        // commitAllowingStateLoss lets the transaction run even after the activity state was
        // saved; it is then not kept if the state is restored.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fragment_container, ShortVideoListFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * Adds the fragment to R.id.fragment_clean, a separate container from the list's
     * fragment_container.
     */
    public void showShortVideoFragment() {
        shortVideoFragment = ShortVideoFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fragment_clean, shortVideoFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Expects showShortVideoFragment to have run first, so that shortVideoFragment holds the
     * fragment to remove.
     */
    public void removeShortVideoFragment() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .remove(shortVideoFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Marks the clean as done, removes the clean fragment and replaces fragment_container's
     * content with the result fragment. A positive cleanedSize gives an HTML title holding the
     * formatted size; 0 or less uses the plain completed title.
     */
    public void showCleanResult(long cleanedSize) {
        cleanFinished = true;
        removeShortVideoFragment();
        String subtitle = this.getString(R.string.clean_result_completed_subtitle);
        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(cleanedSize > 0 ? Html.fromHtml(getString(R.string.main_clean_result_title, FileUtils.formatFileSize(cleanedSize))) :
                this.getString(R.string.clean_result_completed_title), subtitle, adScene, 6);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Stores the entry type in the intent, where onCreateAfterBinding checks it for the
     * short-video entry.
     */
    public static void start(Activity activity, @EntryHelper.EntryType int entry) {
        Intent intent = new Intent(activity, ShortVideoCleanActivity.class);
        EntryHelper.setEntry(intent, entry);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Once a clean has finished, leaving this page opens NFActivity first; leaving without a
        // clean just finishes.
        if (cleanFinished) {
            NFActivity.start(this);
        }
        super.finish();
    }
}
