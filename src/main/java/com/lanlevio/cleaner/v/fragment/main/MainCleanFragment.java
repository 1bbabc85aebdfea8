/*
 * Runs one junk-clean pass inside the flow of CommonCleanFragment, using the activity-scoped
 * JunkCleanViewModel as its data source. onCleanStart reads the clean-all flag from the arguments
 * that newInstance sets. It then computes a size and starts cleaning. Its LiveData observers show
 * which app is being cleaned and restart the size animation whenever the groups change.
 * runCleanTask hands the last stored size to the result screen and removes the detail fragment
 * through MainFragmentNavigator.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.app.JunkCleanViewModel;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;

import java.util.List;

public class MainCleanFragment extends CommonCleanFragment {

    /**
     * Bundle key written by newInstance and read in onCleanStart.
     */
    private static final String CLEAN_ALL_ARG_KEY = "args_clean_all";

    private JunkCleanViewModel viewModel;
    /**
     * Size handed to the result screen: first the value computeSize returns, then replaced by
     * selectedSize on every group update.
     */
    private long cleanResultId;
    private boolean cleanAll = true;

    @Override
    public String getFuncName() {
        return "key_entry_main_clean";
    }

    @Override
    public AdScene getAdScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    @Override
    public void onCleanStart() {
        cleanAll = getArguments().getBoolean(CLEAN_ALL_ARG_KEY, false);
        // Keyed to the activity rather than the fragment, so the view model outlives this fragment
        // and is shared with anything else asking the same provider.
        viewModel =
                new ViewModelProvider(getActivity()).get(JunkCleanViewModel.class);
        viewModel.itemLiveData.observe(this, new Observer<AppCategory>() {
            @Override
            public void onChanged(AppCategory appData) {
                showRubbishInfo(getString(R.string.main_cleaner_cleaning, appData.getAppName()),
                        viewModel.selectedSize);
            }
        });
        // The size is taken before cleanSelected runs, so the stored value covers the selection as
        // it was before cleaning.
        cleanResultId = viewModel.computeSize(cleanAll);
        viewModel.cleanSelected(cleanAll);
        viewModel.groupsLiveData.observe(this, new Observer<List<ScanGroup>>() {
            @Override
            public void onChanged(List<ScanGroup> scanGroups) {
                // Each group change overwrites the earlier value, so the result screen gets the
                // latest selectedSize.
                cleanResultId = viewModel.selectedSize;
                startSizeAnimation(cleanResultId);
            }
        });
    }

    @Override
    public void runCleanTask() {
        // getActivity returns null once the fragment is detached, and then neither the result
        // screen nor the pop happens.
        if (getActivity() != null) {
            CommonCleanResultActivity.start(getActivity(), cleanResultId,
                    AdScene.NATIVE_INTERNAL.getAdSceneDesc(), 9);
            MainFragmentNavigator.getInstance().popDetailFragment();
        }
    }

    @Override
    public AdScene getCleanAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    public static MainCleanFragment newInstance(boolean cleanAll) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(CLEAN_ALL_ARG_KEY, cleanAll);
        MainCleanFragment fragment = new MainCleanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
