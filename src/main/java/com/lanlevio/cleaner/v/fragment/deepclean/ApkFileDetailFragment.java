/*
 * Shows the shared view model's grouped APK list as a one-column grouped grid, with a select-all
 * toggle, a selected-count label and a delete button labelled with the selected size. Selection
 * lives in CleanerViewModel under type 1. Any emission of SortOptionsViewModel.selectedAscending
 * makes the fragment call queryStatus and redraw the footer from the returned count, size and
 * all-selected flag. loadData posts to that LiveData once the list is built, so the footer is
 * filled at start, and select-all sets it again after changing the model. A confirmed delete opens
 * DeepCleanFragment for type 1.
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
import com.lanlevio.cleaner.model.chatclean.CleanGroups;
import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.lanlevio.cleaner.view.adapter.ApkGroupAdapter;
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

public class ApkFileDetailFragment extends BaseViewFragment {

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
    /**
     * Mirrors the check-all icon and is written only by setCheckAllState; the next check-all click
     * toggles from this value, so it must match the last status reported.
     */
    private boolean allChecked;

    private CleanerViewModel fileViewModel;
    private SortOptionsViewModel actionViewModel;
    private ApkGroupAdapter adapter;

    public static ApkFileDetailFragment newInstance() {
        return new ApkFileDetailFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_apk_detail;
    }

    private void initTitle() {
        mHeaderView.setTitle(getString(R.string.dc_apk_detail_title));
    }

    /**
     * Both bound views route here and the id picks the action; either way the click is reported to
     * the tracking helper afterwards.
     */
    @OnClick({R.id.tv_delete, R.id.lay_check_all})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_delete) {
            onDeleteClick();
        } else if (id == R.id.lay_check_all) {
            setAllChecked(!allChecked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Formatted size of the current selection, or null when nothing is selected; the status
     * callback writes it, and onDeleteClick uses it both as a gate and as the dialog's button
     * text.
     */
    private String selectedSize;

    private void onDeleteClick() {
        // Until the loader reports loaded, the tap does nothing at all, not even the analytics
        // event.
        if (!ThirdStageLoader.getInstance().isLoaded()) {
            return;
        }
        // Null after a status with zero selected, so no dialog opens; the button is also disabled
        // in that state.
        if (TextUtils.isEmpty(selectedSize)) return;
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));


        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.DialogClickListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                // Checked again because the dialog may stay open while the loader's state changes;
                // a confirm then does nothing.
                if (!ThirdStageLoader.getInstance().isLoaded()) {
                    return;
                }
                MainFragmentNavigator.getInstance().showDetailFragment(DeepCleanFragment.newInstance(1), false);
            }
        });

        // Sent as soon as the dialog is shown, whether or not the user confirms.
        UmengEvent.of("click_clean_useless_apk").send();
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        HeaderUtils.setupHeader(getContext(), mHeaderView);

        initTitle();
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {

            @Override
            public void onLeftIconClick(View view) {
                // commitAllowingStateLoss keeps the back icon from throwing after the activity's
                // state has been saved.
                getParentFragmentManager().beginTransaction()
                        .remove(ApkFileDetailFragment.this)
                        .commitAllowingStateLoss();
            }
        });

        // Both view models come from the activity's store, so the lists and selection are shared
        // with other fragments of that activity; this screen only reads data loaded elsewhere.
        fileViewModel = new ViewModelProvider(requireActivity()).get(CleanerViewModel.class);
        actionViewModel = new ViewModelProvider(requireActivity()).get(SortOptionsViewModel.class);
        // The Boolean is ignored and each emission only re-queries type 1; LiveData notifies on
        // every set or post, even of an unchanged value, so posting false still refreshes.
        actionViewModel.selectedAscending.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ignore) {
                fileViewModel.queryStatus(1, new CleanGroups.GroupStatsCallback() {
                    @Override
                    public void onGroupStats(int selectedCount, long selectedSize, boolean isAllSelected) {

                        // Example: two APKs selected gives count 2, whose byte total is formatted
                        // into selectedSize and shown on an enabled, opaque button; zero nulls
                        // selectedSize and dims the button to 0.4 and disables it.
                        if (selectedCount > 0) {
                            ApkFileDetailFragment.this.selectedSize = FileUtils.formatFileSize(selectedSize);
                            mDeleteTv.setText(getString(R.string.cleaner_delete_size, ApkFileDetailFragment.this.selectedSize));
                            mDeleteTv.setEnabled(true);
                            mDeleteTv.setAlpha(1);
                        } else {
                            ApkFileDetailFragment.this.selectedSize = null;
                            mDeleteTv.setText(R.string.cleaner_delete);
                            mDeleteTv.setEnabled(false);
                            mDeleteTv.setAlpha(0.4f);

                        }
                        mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, selectedCount));
                        setCheckAllState(isAllSelected);
                    }
                });
            }
        });
        // Must follow the observer registration, because the post at the end of loadData produces
        // the first footer update.
        loadData();
    }

    private void loadData() {
        // Reads the current value once; later changes to groupedFiles are not observed. Null or
        // empty shows the empty layout and creates no adapter.
        List<GroupSummary> apkFiles = fileViewModel.groupedFiles.getValue();
        if (apkFiles != null && !apkFiles.isEmpty()) {
            setContentVisible(true);
            showList(apkFiles);
        } else {
            setContentVisible(false);
        }
        // Triggers the observer so the selection state is refreshed
        actionViewModel.selectedAscending.postValue(false);
    }

    /**
     * Clears the checked flag on each group and each of its files before building the adapter, so
     * every entry starts unselected; the flags are changed on the shared objects themselves.
     * Groups with a null file list are skipped.
     */
    private void showList(List<GroupSummary> files) {
        for (GroupSummary geneFile : files) {
            geneFile.setChecked(false);
            List<CleanFile> children = geneFile.getFiles();
            if (children != null) {
                for (CleanFile geneItem: children) {
                    geneItem.setChecked(false);
                }
            }
        }
        adapter = new ApkGroupAdapter(getActivity(), files);
        // A span count of 1 gives a single column of headers and items.
        mDetailRcv.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 1,adapter));
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }
    private void setContentVisible(boolean visible) {
        mContentLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEmptyLay.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
    /**
     * Updates the icon, then the type 1 selection in the model, then sets selectedAscending
     * synchronously so the footer is re-queried at once, and last the adapter; adapter is null
     * when the list was empty.
     */
    private void setAllChecked(boolean checked) {
        setCheckAllState(checked);
        fileViewModel.selectFiles(1, checked);
        actionViewModel.selectedAscending.setValue(checked);
        if (adapter != null) {
            adapter.setAllChecked(checked);
        }
    }

    /**
     * Changes only the flag and icon, never the model, so the status callback can mirror the model
     * without writing back.
     */
    private void setCheckAllState(boolean checked) {
        allChecked = checked;
        mCheckIv.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }
}
