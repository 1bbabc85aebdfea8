/*
 * Deep-clean page. It shows disk usage in its header, lists four deep-clean categories in a
 * non-scrolling list, and shows a native ad. Storage permission is requested on first resume, and
 * only a grant builds the list and the activity-shared CleanerViewModel and starts scanAll. Once
 * the view model exists, view model signals refresh list rows, open a category detail page, or
 * close the clean fragment. Event-bus messages trigger reloads of apps or app caches. The ad is
 * requested one second after each resume, but only once the first-resume flag has dropped and no
 * request is already running.
 */
package com.lanlevio.cleaner.v.a;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.ad.AdListener;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.function.entry.AdEmptyMarker;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.function.scan.FileScanner;
import com.lanlevio.cleaner.view.adapter.DeepCleanAdapter;
import com.lanlevio.cleaner.v.fragment.deepclean.ApkFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.DeepFuncView;
import com.lanlevio.cleaner.v.fragment.deepclean.LargeFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.RepeatFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.ResidueDetailFragment;
import com.lanlevio.cleaner.v.fragment.main.MainFragmentNavigator;
import com.lanlevio.cleaner.v.widget.MainHeaderView;
import com.lanlevio.cleaner.v.widget.MemoryProgress;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseViewFragment;
import app.core.event.TaggedValue;
import app.core.event.EventBusHelper;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ScreenUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import ad.nativead.NativeAdView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeepCleanFragment extends BaseViewFragment {

    @BindView(R.id.deep_func_view)
    DeepFuncView mDeepFuncView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_mem_percent)
    TextView mTvMemPercent;
    @BindView(R.id.tool_bar)
    MainHeaderView mMainHeaderView;
    @BindView(R.id.tv_mem_available)
    TextView mTvMemAvailable;
    @BindView(R.id.memory_progress)
    MemoryProgress mMemoryProgress;
    @BindView(R.id.fl_ad_container)
    FrameLayout mFlAdContainer;
    @BindView(R.id.tv_mem_desc)
    TextView mTvMemDesc;
    @BindView(R.id.v_top_bg)
    View mTopBgView;

    /**
     * Starts true and is set false at the end of onFirstResume. The delayed check in
     * scheduleAdShow only loads an ad once this is false.
     */
    private boolean ready = true;
    /**
     * Set while a request is out, so overlapping resumes don't start a second one. It is cleared
     * on both failure and success.
     */
    private boolean adLoading = false;
    /**
     * The live ad controller, which receives this fragment's pause, resume and destroy calls. A
     * newer one replaces it after the old one is destroyed.
     */
    private NativeAdView adController;

    /**
     * Makes setupViewModel run its body once even if the permission result arrives more than once.
     */
    private boolean initialized;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole lifetime, not just while visible.
        EventBusHelper.register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deep_clean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adController != null) {
            adController.onDestroy();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        EventBusHelper.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adController != null) {
            adController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adController != null) {
            adController.onResume();
        }
        // Runs on every resume, including the first, and the delayed check decides later whether
        // to load.
        scheduleAdShow();
    }

    private AnimatorSet animatorSet;

    @Subscribe
    public void updateRubbish(TaggedValue event) {
        // Events that arrive before permission is granted are dropped, because viewModel is only
        // set in setupViewModel.
        if (viewModel == null) {
            return;
        }
        // Tag 256 reloads apps and 257 reloads app caches. Other tags are ignored.
        if (event.getTag() == 256) {
            viewModel.loadApps();
        } else if (event.getTag() == 257) {
            viewModel.loadAppCaches();
        }
    }

    /**
     * Delivered on the main thread because it updates the header view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllPermissionAllow(AdEmptyMarker event) {
        mMainHeaderView.refreshRightIcon();
    }

    private void setupViewModel() {
        if (!initialized) {
            adapter = new DeepCleanAdapter(this);
            // The list never scrolls itself, so it moves only with whatever contains it.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRecyclerView.setAdapter(adapter);
            initialized = true;
            // Obtained from the activity's provider, so other users of the same activity's
            // CleanerViewModel share this instance.
            viewModel = new ViewModelProvider(getActivity()).get(CleanerViewModel.class);
            viewModel.selectedType.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer type) {
                    // A negative type is skipped. Otherwise only that adapter row is refreshed.
                    if (type < 0) {
                        return;
                    }
                    adapter.refreshItem(type);
                }
            });
            // The emitted value is used directly as the category index for showDetailByType.
            viewModel.unusedCount.observe(this, newCount -> {
                showDetailByType(newCount);
            });
            viewModel.cleanType.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    adapter.refreshItem(integer);
                }
            });
            viewModel.doneSignal.observe(this, new Observer<Object>() {
                @Override
                public void onChanged(Object unused) {
                    // After a clean finishes, any fragment in fragment_clean is removed and the
                    // disk header is redrawn to show the freed space.
                    Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_clean);
                    if (fragment != null && fragment.isAdded()) {
                        getChildFragmentManager()
                                .beginTransaction()
                                .remove(fragment)
                                .commitAllowingStateLoss();
                    }
                    updateMemoryInfo();
                }
            });
            // Scanning starts only after every observer is in place, so no early result is missed
            // by the page.
            viewModel.scanAll();
        }
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // The disk header is filled before the permission answer, so it shows even if access is
        // denied.
        updateMemoryInfo();
        // bindUntilDestroy ties the permission subscription to the fragment's lifetime.
        bindUntilDestroy(
                new RxPermissions(this)
                        .request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // A grant builds the list and starts scanning. A denial is
                                // reported to the host, which this cast requires to be
                                // MainActivity.
                                if (granted) {
                                    setupViewModel();
                                } else if (requireActivity() != null) {
                                    ((MainActivity)requireActivity()).onPermissionDenied();
                                }
                            }
                        })
        );
        // From this point the delayed ad check in scheduleAdShow may load an ad.
        ready = false;
    }

    private CleanerViewModel viewModel;
    private DeepCleanAdapter adapter;

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        StatusBarUtil.setTransparentForImageView(requireActivity(), mMainHeaderView);
        EventTracker.trackPageExposure(AppSaPage.DEEP_CLEAN);
    }

    // 0 大文件, 1 无用安装包, 2 残留应用, 3 重复文件
    public void showDetailByType(int cleanType) {
        // Each known index records a click, picks a Umeng event name and builds its detail
        // fragment. Index 2, for example, opens ResidueDetailFragment and sends
        // show_deep_clean_trash_file. An unknown index leaves both null, so nothing is shown or
        // sent.
        BaseViewFragment fragment = null;
        String umengEventName = null;
        switch (cleanType) {
            case 0:
                EventTracker.trackElementClick(
                        AppSaPage.DEEP_CLEAN,
                        "点击大文件"
                );
                umengEventName = "show_deep_clean_huge_file";
                fragment = new LargeFileDetailFragment();
                break;
            case 1:
                EventTracker.trackElementClick(
                        AppSaPage.DEEP_CLEAN,
                        "点击无用安装包"
                );
                umengEventName = "show_deep_clean_useless_apk";
                fragment = ApkFileDetailFragment.newInstance();
                break;
            case 2:
                EventTracker.trackElementClick(
                        AppSaPage.DEEP_CLEAN,
                        "点击残留应用"
                );
                umengEventName = "show_deep_clean_trash_file";
                fragment = ResidueDetailFragment.newInstance();
                break;
            case 3:
                EventTracker.trackElementClick(
                        AppSaPage.DEEP_CLEAN,
                        "点击重复文件"
                );
                umengEventName = "show_deep_clean_repeat_file";
                fragment = new RepeatFileDetailFragment();
                break;
            default:
                break;
        }
        if (fragment != null) {
            MainFragmentNavigator.getInstance().showDetailFragment(fragment, true);
        }
        if (TextUtils.isEmpty(umengEventName) == false) {
            UmengEvent.of(umengEventName).send();
        }
    }

    private void scheduleAdShow() {
        // The Handler is bound to the calling thread's looper. The flag and resumed state are
        // checked when the one-second delay ends, not when it is scheduled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ready && isResumed()) {
                    loadNativeAd();
                }
            }
        }, 1_000);
    }

    public void loadNativeAd() {
        // Returns early while a request is pending or when the fragment is no longer resumed.
        if (adLoading) {
            return;
        }
        if (!isResumed()) {
            return;
        }
        adLoading = true;
        AdRequest request = new AdRequest.Builder()
                .setAdSceneId(AdScene.NATIVE_INTERNAL.getAdSceneId())
                .setAdSceneDesc(AdScene.NATIVE_INTERNAL.getAdSceneDesc())
                .setSize(ScreenUtils.screenWidth - ScreenUtils.dp2px(48.0F), 0)
                .setAdCount(6)
                .build();
        AdManager.getInstance().loadAd(requireActivity(), request, new AdListener(AdScene.NATIVE_INTERNAL) {
            @Override
            public void onAdFailed(AdError2 error) {
                adLoading = false;
            }

            @Override
            public void onAdLoaded(NativeAdView adController, AdInfo readAd, boolean fromCache) {
                adLoading = false;
                // A different controller replaces the old one, which is destroyed first. The same
                // controller delivered again is kept and shown again.
                if (DeepCleanFragment.this.adController != null
                        && DeepCleanFragment.this.adController != adController) {
                    DeepCleanFragment.this.adController.onDestroy();
                }
                DeepCleanFragment.this.adController = adController;
                DeepCleanFragment.this.adController.show(getActivity());
            }

            @Override
            public void onAdViewReady(View adView) {
                super.onAdViewReady(adView);
                // The container field can be null when this callback arrives after the views are
                // gone, so the ad is then dropped.
                if (mFlAdContainer != null) {
                    mFlAdContainer.setVisibility(View.VISIBLE);
                    mFlAdContainer.removeAllViews();
                    // Replaces any earlier ad with the new view, using MATCH_PARENT width (-1) and
                    // WRAP_CONTENT height (-2).
                    mFlAdContainer.addView(adView, new ViewGroup.LayoutParams(-1, -2));
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed(View adView) {
            }
        });
    }

    private void updateMemoryInfo() {
        FileScanner.StorageInfo info = FileScanner.getStorageInfo();
        final String availableFormat = FileUtils.formatFileSize(info.availableBytes);
        mTvMemAvailable.setText(getString(R.string.disk_mem_available, availableFormat));
        float used = info.getUsedRatio();
        // The percent is truncated: a used ratio of 0.999 shows 99.
        mTvMemPercent.setText(getString(R.string.disk_mem_percent, (int) (used * 100)));
        // Below 0.4 uses the small-usage style, below 0.8 the medium one, and anything else the
        // high one with dark-red text. For example, 0.35 gives the s background with black text,
        // 0.5 gives m, and 0.85 gives b.
        if (used < 0.4f) {
            mTopBgView.setBackgroundResource(R.drawable.bg_deep_clean_head_s);
            mTvMemDesc.setText(R.string.disk_mem_desc_1);
            mTvMemPercent.setTextColor(0xff000000);
        } else if (used < 0.8f) {
            mTopBgView.setBackgroundResource(R.drawable.bg_deep_clean_head_m);
            mTvMemDesc.setText(R.string.disk_mem_desc_2);
            mTvMemPercent.setTextColor(0xff000000);
        } else {
            mTopBgView.setBackgroundResource(R.drawable.bg_deep_clean_head_b);
            mTvMemDesc.setText(R.string.disk_mem_desc_3);
            mTvMemPercent.setTextColor(0xff6D0000);
        }
        updateMemoryProgress(used);
    }

    /**
     * Reads the storage info again and sets the progress bar from that ratio.
     */
    private void updateMemoryProgress(float used) {
        FileScanner.StorageInfo storageInfo = FileScanner.getStorageInfo();
        mMemoryProgress.setProgress(storageInfo.getUsedRatio());
    }
}
