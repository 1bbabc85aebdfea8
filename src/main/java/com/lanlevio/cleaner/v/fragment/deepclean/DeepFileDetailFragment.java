/*
 * Shows one category of files from the shared CleanerViewModel, chosen by the type given to
 * newInstance: types 5 and 7 as a plain list, 6 and 8 sorted by size and grouped into a
 * three-column grid. Every emission of SortOptionsViewModel.selectedAscending makes the fragment
 * query that type's selected count, size and all-selected flag, then redraw the delete button, the
 * count and the check-all icon. Select-all writes the model and posts to both selectedDescending
 * and selectedAscending. A confirmed delete removes this fragment and opens DeepCleanFragment for
 * the same type.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.os.Bundle;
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
import com.lanlevio.cleaner.model.chatclean.CleanGroups;
import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.lanlevio.cleaner.view.adapter.CleanDetailAdapter2;
import com.lanlevio.cleaner.view.adapter.SelectableFileAdapter;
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

public class DeepFileDetailFragment extends BaseViewFragment {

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

    private CleanerViewModel fileViewModel;
    private SortOptionsViewModel actionViewModel;

    /**
     * Bundle keys written by newInstance and read in onViewReady; the two sides must use the same
     * keys.
     */
    private static final String ARG_TITLE = "args_title";
    private static final String ARG_FILE_TYPE = "args_file_type";
    /**
     * Null when the last status had nothing selected; onDeleteClick then opens no dialog.
     */
    private String selectedSize;

    /**
     * Read from arguments in onViewReady; it picks the source list in loadData and the layout in
     * showList, and is the type passed to queryStatus, selectFiles and DeepCleanFragment.
     */
    private int fileType;
    private boolean allChecked;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_deep_file_detail;
    }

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

    private void onDeleteClick() {
        // Neither the dialog nor the analytics event happens until the loader reports loaded.
        if (!ThirdStageLoader.getInstance().isLoaded()) {
            return;
        }
        // Example: after a status with zero selected, selectedSize is null and the tap does
        // nothing; the button is disabled then as well.
        if (TextUtils.isEmpty(selectedSize)) return;
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));


        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.DialogClickListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                // Re-checked because the loader's state can change while the dialog is open.
                if (!ThirdStageLoader.getInstance().isLoaded()) {
                    return;
                }
                // Removed through the activity's manager before the next screen is shown; allowing
                // state loss keeps the commit from throwing after the state has been saved.
                requireActivity().getSupportFragmentManager().beginTransaction().remove(DeepFileDetailFragment.this).commitAllowingStateLoss();

                MainFragmentNavigator.getInstance().showDetailFragment(DeepCleanFragment.newInstance(fileType), false);
            }
        });

        // Sent when the dialog is shown, before any confirmation.
        String umengEventId = "click_clean_trash_file";
        UmengEvent.of(umengEventId).send();
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        HeaderUtils.setupHeader(getContext(), mHeaderView);

        // Requires creation through newInstance; without arguments getArguments() returns null and
        // this throws. A missing type key reads as 0, which matches no case in loadData, so the
        // empty layout shows.
        String title = getArguments().getString(ARG_TITLE);
        fileType = getArguments().getInt(ARG_FILE_TYPE);
        mHeaderView.setTitle(title);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {

            @Override
            public void onLeftIconClick(View view) {
                getParentFragmentManager().beginTransaction().remove(DeepFileDetailFragment.this).commitAllowingStateLoss();
            }
        });

        fileViewModel = new ViewModelProvider(requireActivity()).get(CleanerViewModel.class);
        actionViewModel = new ViewModelProvider(requireActivity()).get(SortOptionsViewModel.class);
        // The value is ignored; each post or set, even of an unchanged value, triggers a fresh
        // queryStatus for fileType.
        actionViewModel.selectedAscending.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                fileViewModel.queryStatus(fileType, new CleanGroups.GroupStatsCallback() {
                    @Override
                    public void onGroupStats(int selectedCount, long selectedSize, boolean isAllSelected) {

                        // Example: three files selected gives count 3, whose formatted byte total
                        // enables the button at full opacity; zero nulls selectedSize, disables
                        // the button and dims it to 0.4.
                        if (selectedCount > 0) {
                            DeepFileDetailFragment.this.selectedSize = FileUtils.formatFileSize(selectedSize);
                            mDeleteTv.setText(getString(R.string.cleaner_delete_size, DeepFileDetailFragment.this.selectedSize));
                            mDeleteTv.setEnabled(true);
                            mDeleteTv.setAlpha(1);
                        } else {
                            DeepFileDetailFragment.this.selectedSize = null;
                            mDeleteTv.setText(R.string.cleaner_delete);
                            mDeleteTv.setEnabled(false);
                            mDeleteTv.setAlpha(0.4f);
                        }

                        mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, selectedCount));
                        // Lets the icon and allChecked follow the model, so the next check-all tap
                        // toggles from the reported state.
                        setCheckAllState(isAllSelected);

                    }
                });

            }
        });
        // Runs after the observer is registered, so the post at the end of loadData gives the
        // first footer update.
        loadData(fileType);
    }

    private void loadData(int fileType) {
        // Snapshot of the list at view creation; later changes are not observed. Any type other
        // than 5 to 8 leaves files null and shows the empty layout.
        List<CleanFile> files = null;
        switch (fileType) {

            case 5:
                files = fileViewModel.audioFiles.getValue(); break;
            case 6:
                files = fileViewModel.videoFiles.getValue(); break;
            case 7:
                files = fileViewModel.documentFiles.getValue(); break;
            case 8:
                files = fileViewModel.imageFiles.getValue(); break;
        }
        if (files != null && !files.isEmpty()) {
            setContentVisible(true);
            showList(files);
        } else {
            setContentVisible(false);
        }
        // Triggers the observer so the selection state is refreshed
        actionViewModel.selectedAscending.postValue(false);
    }

    private void setContentVisible(boolean visible) {
        mContentLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEmptyLay.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * The only supported way to create this fragment, since onViewReady reads both arguments.
     */
    public static DeepFileDetailFragment newInstance(String title, int fileType) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_FILE_TYPE, fileType);
        DeepFileDetailFragment fragment = new DeepFileDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Types 6 and 8 are shown as grouped grids, 5 and 7 as plain lists
    private void showList(List<CleanFile> files) {
        // Only types 5 to 8 reach here, because loadData finds no list for any other type; a type
        // without a case would build no adapter.
        switch (fileType) {
            case 6:
            case 8:
                showGridFiles(files);
                break;
            case 5:
            case 7:
                showLineFiles(files);
                break;
        }
    }

    private void showGridFiles(List<CleanFile> files) {
        // Sorting happens before grouping, so the grouping step receives the files in size order.
        files = fileViewModel.sortBySize(files);
        List<GroupSummary> groupFiles = fileViewModel.groupBySizeLabel(files);
        CleanDetailAdapter2 adapter = new CleanDetailAdapter2(requireActivity(), fileType, groupFiles);
        // Three cells per row, with group headers placed by the grouped layout manager.
        mDetailRcv.setLayoutManager(new GroupedGridLayoutManager(getActivity(),3,adapter));
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }
    /**
     * Updates the icon, then the model for fileType, then posts to both LiveData fields. Posting
     * is asynchronous, so the re-query through selectedAscending runs after this returns and
     * resets the icon from the model's all-selected flag. No observer of selectedDescending is
     * registered here.
     */
    private void setAllChecked(boolean checked) {
        setCheckAllState(checked);
        fileViewModel.selectFiles(fileType, checked);
        actionViewModel.selectedDescending.postValue(checked);
        actionViewModel.selectedAscending.postValue(checked);
    }
    /**
     * A plain vertical list for types 5 and 7, in the order the view model holds, unsorted.
     */
    private void showLineFiles(List<CleanFile> files) {
        mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        SelectableFileAdapter adapter = new SelectableFileAdapter(requireActivity(), files);
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }

    /**
     * Flag and icon only; the model is not written here.
     */
    private void setCheckAllState(boolean checked) {
        allChecked = checked;
        mCheckIv.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }
}
