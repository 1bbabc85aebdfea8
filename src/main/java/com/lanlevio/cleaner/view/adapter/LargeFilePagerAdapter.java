/*
 * Backs a ViewPager2 with one LargeFileDetailGroupFragment per sort option. It reads both the page
 * count and each page's sort id from an activity-scoped SortOptionsViewModel, so the two always
 * come from the same state.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.v.fragment.deepclean.LargeFileDetailGroupFragment;

public class LargeFilePagerAdapter extends FragmentStateAdapter {

    private SortOptionsViewModel sortViewModel;
    public LargeFilePagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // An activity-scoped provider gives the same SortOptionsViewModel instance to every caller
        // that uses this activity.
        sortViewModel = new ViewModelProvider(fragmentActivity).get(SortOptionsViewModel.class);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position is mapped to a sort id, so page order follows the view model's sort order.
        return LargeFileDetailGroupFragment.newInstance(sortViewModel.getSortId(position));
    }

    @Override
    public int getItemCount() {
        return sortViewModel.getSortCount();
    }

}
