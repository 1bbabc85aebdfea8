/*
 * Hosts the similar-image list and its bottom bar with the select-all toggle, the selected count
 * and the delete button. It observes the activity-scoped SimilarPicViewModel: similarGroups
 * switches between the list and the empty layout and builds a new adapter for each non-empty list,
 * and cleanFinished asks the ViewModel for selection stats to redraw the bar. Select-all and
 * adapter clicks post to that same ViewModel, so every state change comes back through the
 * cleanFinished observer. Confirming a delete only posts refreshSignal; nothing is removed here.
 */
package com.lanlevio.cleaner.similar_pic;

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
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.HeaderUtils;
import com.lib.common.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SimilarPicDetailFragment extends BaseViewFragment {

    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView; // 头部 view
    @BindView(R.id.rcv_detail)
    RecyclerView mRecyclerView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.lay_check_all)
    ViewGroup mCheckAllLay;

    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;

    private SimilarPicViewModel viewModel;
    private SimilarPicAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_similar_pic_detail;
    }

    /**
     * Holds the formatted size of the current selection, or null when nothing is selected;
     * showDeleteConfirm uses null or empty as "nothing to delete".
     */
    private String selectedSize;
    /**
     * Mirrors the select-all icon; the check-all click inverts this value to choose the next
     * state.
     */
    private boolean isDingYue;

    private void showDeleteConfirm() {
        // Returns silently with no dialog when the network is unavailable or nothing is selected.
        if (!NetworkUtils.getInstance().isNetworkAvailable()) {
            return;
        }
        if (TextUtils.isEmpty(selectedSize)) {
            return;
        }

        AlertDialogFragment.DialogBuilder builder = new AlertDialogFragment.DialogBuilder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));

        AlertDialogFragment.showBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.DialogCallback() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // The network is checked again because it can drop while the dialog is open.
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    return;
                }
                // Only signals the ViewModel; the list and counters change later through its
                // LiveData.
                viewModel.refreshSignal.postValue(null);
            }
        });
    }

    @OnClick({R.id.tv_delete, R.id.lay_check_all})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                showDeleteConfirm();
                break;
            case R.id.lay_check_all:
                // Toggles relative to the last state drawn by updateCheckAllIcon, which the
                // cleanFinished observer also calls, so individual image taps can flip what this
                // click does next.
                selectAll(!isDingYue);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateCheckAllIcon(boolean selected) {
        isDingYue = selected;
        mCheckIv.setImageResource(selected
                ? R.drawable.ic_fast_items_select
                : R.drawable.ic_fast_items_unselect);
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);

        HeaderUtils.setupHeader(requireActivity(), mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                requireActivity().finish();
            }
        });

        // Uses the activity as owner so that the adapter, which asks the same provider, shares
        // this instance.
        viewModel = new ViewModelProvider(requireActivity()).get(SimilarPicViewModel.class);
        viewModel.similarGroups.observe(this, new Observer<List<ImageGroup>>() {
            @Override
            public void onChanged(List<ImageGroup> list) {
                // A null or empty list shows the empty layout and leaves any existing adapter in
                // place.
                if (list == null || list.isEmpty()) {
                    mContentLay.setVisibility(View.GONE);
                    mEmptyLay.setVisibility(View.VISIBLE);
                } else {
                    mContentLay.setVisibility(View.VISIBLE);
                    mEmptyLay.setVisibility(View.GONE);
                    // Each non-empty emission creates a fresh adapter, which in turn selects
                    // everything.
                    setupAdapter(list);
                }
            }
        });
        viewModel.cleanFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The posted boolean is ignored; counts, size and the all-selected state are
                // recomputed from the ViewModel on every notification.
                viewModel.getSelectionStats((selectedCount, totalSelectedSize, allSelected) -> {
                    if (selectedCount > 0) {
                        selectedSize = FileUtils.formatFileSize(totalSelectedSize);
                        mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSize));
                        mDeleteTv.setEnabled(true);
                        mDeleteTv.setAlpha(1.0f);
                    } else {
                        // Clearing this disables showDeleteConfirm as well as the button.
                        selectedSize = null;
                        mDeleteTv.setText(R.string.cleaner_delete);
                        mDeleteTv.setEnabled(false);
                        mDeleteTv.setAlpha(0.4f);
                    }
                    mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, selectedCount));
                    updateCheckAllIcon(allSelected);
                });
            }
        });
    }

    private void setupAdapter(List<ImageGroup> groups) {
        adapter = new SimilarPicAdapter(requireActivity(), groups);
        // The grid uses four columns, the same number as the adapter's COLLAPSED_COUNT.
        mRecyclerView.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 4, adapter));
        // Without an item animator, the frequent notifyDataSetChanged and notifyGroupChanged calls
        // redraw rows immediately.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);

        selectAll(true);
    }

    /**
     * The icon and local flag change at once. The ViewModel state is set directly, while the
     * adapter's group flags (through scanningState) and the bar (through cleanFinished) update
     * only when the posted values are delivered on the main thread.
     */
    private void selectAll(boolean isDingYue) {
        updateCheckAllIcon(isDingYue);
        viewModel.setAllSelected(isDingYue);
        viewModel.scanningState.postValue(isDingYue);
        viewModel.cleanFinished.postValue(isDingYue);
    }
}
