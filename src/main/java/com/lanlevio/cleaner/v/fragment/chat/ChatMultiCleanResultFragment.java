/*
 * Cleans several chosen categories at once through the same CommonCleanFragment flow, using only
 * ChatCleanerViewModel. onCleanStart reads the category list from the arguments, observes per-file
 * progress and the running size, then starts cleanSelected. runCleanTask opens the result screen
 * with the last size and posts completeLive.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.app.ChatCleanerViewModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;

import java.util.ArrayList;

public class ChatMultiCleanResultFragment extends CommonCleanFragment {

    private static final String ARG_CATEGORY_TYPES = "CATEGORY_TYPES";

    public static ChatMultiCleanResultFragment newInstance(ArrayList<Integer> categoryTypes) {
        ChatMultiCleanResultFragment fragment = new ChatMultiCleanResultFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList(ARG_CATEGORY_TYPES, categoryTypes);
        fragment.setArguments(args);
        return fragment;
    }

    private ChatCleanerViewModel viewModel;
    /**
     * Last value from itemsSizeLive, 0 until the first delivery.
     */
    private long cleanedSize3;

    @Override
    public String getFuncName() {
        // viewModel is assigned only in onCleanStart, so this method and both ad-scene getters
        // depend on it having run. Clean type 1 picks the WeChat key; every other value picks the
        // QQ key.
        int type = viewModel.getCleanType();
        return type == 1 ? "key_main_entry_we_chat" : "key_main_entry_qq";
    }

    @Override
    public AdScene getAdScene() {
        return viewModel.getNativeAdScene();
    }

    @Override
    public AdScene getCleanAdScene() {
        return viewModel.getInteractionAdScene();
    }

    @Override
    public void onCleanStart() {
        ArrayList<Integer> categoryTypes = getArguments().getIntegerArrayList(ARG_CATEGORY_TYPES);

        viewModel = new ViewModelProvider(requireActivity()).get(ChatCleanerViewModel.class);
        viewModel.itemsSizeLive.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long size) {
                // The Long is unboxed into a primitive field, so a null posted on itemsSizeLive
                // would throw here.
                cleanedSize3 = size;
                startSizeAnimation(size);
            }
        });
        viewModel.itemsLive.observe(this, new Observer<CleanFile>() {
            @Override
            public void onChanged(CleanFile cleanFile) {
                showRubbishInfo(cleanFile.getPath(), viewModel.getLastSize());
            }
        });
        // Both observers exist before cleanSelected starts, so its size and item updates have
        // listeners from the first one.
        viewModel.cleanSelected(categoryTypes);
    }

    @Override
    public void runCleanTask() {
        // The last argument is 7 for clean type 1 and 8 otherwise; this fragment does not remove
        // itself here, unlike the single-type result fragment.
        CommonCleanResultActivity.start(getActivity(), cleanedSize3, viewModel.getNativeAdScene().getAdSceneDesc(),
                viewModel.getCleanType() == 1 ? 7 : 8);
        viewModel.completeLive.postValue(null);
    }

}
