/*
 * Shows the activity-wide CleanerViewModel file list in one sort order chosen by a fragment
 * argument. newInstance stores the order, and onViewReady reads it back and observes cacheFiles.
 * Each emitted list is copied, sorted and bound to a new CleanDetailAdapter.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.view.adapter.CleanDetailAdapter;
import com.lib.common.base.BaseViewFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LargeFileDetailGroupFragment extends BaseViewFragment {

    /**
     * Bundle key that carries the sort mode from newInstance to onViewReady.
     */
    private static final String groupTypeKey = "GROUP_TYPE";
    private RecyclerView.Adapter adapter;
    private CleanerViewModel viewModel;
    private int groupType;
    @BindView(R.id.rcv_detail)
    RecyclerView mDetailRcv;

    public static LargeFileDetailGroupFragment newInstance(int groupType) {
        LargeFileDetailGroupFragment fragment = new LargeFileDetailGroupFragment();
        Bundle args = new Bundle();
        args.putInt(groupTypeKey, groupType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(View rootView) {
        super.onViewReady(rootView);
        // Without arguments the mode falls back to 3, largest size first.
        groupType = getArguments() != null ? getArguments().getInt(groupTypeKey) : 3;
        viewModel = new ViewModelProvider(requireActivity()).get(CleanerViewModel.class);
        // Registered against the view lifecycle, so updates stop when the view is destroyed and
        // the latest list is delivered again to a recreated view.
        viewModel.cacheFiles.observe(getViewLifecycleOwner(), new Observer<List<CleanFile>>() {
            @Override
            public void onChanged(List<CleanFile> cleanFiles) {
                updateList(cleanFiles);
            }
        });
    }

    private void updateList(List<CleanFile> list) {
        // A null list returns early and leaves whatever list was shown before on screen.
        if (list == null) {
            return;
        }
        List<CleanFile> sorted = sortFiles(list, groupType);
        // The layout manager and adapter are rebuilt on every update instead of refreshing the
        // existing adapter.
        mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CleanDetailAdapter(getActivity(), sorted);
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }

    // 1: newest first, 2: oldest first, 3: largest first, 4: smallest first
    private List<CleanFile> sortFiles(List<CleanFile> list, int desc) {
        // Sorting a copy leaves the list held by the view model in its original order.
        List<CleanFile> sortList = new ArrayList<>(list);
        Collections.sort(sortList, (object1, object2) -> {
            if (object1 == null || object2 == null){
                return 0;
            }
            long result;
            switch (desc) {
                case 1:
                    result = object1.getLastModified() - object2.getLastModified();
                    break;
                case 2:
                    result = object2.getLastModified() - object1.getLastModified();
                    break;
                case 3:
                    result = object1.getSize() - object2.getSize();
                    break;
                case 4:
                    result = object2.getSize() - object1.getSize();
                    break;
                // Unknown modes treat every pair as equal, and because Collections.sort is stable
                // the incoming order is kept.
                default:
                    result = 0;
                    break;
            }

            // Any nonzero difference becomes 1 or -1, so the smaller first value sorts after the
            // larger one. In mode 3, sizes 10 and 30 give -20, the comparator returns 1, and 30
            // comes first.
            if (result == 0) {
                return 0;
            } else return result < 0 ? 1 : -1;
        });
        return sortList;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_clean_detail_group;
    }
}
