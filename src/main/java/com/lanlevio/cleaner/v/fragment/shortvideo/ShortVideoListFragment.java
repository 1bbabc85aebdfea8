/*
 * Lists found short videos by category in a three-column grouped grid, with a select-all checkbox
 * and a delete button whose label shows the selected size. Group data comes from the
 * activity-scoped FileCleanViewModel. The grid, checkbox and label are set up only when the groups
 * add up to a nonzero size. The adapter reports selection changes through ShortVideoCallback,
 * which keeps the label and checkbox in step. The delete button switches the host activity to the
 * cleaning fragment.
 */
package com.lanlevio.cleaner.v.fragment.shortvideo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.FileCleanViewModel;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.model2.CleanCategory;
import com.lanlevio.cleaner.v.a.ShortVideoCleanActivity;
import com.lanlevio.cleaner.view.adapter.ShortVideoGroupAdapter;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;
import com.to.base.common.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

public class ShortVideoListFragment extends BaseViewFragment implements ShortVideoGroupAdapter.ShortVideoCallback {

    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.checkbox)
    CheckBox mCBAllCheck;
    @BindView(R.id.tv_clean)
    TextView mTvClean;

    private ShortVideoGroupAdapter cleanAdapter;

    public static ShortVideoListFragment newInstance() {
        return new ShortVideoListFragment();
    }

    @OnClick(R.id.tv_clean)
    public void onClean() {
        // The adapter stays null until the groups once sum to a nonzero size, so until then the
        // button does nothing.
        if (cleanAdapter != null) {
            // If hasFiles reports false, a toast is shown and the host is not switched.
            if (cleanAdapter.hasFiles()) {
                UmengEvent.of("click_video_clean_btn").send();
                EventTracker.trackElementClick(AppSaPage.SHORT_VIDEO_CLEAN_DETAIL, "");
                closeCleanActivity();
                // The guide-detail click is recorded only when EntryHelper finds the activity was
                // opened from an entry.
                if (EntryHelper.isOpenedFromEntry(getActivity().getIntent())) {
                    FuncGuideHelper.clickGuideDetail("key_main_entry_short_video");
                }
            } else {
                ToastUtil.showToast(getString(R.string.video_delete_no_select_tips));
            }
        }
    }

    private void closeCleanActivity() {
        // Shows the clean step in the same host activity rather than finishing it; the cast
        // requires a ShortVideoCleanActivity host.
        ShortVideoCleanActivity activity = (ShortVideoCleanActivity) getActivity();
        activity.showShortVideoFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_short_video_list;
    }

    @Override
    protected void onViewReady(View rootView) {
        super.onViewReady(rootView);
        // Uses the same activity scope as ShortVideoFragment, so both fragments act on one
        // selection.
        FileCleanViewModel viewModel = new ViewModelProvider(getActivity()).get(FileCleanViewModel.class);
        viewModel.groups.observe(this, new Observer<List<CleanCategory>>() {
            @Override
            public void onChanged(List<CleanCategory> groups) {
                // Sums every group's size and expands every group. For example, groups of 10 MB
                // and 5 MB give a label of 15 MB and a checked select-all box.
                long totalSize = 0;
                for (CleanCategory group : groups) {
                    totalSize += group.getTotalSize();
                    group.setExpanded(true);
                }
                // An empty list, or groups that all total zero, leave the grid unbuilt and the
                // adapter null.
                if (totalSize != 0) {
                    setCheckAllState(true);
                    updateCleanSize(totalSize);
                    initRecyclerView(groups);
                }
            }
        });
        mCBAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (cleanAdapter != null) {
                    // A CheckBox has already toggled when its click listener runs, so isChecked is
                    // the new state: the label shows the adapter's full total, or 0 when
                    // unchecking.
                    updateCleanSize(mCBAllCheck.isChecked() ? cleanAdapter.getTotalSize() : 0);
                    cleanAdapter.setAllChecked(mCBAllCheck.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initRecyclerView(List<CleanCategory> groups) {
        // Each emission with a nonzero total builds a new adapter, replacing the previous one and
        // its selection.
        cleanAdapter = new ShortVideoGroupAdapter(getActivity(), groups);
        // The 3 is the span count, so items sit three to a row.
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getActivity(), 3, cleanAdapter);
        // With no item animator, item changes are applied without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(cleanAdapter);
        cleanAdapter.setCallback(this);
    }

    private void updateCleanSize(long totalSize) {
        // The byte count is formatted by FileUtils and inserted into the cleaner_delete_size
        // string.
        mTvClean.setText(getString(R.string.cleaner_delete_size, FileUtils.formatFileSize(totalSize)));
    }

    private void setCheckAllState(boolean isAllChecked) {
        mCBAllCheck.setChecked(isAllChecked);
    }

    @Override
    public void onSelectionChanged(boolean isAllChecked, long totalSelectedSize) {
        updateCleanSize(totalSelectedSize);
        setCheckAllState(isAllChecked);
    }

    @Override
    public void onPlayVideo(String path) {
        // Hands the path to AppUtils.openFile with the video/mp4 type and the ".to.fileprovider"
        // suffix.
        AppUtils.openFile(getActivity(), new File(path), "video/mp4", ".to.fileprovider");
    }
}
