/*
 * Lists app cache groups from CleanerViewModel with select-all and delete controls. When the view
 * is ready, the list is read once from appCacheGroups, every group is unselected and bound to a
 * ResidueAdapter, and false is posted to the shared selection flag. Each post to
 * selectedAscending, whether from here or from setAllChecked, makes the fragment ask the view
 * model for the selected count, total size and all-checked state. The answer refreshes the delete
 * button, the count label and the icon. Confirmed deletion opens DeepCleanFragment with mode 2.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.view.adapter.ResidueAdapter;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.lanlevio.cleaner.v.fragment.main.MainFragmentNavigator;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.HeaderUtils;
import com.lib.common.utils.ThirdStageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ResidueDetailFragment extends BaseViewFragment {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.rcv_detail)
    RecyclerView mDetailRcv;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;

    private RecyclerView.Adapter adapter;
    private CleanerViewModel viewModel;
    /**
     * Mirrors the check icon and is inverted by the select-all click.
     */
    private boolean allSelected;
    private SortOptionsViewModel selectionViewModel;
    /**
     * Formatted selected size, or null when the last status query found nothing selected;
     * confirmDelete returns early while it is empty.
     */
    private String selectedSizeText;

    public static ResidueDetailFragment newInstance() {
        ResidueDetailFragment fragment = new ResidueDetailFragment();
        return fragment;
    }

    private void initTitle() {
        mHeaderView.setTitle(getString(R.string.dc_residue_detail_title));
    }

    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                confirmDelete();
                break;
            case R.id.lay_check_all:
                setAllChecked(!allSelected);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmDelete() {
        // Requires ThirdStageLoader to be ready both before the dialog opens and again when it is
        // confirmed.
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
                // Confirming only shows DeepCleanFragment in mode 2 through the main navigator.
                MainFragmentNavigator.getInstance().showDetailFragment(DeepCleanFragment.newInstance(2), false);
            }
        });
        // Sent as soon as the dialog is shown, before any answer is given.
        UmengEvent.of("click_clean_trash_file").send();
    }

    private void setContentVisible(boolean flag) {
        mContentLay.setVisibility(flag ? View.VISIBLE : View.GONE);
        mEmptyLay.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the current value once instead of observing it, so later changes to appCacheGroups
     * reach this screen only when onViewReady runs again.
     */
    private void refreshData() {
        List<AppCategory> caches = viewModel.appCacheGroups.getValue();
        if (caches == null || caches.isEmpty()) {
            setContentVisible(false);
        } else {
            setContentVisible(true);
            setupList(caches);
        }
        // Posting false starts the first status query; the observer ignores the value itself.
        selectionViewModel.selectedAscending.postValue(false);
    }

    private void setAllSelected(boolean selected) {
        allSelected = selected;
        mCheckIv.setImageResource(selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    @Override
    protected void onViewReady(View rootView) {
        super.onViewReady(rootView);
        HeaderUtils.setupHeader(getContext(), mHeaderView);
        initTitle();
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                // The left header icon removes this fragment directly, even if the host state has
                // already been saved.
                getParentFragmentManager().beginTransaction().remove(ResidueDetailFragment.this).commitAllowingStateLoss();
            }
        });

        viewModel = new ViewModelProvider(requireActivity()).get(CleanerViewModel.class);
        selectionViewModel = new ViewModelProvider(requireActivity()).get(SortOptionsViewModel.class);
        // Tied to the fragment's own lifecycle rather than its view's lifecycle.
        selectionViewModel.selectedAscending.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                viewModel.queryAppCacheStatus((count, totalSize, allChecked) -> {
                    // With a count of zero, the button is disabled, dimmed to 40 percent and
                    // selectedSizeText is cleared.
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
                    mSelectedCountTv.setText(getString(R.string.dc_residue_selected_count, count));
                    setAllSelected(allChecked);
                });
            }
        });
        refreshData();
    }

    private void setupList(List<AppCategory> groups) {
        // Clears every group's selected flag before binding, so the list opens with nothing
        // selected.
        for (AppCategory item : groups) {
            item.setSelected(false);
        }
        mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ResidueAdapter(requireActivity(), groups);
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }

    private void setAllChecked(boolean checked) {
        // Order: icon state, then the view model selection, then posts to both flags.
        // selectedAscending is the only flag observed in this fragment, and it triggers the status
        // refresh.
        setAllSelected(checked);
        viewModel.setAppCacheSelected(checked);
        selectionViewModel.selectedDescending.postValue(checked);
        selectionViewModel.selectedAscending.postValue(checked);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_residue_detail;
    }
}
