/*
 * Supplies the ViewPager2 pages for one chat-clean group, with one ChatCleanDetailGroupFragment
 * for each sort option held by the activity-scoped MediaCleanViewModel. Both the page count and
 * each page's sort id come from that view model, so the pager follows whatever sort options the
 * view model reports.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanlevio.cleaner.function.app.MediaCleanViewModel;
import com.lanlevio.cleaner.v.fragment.chat.ChatCleanDetailGroupFragment;

public class ChatCleanGroupPagerAdapter extends FragmentStateAdapter {

    private MediaCleanViewModel viewModel;
    private int cleanType;
    private int groupId;

    public ChatCleanGroupPagerAdapter(@NonNull FragmentActivity fragmentActivity, int _cleanType, int _groupId) {
        super(fragmentActivity);
        cleanType = _cleanType;
        groupId = _groupId;
        // The view model is taken from the activity's scope, so this adapter works on the same
        // instance as the activity and anything else that asks that activity for it.
        viewModel = ViewModelProviders.of(fragmentActivity).get(MediaCleanViewModel.class);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position is used directly as the sort option index: page 0 gets getSortId(0), page 1
        // gets getSortId(1), and so on.
        ChatCleanDetailGroupFragment fragment = ChatCleanDetailGroupFragment.newInstance(cleanType, groupId, viewModel.getSortId(position));
        return fragment;
    }

    @Override
    public int getItemCount() {
        return viewModel.getSortOptionCount();
    }
}
