/*
 * Adds view-model wiring to FileCleanAdapter for a single file type. Scan results and clean
 * results arrive on activity-scoped LiveData that carries every type, so each observer acts only
 * when the emitted type equals this adapter's type. A matching scan result redraws the list, and a
 * matching clean result removes deleted entries. Check changes are forwarded to
 * MediaCleanViewModel.scanFinished.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.function.app.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.app.MediaCleanViewModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;

import java.util.List;

public class FilteredSelectionAdapter extends FileCleanAdapter {
    private ChatCleanerViewModel resultViewModel;

    private int type;
    private MediaCleanViewModel childViewModel;

    public FilteredSelectionAdapter(
            FragmentActivity activity,
            int type, List<CleanFile> data) {
        super(activity, data);

        this.type = type;

        resultViewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
        childViewModel = ViewModelProviders.of(activity).get(MediaCleanViewModel.class);
        // Both observers are tied to the activity's lifecycle and stop when it is destroyed.
        childViewModel.scanResult.observe(activity, typedValue -> {
            if (this.type == typedValue.getType()) {
                notifyDataSetChanged();
            }
        });

        resultViewModel.resultLive.observe(activity, typedValue -> {
            if (this.type == typedValue.getType()) {
                // Deleted entries are removed only when a result of this adapter's type arrives.
                removeDeletedItems();
            }
        });
    }

    @Override
    public void onCheckChanged(boolean allSelected) {
        // Passes the flag through unchanged, and postValue delivers it on the main thread.
        childViewModel.scanFinished.postValue(allSelected);
    }
}
