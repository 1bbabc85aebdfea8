/*
 * Lists and cleans chat-app junk for one clean type, given as an int intent extra, where 1 and 2
 * are the only values handled. onCreateAfterBinding reads the type, hands it to an activity-scoped
 * ChatCleanerViewModel, and subscribes to its LiveData. The subscriptions work as follows: the
 * total size drives the result text, the refresh, size and done signals redraw the list adapter,
 * the selected ids swap in a multi-clean result fragment, and the count opens a sliding detail
 * fragment. Completion and reset signals remove those fragments again. setupViews creates the
 * adapter before loadData starts scanning, and the back key first closes an open detail fragment.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.app.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.view.adapter.ChatCleanAdapter;
import com.lanlevio.cleaner.v.fragment.chat.ChatCleanDetailFragment;
import com.lanlevio.cleaner.v.fragment.chat.ChatMultiCleanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.HeaderUtils;

/**
 * 微信/QQ垃圾清理
 */

public class ChatCleanActivity extends BaseBindingActivity {

    /**
     * Intent key written by both start methods. A missing value reads back as 0, which matches no
     * type-specific branch, so no guide, exposure or Umeng event fires.
     */
    private static final String EXTRA_CLEAN_TYPE = "CLEAN_TYPE";

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.tv_scan_result)
    TextView mScanResultTv;
    @BindView(R.id.rcv_cleaner)
    RecyclerView mCleanerRcv;

    // 1 微信, 2 QQ
    private int cleanType;
    /**
     * Activity-scoped through ViewModelProviders.of(this). Every screen update below comes from
     * its LiveData fields.
     */
    private ChatCleanerViewModel viewModel;
    private ChatCleanAdapter adapter;
    /**
     * Holds only the most recent detail fragment built by the countLive observer, and
     * hideDetailFragment acts on that one.
     */
    private ChatCleanDetailFragment detailFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_clean;
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);
        // Read before the view model is created so setCleanType can receive it ahead of
        // startLoading.
        cleanType = getIntent().getIntExtra(EXTRA_CLEAN_TYPE, 0);
        HeaderUtils.setupHeader(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                finish();
            }
        });
        viewModel = ViewModelProviders.of(this).get(ChatCleanerViewModel.class);
        // The type must be set before loadData calls startLoading further down this method.
        viewModel.setCleanType(cleanType);
        viewModel.totalSizeLive.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long size) {
                showScanResult(size);
            }
        });
        // These lambdas use the adapter field, which setupViews assigns later in this method.
        viewModel.refreshLive.observe(this, unused -> adapter.refresh());
        viewModel.itemsSizeLive.observe(this, size -> adapter.notifyDataSetChanged());
        viewModel.cleanDoneLive.observe(this, unused -> adapter.notifyDataSetChanged());
        // Removes whatever fragment sits in the fragment_clean container, if any. With nothing
        // there, the signal only passes through.
        viewModel.completeLive.observe(this, unused -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_clean);
            if (fragment != null && fragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        });
        // Each emission replaces the container content with a fresh result fragment built from the
        // emitted ids.
        viewModel.selectedIdsLive.observe(this, selectedIds -> {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.fragment_clean,
                            ChatMultiCleanResultFragment.newInstance(selectedIds)
                    ).commitAllowingStateLoss();
        });
        // 详情页
        viewModel.countLive.observe(this, count -> {
            // Every count emission builds a new detail fragment and overwrites the field, so back
            // handling only ever removes the newest one.
            detailFragment = ChatCleanDetailFragment.newInstance(cleanType, count);
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(
                            R.id.fragment_detail,
                            detailFragment
                    ).commitAllowingStateLoss();
        });
        // 返回扫描结果
        viewModel.resetLive.observe(this, unused -> {
            // The returned flag is ignored here, and nothing happens when no detail fragment is
            // added.
            hideDetailFragment();
        });
        // Views and adapter first, then loading, so scan results find a list to refresh.
        setupViews();
        loadData();
        trackRubbishShown();
        // 入口
        if (EntryHelper.isFromEntry(getIntent()) && cleanType == 1) {
            FuncGuideHelper.showGuideDetail("key_main_entry_we_chat");
        }
        if (cleanType == 1){
            EventTracker.trackPageExposure(AppSaPage.WX_CLEAN_DETAIL);
        } else if (cleanType == 2){
            EventTracker.trackPageExposure(AppSaPage.QQ_CLEAN_DETAIL);
        }
    }

    private void setupViews() {
        mHeaderView.setTitle(viewModel.getSizeText());
        // Shows a formatted zero until the first total arrives from totalSizeLive.
        showScanResult(0);
        mCleanerRcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatCleanAdapter(this);
        mCleanerRcv.setAdapter(adapter);
    }

    private void loadData() {
        viewModel.startLoading();
    }

    private void showScanResult(long totalSize) {
        mScanResultTv.setText(FileUtils.formatFileSize(totalSize));
    }

    /**
     * Returns true only when the detail fragment was actually removed. The exit uses the slide-out
     * animation with no enter animation.
     */
    private boolean hideDetailFragment() {
        if (detailFragment != null && detailFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(0, R.anim.anim_right_out)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(detailFragment)
                    .commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The back key closes the detail fragment first, and only a second press reaches the
        // default handling that finishes the activity.
        if (hideDetailFragment()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Sends one Umeng event per creation for types 1 and 2. Any other value leaves eventName null
     * and sends nothing.
     */
    private void trackRubbishShown() {
        String eventName = null;
        switch (cleanType) {
            case 1:
                eventName = "show_wechat_rubbish";
                break;
            case 2:
                eventName = "show_qq_rubbish";
                break;
        }
        if (eventName != null) {
            UmengEvent.of(eventName).send();
        }
    }

    /**
     * Opens the screen without an entry marker, so the guide in onCreateAfterBinding is skipped.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, ChatCleanActivity.class);
        intent.putExtra(EXTRA_CLEAN_TYPE, type);
        activity.startActivity(intent);
    }

    public static void startWithEntry(Activity activity, int type, @EntryHelper.EntryType int entry) {
        Intent intent = new Intent(activity, ChatCleanActivity.class);
        intent.putExtra(EXTRA_CLEAN_TYPE, type);
        // Adds the marker that EntryHelper.isFromEntry later checks in onCreateAfterBinding.
        EntryHelper.putEntry(intent, entry);
        activity.startActivity(intent);
    }
}
