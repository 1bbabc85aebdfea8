/*
 * Home cleaner page. An activity-wide JunkCleanViewModel drives the total junk size, the scan
 * progress and a one-key button; the page also shows a grid of tool entries and a list of
 * recommended apps. The button's label picks its action. While it reads main_one_key_scan, a tap
 * asks for storage permission and rescans through hideOneKeyButton. Otherwise a tap opens the
 * clean page, records first use of one-key clean, and may flag a widget pin request, which
 * showAdRunnable carries out 500 ms after a later resume. Observers are set up in onFirstResume,
 * and EventBus events refresh cache groups, entry results and download states.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.JunkCleanViewModel;
import com.lanlevio.cleaner.function.entry.AdHolder;
import com.lanlevio.cleaner.function.entry.AdRecord;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.node.main.MainItemDownloadScene;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.function.scan.FileScanner;
import com.lanlevio.cleaner.function.widget.WidgetManager;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.widget.MemoryProgress;
import com.lanlevio.cleaner.view.adapter.MainEntryAdapter;
import com.lanlevio.cleaner.view.adapter.MainNodesAdapter;
import com.lib.common.base.BaseViewFragment;
import app.core.event.TaggedValue;
import app.core.event.EventBusHelper;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.DateUtils;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import app.nodes.config.NodeItem;
import app.remote.config.AdConfigManager;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainCleanerFragment extends BaseViewFragment {

    @BindView(R.id.tv_rubbish_size)
    TextView mTvRubbishSize;
    @BindView(R.id.tv_rubbish_none)
    TextView mTvRubbishNone;
    @BindView(R.id.vs_finger_guide)
    ViewStub mFingerGuideVs;
    @BindView(R.id.tv_one_key_clean)
    TextView mTvOneKeyClean;
    @BindView(R.id.tv_rubbish_detail)
    TextView mTvRubbishDetail;
    @BindView(R.id.clean_progress)
    MemoryProgress mMemoryProgress;
    private JunkCleanViewModel viewModel;
    private boolean scanDone = false;
    /**
     * Loaded from preferences in onFirstResume and saved as true on the first clean tap. While it
     * is false, the finger guide stub is shown each time the button's grow animation ends.
     */
    private boolean hasUsedOneKeyClean;
    /**
     * Set by a clean tap when shouldShowAd allows it. showAdRunnable uses it up, clearing it after
     * requesting the widget pin.
     */
    private boolean pendingAdShow = false;
    private MainNodesAdapter nodesAdapter;
    private MainEntryAdapter entryAdapter;

    /**
     * 今天尚未展示且开关打开时返回 true。
     */
    private boolean shouldShowAd() {
        //流量提醒小组件每天只展示一次
        long lastAutoTime = SpUtils.getPrefs("cleaner_cache").getLong("sp_key_auto_widget_time", 0L);
        // Both conditions must hold: a stored time on the same day, or the switch off, leaves
        // nothing to flag.
        return !DateUtils.isSameDay(lastAutoTime) && AdConfigManager.isFlowInfoSwitchOn();

    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. The result picks the status text when a scan ends with
     * zero bytes.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns early when the views are not bound. Otherwise it clears scanDone, so itemLiveData
     * updates show the scanning text again, and it starts scanAll.
     */
    public void hideOneKeyButton() {
        if (mTvOneKeyClean == null) return;

        scanDone = false;
        viewModel.scanAll();

        ViewCompat.animate(mTvOneKeyClean).scaleX(0f).scaleY(0f).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        mTvOneKeyClean.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and paired with the unregister in
        // onDestroy, not with the view's lifetime.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending posts so neither runnable runs after the fragment is destroyed.
        handler.removeCallbacks(updateProgressRunnable);
        handler.removeCallbacks(showAdRunnable);
        EventBusHelper.unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_cleaner;
    }

    @OnClick(R.id.tv_one_key_clean)
    public void onOneKeyClick() {
        if (AppUtils.isFastDoubleClick()) return;

        // The label picks the action. The groups observer sets main_one_key_scan when the last
        // scan totalled 0 and main_one_key_clean otherwise, so the same button either rescans or
        // cleans.
        if (mTvOneKeyClean.getText().equals(getString(R.string.main_one_key_scan))) {

            // A denial leaves the button and label as they are; only a grant starts the rescan.
            bindUntilDestroy(new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                hideOneKeyButton();
                            }
                        }
                    }));

        } else {

            UmengEvent.of("click_main_rubbish_clean").send();
            // Passes true, where the detail page's clean button passes false.
            MainFragmentNavigator.getInstance().showDetailFragment(MainCleanFragment.newInstance(true), false);

            // Runs only on the first clean tap ever; sp_key_has_used_one_key_clean keeps that
            // across launches, and the finger guide is hidden at the same moment.
            if (!hasUsedOneKeyClean) {
                hasUsedOneKeyClean = true;
                SpUtils.getPrefs("cleaner_cache").putBoolean("sp_key_has_used_one_key_clean", true);

                if (mFingerGuideVs != null) {
                    mFingerGuideVs.setVisibility(View.GONE);
                }
            }
            // The pin request is not made here. It waits for showAdRunnable, which onResume posts
            // when this fragment resumes again.
            if (shouldShowAd()) {
                pendingAdShow = true;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume. Each run checks pendingAdShow and isResumed, so a run that lands
        // after a pause, or with no flag set, does nothing.
        handler.postDelayed(showAdRunnable, 500);
    }

    @OnClick(R.id.tv_rubbish_detail)
    public void onRubbishDetailClick() {
        // Uses the no-argument constructor, so the detail page gets no arguments and treats the
        // visit as not coming from the feature guide.
        UmengEvent.of("click_main_rubbish_detail").send();
        // 显示清理详情页面
        MainFragmentNavigator.getInstance().showDetailFragment(new AppRubbishDetailFragment(), true);

    }

    @Subscribe
    public void updateRubbish(TaggedValue event) {
        // Tag 258 triggers refreshSystemCache and tag 259 triggers refreshApkGroup; any other tag
        // is ignored.
        if (event.getTag() == 258) {
            viewModel.refreshSystemCache();
        } else if (event.getTag() == 259) {
            viewModel.refreshApkGroup();
        }
    }

    /**
     * Tied to the looper of the thread that creates the fragment; the runnables below touch views,
     * so that must be the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Posted once, 2000 ms after the first resume, and never reposted, so the storage bar is set
     * once per fragment.
     */
    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mMemoryProgress.setProgress(FileScanner.getStorageInfo().getUsedRatio());
        }
    };


    private Runnable showAdRunnable = () -> {
        if (pendingAdShow && isResumed()) {
            WidgetManager.getInstance().requestPinWidget(requireContext(), true);
            pendingAdShow = false;
        }
    };


    @Override
    public void onFirstResume() {
        super.onFirstResume();
        viewModel = ViewModelProviders.of(getActivity()).get(JunkCleanViewModel.class);

        hasUsedOneKeyClean = SpUtils.getPrefs("cleaner_cache").getBoolean("sp_key_has_used_one_key_clean", false);
        viewModel.totalSizeText.observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (mTvRubbishSize != null) {
                    SpannableString spannableString = new SpannableString(s);
                    // Text longer than 4 characters gets a 24 dp absolute size on its last 4
                    // characters. For an 8-character string the span covers characters 4 to 7.
                    // Strings of 4 or fewer characters keep one size.
                    if (s.length() > 4) {
                        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(24f)), s.length() - 4, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mTvRubbishSize.setVisibility(View.VISIBLE);
                    mTvRubbishNone.setVisibility(View.INVISIBLE);
                    mTvRubbishSize.setText(spannableString);
                }
            }
        });

        // Each delivery marks the scan as done, so later itemLiveData updates no longer overwrite
        // the detail text. The layout then switches on getTotalSize.
        viewModel.groupsLiveData.observe(this, new Observer<List<ScanGroup>>() {
            @Override
            public void onChanged(List<ScanGroup> scanGroups) {
                scanDone = true;
                // Zero total: the detail link is hidden and the status line shows either
                // completion or missing permission, by hasStoragePermission. The button reverts to
                // the scan label, so the next tap rescans.
                if (viewModel.getTotalSize() == 0) {
                    mTvRubbishDetail.setVisibility(View.INVISIBLE);
                    mTvOneKeyClean.setVisibility(View.VISIBLE);
                    mTvRubbishNone.setVisibility(View.VISIBLE);
                    mTvRubbishSize.setVisibility(View.INVISIBLE);
                    mTvRubbishNone.setText(hasStoragePermission() ? "清理完成" : "缺乏权限");
                    mTvOneKeyClean.setText(getString(R.string.main_one_key_scan));
                } else {
                    // Non-zero total: the button becomes the clean action and the detail link is
                    // shown.
                    mTvOneKeyClean.setText(getString(R.string.main_one_key_clean));
                    mTvOneKeyClean.setVisibility(View.VISIBLE);
                    mTvRubbishDetail.setVisibility(View.VISIBLE);
                    mTvRubbishDetail.setText(getString(R.string.main_cleaner_detail));
                }

                // On every delivery the button is reset to scale 0 and grown back to 1 over 300
                // ms. The finger guide appears only when this animation ends and one-key clean has
                // never been used.
                mTvOneKeyClean.setScaleX(0f);
                mTvOneKeyClean.setScaleY(0f);
                ViewCompat.animate(mTvOneKeyClean).scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new AccelerateInterpolator()).setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        if (!hasUsedOneKeyClean && mFingerGuideVs != null) {
                            mFingerGuideVs.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                }).start();
            }
        });

        viewModel.itemLiveData.observe(this, new Observer<AppCategory>() {
            @Override
            public void onChanged(AppCategory category) {
                // While scanning, shows the app being scanned. Updates are ignored once
                // groupsLiveData has delivered, until hideOneKeyButton clears scanDone again.
                if (!scanDone) {
                    mTvRubbishDetail.setVisibility(View.VISIBLE);
                    mTvRubbishDetail.setText(getString(R.string.main_cleaner_scanning, category.getAppName()));
                }

            }
        });

        // Raw Observer whose value is ignored: any scanStatus change starts a rescan through
        // hideOneKeyButton, unless the fragment is being removed.
        viewModel.scanStatus.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (!isRemoving()) { // 当前界面没有被pop
                    hideOneKeyButton();
                }
            }
        });
        // The storage bar is filled 2 s after the first resume, once.
        handler.postDelayed(updateProgressRunnable, 2000);
        showEntries();
        showNodes();
    }

    /** The home entries: a row opens its tool and shows what the tool's last run found or cleaned. */
    private void showEntries() {
        RecyclerView list = getView().findViewById(R.id.rv_entries);
        // Two entries per row.
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        entryAdapter = new MainEntryAdapter(getContext(), R.layout.item_main_entry);
        // The cast needs the host activity to be a MainActivity. Each tap opens that entry's
        // feature with ENTRY_NONE.
        entryAdapter.setOnItemClickListener((position, item) ->
                ((MainActivity) requireActivity()).openFeature(item.entryType, EntryHelper.ENTRY_NONE));
        list.setAdapter(entryAdapter);
    }

    /**
     * Delivered on the main thread, and ignored until showEntries has created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntryResult(AdRecord record) {
        if (entryAdapter != null) {
            entryAdapter.onCleanResult(record);
        }
    }

    /** The recommended apps: a row downloads, installs or opens its app, and shows how far it is. */
    private void showNodes() {
        List<NodeItem> nodes = MainItemDownloadScene.getInstance().loadItems();
        // When the scene returns null, nodesAdapter stays null, so onNodeState ignores every
        // event, and the list keeps its layout visibility.
        if (nodes == null) {
            return;
        }
        RecyclerView list = getView().findViewById(R.id.rv_nodes);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        nodesAdapter = new MainNodesAdapter(getContext(), nodes);
        nodesAdapter.setOnItemClickListener((position, item) -> MainItemDownloadScene.getInstance().onItemClick(item));
        list.setAdapter(nodesAdapter);
        // Made visible only after items have loaded and the adapter is set.
        list.setVisibility(View.VISIBLE);
    }

    /**
     * With no threadMode, EventBus delivers on the posting thread, so updateItemState runs on
     * whatever thread posted the AdHolder.
     */
    @Subscribe
    public void onNodeState(AdHolder event) {
        if (nodesAdapter != null) {
            nodesAdapter.updateItemState(event.holder);
        }
    }
}
