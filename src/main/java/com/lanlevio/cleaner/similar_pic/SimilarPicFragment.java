/*
 * Runs the deletion step of the similar-picture cleaner inside the shared clean screen flow.
 * onCleanStart takes the view model held by the host activity, which already has the scanned
 * groups and checks, and observes it before starting deleteSelected. Each deleted path is shown
 * with the running deleted size. The final reclaimable size is kept and later handed to the
 * activity's result screen.
 */
package com.lanlevio.cleaner.similar_pic;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;

public class SimilarPicFragment extends CommonCleanFragment {

    /**
     * Scoped to the activity, so it is the same instance the scan and selection screens filled.
     */
    private SimilarPicViewModel viewModel;
    /**
     * Last value received from reclaimableSize, which is the total size deleted. runCleanTask
     * reports it, and it stays 0 until deleteSelected delivers.
     */
    private long reclaimableSize;

    public static SimilarPicFragment newInstance() {
        Bundle args = new Bundle();
        SimilarPicFragment fragment = new SimilarPicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AdScene getAdScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    @Override
    public void onCleanStart() {
        // getActivity() must be non-null here; the view model outlives this fragment along with
        // the activity.
        viewModel = new ViewModelProvider(getActivity()).get(SimilarPicViewModel.class);
        viewModel.reclaimableSize.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                reclaimableSize = aLong;
                startSizeAnimation(aLong);
            }
        });

        // getDeletedSize is read when each path arrives, so it shows the running total at that
        // moment, not the size of this one file.
        viewModel.deletedPath.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showRubbishInfo(s, viewModel.getDeletedSize());
            }
        });

        // Called only after both observers are registered, so every path and the final size reach
        // this fragment.
        viewModel.deleteSelected();
    }

    /**
     * Assumes the host activity is a SimilarPicCleActivity; any other host makes the cast fail.
     */
    @Override
    public void runCleanTask() {
        ((SimilarPicCleActivity) getActivity()).showResult(reclaimableSize);
    }

    @Override
    public AdScene getCleanAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    @Override
    public String getFuncName() {
        // The same key is used in the AdRecord events that SimilarPicViewModel posts.
        return "ENTRY_MAIN_SIMILAR_PIC";
    }
}
