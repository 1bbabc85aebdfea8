/*
 * Large-file detail screen: a tabbed pager of files with a select-all toggle, a selected-count
 * label and a delete button. Selection state lives in CleanerViewModel under type 0, and
 * SortOptionsViewModel's selectedAscending value serves as a refresh signal. Each change
 * re-queries the selected count, size and all-selected flag and redraws the footer. setupTabs
 * posts an initial value so the footer fills once on open. Select-all and delete start from
 * onClick, and delete asks for confirmation before moving on to DeepCleanFragment.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.view.adapter.LargeFilePagerAdapter;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.lanlevio.cleaner.v.fragment.main.MainFragmentNavigator;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.HeaderUtils;
import com.lib.common.utils.ThirdStageLoader;

public class LargeFileDetailFragment extends BaseViewFragment {
    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.tab_head)
    TabLayout mHeadTab;
    @BindView(R.id.vp2_content)
    ViewPager2 mContentVp2;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;

    private CleanerViewModel cleanerViewModel;
    private SortOptionsViewModel largeFileViewModel;

    /**
     * Formatted size of the current selection, or null when nothing is selected. confirmDelete
     * uses it both as its gate and in the dialog's button text.
     */
    private String selectedSize;
    /**
     * Mirrors the check-all icon; the check-all click toggles from this value.
     */
    private boolean allSelected;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_large_file_detail;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // 初始化头部
        HeaderUtils.initHeader(getContext(), mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                // Closes the screen by removing this fragment directly. commitAllowingStateLoss
                // lets the removal run even after the activity's state was saved, in which case
                // the removal is not part of any restored state.
                getParentFragmentManager().beginTransaction()
                        .remove(LargeFileDetailFragment.this)
                        .commitAllowingStateLoss();
            }
        });

        CleanerViewModel tempModel = new ViewModelProvider(requireActivity()).get(CleanerViewModel.class);
        cleanerViewModel = tempModel;
        // A null or empty cache list shows the empty layout in place of the content.
        tempModel.cacheFiles.observe(this, files -> {
            if (files == null || files.isEmpty()) {
                mContentLay.setVisibility(View.GONE);
                mEmptyLay.setVisibility(View.VISIBLE);
            } else {
                mContentLay.setVisibility(View.VISIBLE);
                mEmptyLay.setVisibility(View.GONE);
            }
        });
        largeFileViewModel = new ViewModelProvider(requireActivity()).get(SortOptionsViewModel.class);
        largeFileViewModel.selectedAscending.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Rebuilds the footer from the view model's answer for type 0. Count 0 gives plain
                // delete text, a disabled button at 0.4 alpha and a null selectedSize. Count 3
                // enables the button at full alpha with the formatted size in its text.
                cleanerViewModel.queryStatus(0, (count, size, allSelected) -> {
                    if (count > 0) {
                        selectedSize = FileUtils.formatFileSize(size);
                        mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSize));
                        mDeleteTv.setEnabled(true);
                        mDeleteTv.setAlpha(1.0f);
                    } else {
                        selectedSize = null;
                        mDeleteTv.setText(R.string.cleaner_delete);
                        mDeleteTv.setEnabled(false);
                        mDeleteTv.setAlpha(0.4f);
                    }
                    mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));
                    // The icon follows the model's flag, which can override an earlier
                    // setAllSelected if the model reports otherwise.
                    updateCheckAll(allSelected);
                });
            }
        });


        setupTabs();
    }

    private void setupTabs() {
        // postValue delivers on a later main-thread pass, and the observer registered in
        // onViewReady then fills the footer for the first time.
        largeFileViewModel.selectedAscending.postValue(false);
        LargeFilePagerAdapter pagerAdapter = new LargeFilePagerAdapter(requireActivity());
        mContentVp2.setAdapter(pagerAdapter);
        // Tab titles come from getSortName for each page position.
        new TabLayoutMediator(mHeadTab, mContentVp2, (tab, position) -> tab.setText(largeFileViewModel.getSortName(position))).attach();
    }

    @OnClick({R.id.tv_delete, R.id.lay_check_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                confirmDelete();
                break;

            case R.id.lay_check_all:
                setAllSelected(!allSelected);
                break;

            default:
                break;
        }
    }

    private void confirmDelete() {
        // Nothing happens unless ThirdStageLoader allows it; the same check runs again when the
        // user confirms.
        if (!ThirdStageLoader.getInstance().isAllowed()) {
            return;
        }
        // An empty size means no selection, so the dialog is not shown.
        if (TextUtils.isEmpty(selectedSize)) {
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));
        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.DialogClickListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                if (!ThirdStageLoader.getInstance().isAllowed()) {
                    return;
                }
                // Confirming navigates to DeepCleanFragment for type 0; no files are deleted in
                // this fragment.
                MainFragmentNavigator.getInstance().showDetailFragment(DeepCleanFragment.newInstance(0), false);
            }
        });
        // Sent as soon as the dialog is shown, whether or not the user then confirms.
        UmengEvent.of("click_clean_huge_file").send();
    }

    /**
     * Updates the icon and flag first, then selects or clears all type-0 files in the model, then
     * posts to both sort values so their observers refresh. The selectedAscending post re-runs the
     * footer query, which may correct the icon.
     */
    private void setAllSelected(boolean select) {
        updateCheckAll(select);
        cleanerViewModel.selectFiles(0, select);
        largeFileViewModel.selectedDescending.postValue(select);
        largeFileViewModel.selectedAscending.postValue(select);
    }

    private void updateCheckAll(boolean select) {
        allSelected = select;
        mCheckIv.setImageResource(select ? R.drawable.ic_deepclean_selectall : R.drawable.ic_deepclean_unselectall);
    }
}
