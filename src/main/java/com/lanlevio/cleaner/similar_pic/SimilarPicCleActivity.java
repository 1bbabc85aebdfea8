/*
 * Runs the similar-photo scan screen: it plays a Lottie animation while the view model scans,
 * shows live progress, then swaps to a detail fragment or an empty view. The result appears only
 * after both the group list has arrived and the animation has finished its first loop. Later, the
 * view model's refresh signal adds the clean fragment, and showResult replaces both fragments with
 * a result fragment. showResult also marks the clean as done, which makes finish open NFActivity.
 * Leaving while the scan is still loading only cancels the scan.
 */
package com.lanlevio.cleaner.similar_pic;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import android.animation.AnimatorListenerAdapter;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.utils.FileUtils;
import com.to.base.common.DeviceUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import app.umeng.UmengEventBuilder;

public class SimilarPicCleActivity extends BaseBindingActivity {

    /**
     * One scene used both for the ad slot request and for the result fragment.
     */
    private static final AdScene AD_SCENE = AdScene.NATIVE_RESULT_BACK;

    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView;

    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;

    @BindView(R.id.progress_tv)
    TextView mProgressTv;

    @BindView(R.id.file_path_tv)
    TextView mFilePathTv;

    @BindView(R.id.scan_lay)
    ViewGroup mScanLay;

    @BindView(R.id.lay_empty)
    View mEmptyView;

    private SimilarPicViewModel viewModel;
    /**
     * Set by showResult; finish then opens NFActivity before closing.
     */
    private boolean cleanDone;
    private SimilarPicFragment cleanFragment;
    private SimilarPicDetailFragment detailFragment;
    /**
     * These three flags gate showResultIfReady: listLoaded and hasResults come from the group list
     * observer, and animationDone comes from the first animation repeat.
     */
    private boolean listLoaded = false;
    private boolean animationDone = false;
    private boolean hasResults = false;

    /**
     * Called from both the list observer and the animation listener, and whichever arrives second
     * passes the check. For example, if the list arrives first, this returns early, then runs
     * again at the first repeat, stops the animation, hides the scan layout and shows the detail
     * or empty view.
     */
    private void showResultIfReady() {
        if (!listLoaded || !animationDone) {
            return;
        }

        mLottieAnimationView.cancelAnimation();
        mScanLay.setVisibility(View.GONE);

        if (hasResults) {
            showDetail();
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a new detail fragment into fragment_container and keeps it in detailFragment for
     * removeDetailFragment.
     */
    private void showDetail() {
        detailFragment = new SimilarPicDetailFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fragment_container, detailFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected View getOffsetView() {
        return mCommonHeaderView;
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // Drops taps that DeviceUtils.isFastClick reports as too quick.
        if (DeviceUtils.isFastClick())
            return;
        handleBackPressed();
    }

    /**
     * Returns true when the view model is still loading, after asking it to cancel, so the caller
     * stops there; false means nothing was in progress.
     */
    private boolean handleBackPressed() {
        if (viewModel.loading) {
            viewModel.cancel();
            return true;
        }
        return false;
    }

    /**
     * Only posts an AdSlotConfig for AD_SCENE on the default EventBus; no ad is loaded in this
     * class.
     */
    private void requestAd() {
        EventBus.getDefault().post(new com.lanlevio.cleaner.function.entry.AdSlotConfig(AD_SCENE));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_clean_similar_pic;
    }

    /**
     * Expects detailFragment to have been set by showDetail.
     */
    public void removeDetailFragment() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .remove(detailFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Triggered by refreshSignal; each call adds a new SimilarPicFragment into fragment_clean.
     */
    public void showCleanFragment() {
        cleanFragment = SimilarPicFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fragment_clean, cleanFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // While the scan is loading, the first finish only cancels it and keeps the activity open;
        // a later call closes it.
        if (handleBackPressed()) {
            return;
        }
        if (cleanDone) {
            NFActivity.start(this);
        }
        super.finish();
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);

        // Sends an analytics event each time the screen is created.
        UmengEventBuilder.create("show_photo_clean_detail").send();

        // The first repeat marks one full pass of the animation. The listener removes itself so
        // later repeats do not call showResultIfReady again.
        mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                animationDone = true;
                mLottieAnimationView.removeAnimatorListener(this);

                showResultIfReady();
            }
        });
        mLottieAnimationView.playAnimation();

        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {

            @Override
            public void onLeftIconClick(View v) {
                // 点击返回
                finish();
            }
        });

        viewModel = new ViewModelProvider(this).get(SimilarPicViewModel.class);
        viewModel.progress.observe(this, new Observer<SimilarPicViewModel.ProgressInfo>() {
            @Override
            public void onChanged(final SimilarPicViewModel.ProgressInfo data) {
                // Shows the current index against viewModel.totalCount, plus the path of the file
                // being checked.
                mProgressTv.setText(getString(R.string.similar_pic_scan_current, data.index,
                        viewModel.totalCount));
                mFilePathTv.setText(data.path);
            }
        });

        viewModel.similarGroups.observe(this, new Observer<List<ImageGroup>>() {
            @Override
            public void onChanged(final List<ImageGroup> list) {
                listLoaded = true;
                // A null or empty list counts as no results and leads to the empty view.
                hasResults = list != null && !list.isEmpty();

                showResultIfReady();
            }
        });

        viewModel.refreshSignal.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                showCleanFragment();
            }
        });

        viewModel.startScan();

        requestAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Expects cleanFragment to have been set by showCleanFragment.
     */
    public void removeCleanFragment() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .remove(cleanFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        final Intent intent = new Intent(activity, SimilarPicCleActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Marks the clean as done, removes the detail and clean fragments, and puts a result fragment
     * into result_lay. With releaseSize 0 the title is the plain completed text; with a positive
     * size it is HTML built around the formatted size.
     */
    public void showResult(long releaseSize) {
        cleanDone = true;

        removeDetailFragment();
        removeCleanFragment();

        String subTitle = getString(R.string.clean_result_completed_subtitle);
        CharSequence title = releaseSize > 0 ? Html.fromHtml(getString(R.string.main_clean_result_title,
                FileUtils.formatFileSize(releaseSize))) : getString(R.string.clean_result_completed_title);

        CommonCleanResultFragment resultFragment = CommonCleanResultFragment.newInstance(title, subTitle, AD_SCENE, 11);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.result_lay, resultFragment)
                .commitAllowingStateLoss();
    }
}
