/*
 * Lists groups of duplicate files with select-all and delete controls. similarGroups switches
 * between the content and empty layouts. A non-empty list builds a grouped grid adapter and
 * selects everything. Selection changes go through setAllChecked, which updates the view model and
 * posts to the shared SortOptionsViewModel. The selectedAscending observer then asks the view
 * model for the selected count, total size and all-checked state, and uses the answer to refresh
 * the delete button, the count label and the check icon.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.lanlevio.cleaner.view.adapter.ExpandableCleanAdapter;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.lanlevio.cleaner.v.fragment.main.MainFragmentNavigator;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.HeaderUtils;
import com.lib.common.utils.ThirdStageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RepeatFileDetailFragment extends BaseViewFragment {

    private ExpandableCleanAdapter groupAdapter;
    private CleanerViewModel viewModel;
    /**
     * Mirrors the check icon; the select-all click inverts it.
     */
    private boolean allSelected;
    private SortOptionsViewModel selectionViewModel;
    /**
     * Formatted size of the current selection, or null when nothing is selected; confirmDelete
     * does nothing while it is empty.
     */
    private String selectedSizeText;

    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                confirmDelete();
                break;
            case R.id.lay_check_all:
                // Toggles from the last known state, which the status callback overwrites after
                // every selection query.
                setAllChecked(!allSelected);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmDelete() {
        // Nothing happens until ThirdStageLoader reports ready. The same check runs again on
        // confirmation, so a confirmation that arrives when it is no longer ready is ignored.
        if (!ThirdStageLoader.getInstance().isReady()) {
            return;
        }
        if (TextUtils.isEmpty(selectedSizeText)) return;
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, selectedSizeText));
        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.DialogClickListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                if (!ThirdStageLoader.getInstance().isReady()) {
                    return;
                }
                // Confirming does nothing here except show DeepCleanFragment with mode 3 through
                // the main navigator.
                MainFragmentNavigator.getInstance().showDetailFragment(DeepCleanFragment.newInstance(3), false);
            }
        });
        // The event is sent once the dialog is shown, whether or not the user later confirms.
        UmengEvent.of("click_clean_repeat_file").send();
    }

    private void setAllSelected(boolean selected) {
        allSelected = selected;
        mCheckIv.setImageResource(selected ? R.drawable.ic_deepclean_selectall : R.drawable.ic_deepclean_unselectall);
    }

    @Override
    protected void onViewReady(View rootView) {
        super.onViewReady(rootView);
        HeaderUtils.setupHeader(requireActivity(), mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                // The left header icon removes this fragment directly, and allowing state loss
                // lets the removal go through even after the host state has been saved.
                getParentFragmentManager().beginTransaction().remove(RepeatFileDetailFragment.this).commitAllowingStateLoss();
            }
        });

        viewModel = new ViewModelProvider(requireActivity()).get(CleanerViewModel.class);
        viewModel.similarGroups.observe(getViewLifecycleOwner(), new Observer<List<GroupSummary>>() {
            @Override
            public void onChanged(List<GroupSummary> flats) {
                // A null or empty list shows the empty layout and leaves any earlier adapter in
                // place.
                if (flats == null || flats.isEmpty()) {
                    mContentLay.setVisibility(View.GONE);
                    mEmptyLay.setVisibility(View.VISIBLE);
                    return;
                }
                mContentLay.setVisibility(View.VISIBLE);
                mEmptyLay.setVisibility(View.GONE);
                setupList(flats);
            }
        });

        selectionViewModel = new ViewModelProvider(requireActivity()).get(SortOptionsViewModel.class);

        // The Boolean value is ignored: any post to selectedAscending, true or false, only
        // triggers a fresh status query.
        selectionViewModel.selectedAscending.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean selected) {
                viewModel.queryDuplicateStatus((count, totalSize, allChecked) -> {
                    // When nothing is selected, the delete button is disabled and dimmed to 40
                    // percent opacity, and selectedSizeText is cleared so confirmDelete stays
                    // inert.
                    if (count > 0) {
                        selectedSizeText = FileUtils.formatFileSize(totalSize);
                        mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSizeText));
                        mDeleteTv.setEnabled(true);
                        mDeleteTv.setAlpha(1.0f);
                    } else {
                        selectedSizeText = null;
                        mDeleteTv.setText(R.string.cleaner_delete);
                        mDeleteTv.setEnabled(false);
                        mDeleteTv.setAlpha(0.4f);
                    }
                    mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));
                    // The icon and allSelected come from the view model's answer, not from the
                    // value that was posted.
                    setAllSelected(allChecked);
                });
            }
        });
    }

    private void setupList(List<GroupSummary> groups) {
        groupAdapter = new ExpandableCleanAdapter(requireActivity(), groups);
        mRecyclerView.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 4, groupAdapter));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(groupAdapter);
        // Each new list starts fully selected, which also triggers the first status query.
        setAllChecked(true);
    }

    private void setAllChecked(boolean checked) {
        // Order: local icon state first, then the view model selection, then the posts that make
        // observers re-read the status.
        setAllSelected(checked);
        viewModel.selectDuplicates(checked);
        // postValue dispatches on a later main-thread pass, so observers see the value only after
        // this method has returned.
        selectionViewModel.selectedDescending.postValue(checked);
        selectionViewModel.selectedAscending.postValue(checked);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_repeat_file_detail;
    }

    /**
     * These views are assigned by RepeatFileDetailFragment_ViewBinding and set back to null on
     * unbind.
     */
    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;
    @BindView(R.id.rcv_detail)
    RecyclerView mRecyclerView;
}
