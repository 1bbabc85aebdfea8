/*
 * Adds activity-wide selection syncing to FileCleanAdapter. Each change to selectedDescending
 * redraws all rows, and each new cleanedSize value from CleanerViewModel triggers
 * removeDeletedItems. A check change is posted to selectedAscending, and both observers follow the
 * activity's lifecycle.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;

import java.util.List;

public class SelectableFileAdapter extends FileCleanAdapter {

    private SortOptionsViewModel selectionModel;
    private CleanerViewModel cleanModel;

    public SelectableFileAdapter(FragmentActivity activity, List<CleanFile> cleanFiles) {
        super(activity, cleanFiles);
        selectionModel = ViewModelProviders.of(activity).get(SortOptionsViewModel.class);
        cleanModel = ViewModelProviders.of(activity).get(CleanerViewModel.class);

        selectionModel.selectedDescending.observe(activity, selected -> notifyDataSetChanged());
        cleanModel.cleanedSize.observe(activity, size -> removeDeletedItems());
    }

    @Override
    public void onCheckChanged(boolean isChecked) {
        // postValue lets this run on any thread, and observers receive the latest value on the
        // main thread.
        selectionModel.selectedAscending.postValue(isChecked);
    }
}
