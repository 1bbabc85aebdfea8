/*
 * Builds one ChatCleanDetailItemFragment for each entry of a NamedCode list supplied by the
 * caller. Each page is given the clean type and that entry's code. The list reference is kept as
 * passed, so its size whenever getItemCount runs decides the page count.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanlevio.cleaner.function.app.MediaCleanViewModel;
import com.lanlevio.cleaner.model.chatclean.NamedCode;
import com.lanlevio.cleaner.v.fragment.chat.ChatCleanDetailItemFragment;

import java.util.List;

public class ChatCleanItemPagerAdapter extends FragmentStateAdapter {

    private MediaCleanViewModel viewModel;
    private int cleanType;
    private List<NamedCode> items;

    public ChatCleanItemPagerAdapter(@NonNull FragmentActivity fragmentActivity, int _cleanType, List<NamedCode> _items) {
        super(fragmentActivity);
        viewModel = ViewModelProviders.of(fragmentActivity).get(MediaCleanViewModel.class);
        cleanType = _cleanType;
        items = _items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position indexes the list directly, so page 2 is built from the code of items.get(2).
        int code = items.get(position).getCode();
        ChatCleanDetailItemFragment fragment = ChatCleanDetailItemFragment.newInstance(cleanType, code);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
