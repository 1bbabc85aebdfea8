/*
 * Holds four fixed sort options built from string resources and exposes their codes, labels and
 * count by list position. It also offers two Boolean LiveData fields for ascending and descending
 * selection.
 */
package com.lanlevio.cleaner.function.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.chatclean.ChatCategory;

import java.util.ArrayList;
import java.util.List;

public class SortOptionsViewModel extends AndroidViewModel {

    public final MutableLiveData<Boolean> selectedAscending = new MutableLiveData<>();
    public final MutableLiveData<Boolean> selectedDescending = new MutableLiveData<>();
    /**
     * Positions 0 to 3 give codes 1 to 4 in the order added, the same options MediaCleanViewModel
     * builds.
     */
    private List<ChatCategory> sortOptions = new ArrayList<>();

    public SortOptionsViewModel(@NonNull Application application) {
        super(application);
        sortOptions.add(new ChatCategory(1, application.getString(R.string.cleaner_detail_group_newest)));
        sortOptions.add(new ChatCategory(2, application.getString(R.string.cleaner_detail_group_oldest)));
        sortOptions.add(new ChatCategory(3, application.getString(R.string.cleaner_detail_group_max)));
        sortOptions.add(new ChatCategory(4, application.getString(R.string.cleaner_detail_group_min)));
    }

    /**
     * Positions outside 0 to 3 throw IndexOutOfBoundsException, as does getSortName.
     */
    public int getSortId(int pos) {
        return sortOptions.get(pos).getCode();
    }

    public String getSortName(int pos) {
        return sortOptions.get(pos).getLabel();
    }

    public int getSortCount() {
        return sortOptions.size();
    }
}
