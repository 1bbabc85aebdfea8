/*
 * Runs the short-video clean step. When the clean starts, it attaches to the FileCleanViewModel
 * scoped to the host activity. It follows the cleaned size and each removed item, then asks the
 * view model to delete the selection. The last cleaned size is kept in totalSize and handed to the
 * host activity's result screen in runCleanTask.
 */
package com.lanlevio.cleaner.v.fragment.shortvideo;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.app.FileCleanViewModel;
import com.lanlevio.cleaner.model2.ScanItem;
import com.lanlevio.cleaner.v.a.ShortVideoCleanActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;

public class ShortVideoFragment extends CommonCleanFragment {

    private FileCleanViewModel viewModel;
    private long totalSize;

    public static ShortVideoFragment newInstance() {
        Bundle args = new Bundle();
        ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCleanStart() {
        // Scoped to the activity, so this is the same view model instance that
        // ShortVideoListFragment filled and selected from.
        viewModel = new ViewModelProvider(
            getActivity()).get(FileCleanViewModel.class);
        viewModel.cleanedSize.observe(this, new Observer<Long>() {
            @Override public void onChanged(Long size) {
                // Holds the latest reported size; if runCleanTask runs before any value arrives,
                // the result shows 0.
                totalSize = size;
                startSizeAnimation(size);
            }
        });
        viewModel.removedItem.observe(this, new Observer<ScanItem>() {
            @Override public void onChanged(ScanItem item) {
                // Each removed item's path is shown together with the view model's selectedSize
                // field as read at that moment.
                showRubbishInfo(item.path, viewModel.selectedSize);
            }
        });
        // Observers are registered before this call so that values posted while cleaning reach
        // this fragment.
        viewModel.cleanSelected();
    }

    @Override
    public void runCleanTask() {
        // The cast requires a ShortVideoCleanActivity host; any other host throws
        // ClassCastException here.
        ShortVideoCleanActivity activity = (ShortVideoCleanActivity) getActivity();
        activity.showCleanResult(totalSize);
    }

    @Override
    public AdScene getAdScene() {
        // No ad scene is given for this step, unlike getCleanAdScene.
        return null;
    }

    @Override
    public AdScene getCleanAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    @Override
    public String getFuncName() {
        return "key_main_entry_short_video";
    }
}
