/*
 * Runs the cleaning animation for a single sub type inside the CommonCleanFragment flow, then
 * opens the shared result screen. onCleanStart binds the activity-scoped view models and listens
 * for each removed file and for the final size. Only then does it ask ChatCleanerViewModel to scan
 * the sub type for the shared media type. runCleanTask passes the last reported size on, removes
 * this fragment and posts resetLive.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.app.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.app.MediaCleanViewModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;

public class ChatCleanResultFragment extends CommonCleanFragment {

    private static final String ARG_SUB_TYPE = "SUB_TYPE";

    public static ChatCleanResultFragment newInstance(int subType) {
        ChatCleanResultFragment fragment = new ChatCleanResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putInt(ARG_SUB_TYPE, subType);
        return fragment;
    }

    private ChatCleanerViewModel viewModel;

    private MediaCleanViewModel sharedViewModel;
    /**
     * Last size delivered on resultLive; stays 0 if runCleanTask runs before any result.
     */
    private long cleanedSize2;

    @Override
    public String getFuncName() {
        // sharedViewModel is set only in onCleanStart, so this method and the two ad-scene getters
        // need that call to have run first. Position 1 yields the WeChat key; any other value
        // yields the QQ key.
        int position = sharedViewModel.getPosition();
        return position == 1 ? "key_main_entry_we_chat" : "key_main_entry_qq";
    }

    @Override
    public AdScene getAdScene() {
        return sharedViewModel.getNativeAdScene();
    }

    @Override
    public AdScene getCleanAdScene() {
        return sharedViewModel.getInteractionAdScene();
    }

    @Override
    public void onCleanStart() {
        int subType = getArguments().getInt(ARG_SUB_TYPE);
        viewModel = new ViewModelProvider(requireActivity()).get(ChatCleanerViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MediaCleanViewModel.class);

        // Observers are registered before scanType so the scan's results have listeners from the
        // start.
        viewModel.resultLive.observe(this, result -> {
            cleanedSize2 = result.getValue();
            startSizeAnimation(cleanedSize2);
        });
        viewModel.itemLive.observe(this, new Observer<CleanFile>() {
            @Override
            public void onChanged(CleanFile cleanFile) {
                showRubbishInfo(cleanFile.getPath(), viewModel.getLastSize());
            }
        });
        viewModel.scanType(sharedViewModel.getMediaType(), subType);
    }

    @Override
    public void runCleanTask() {
        // The last argument is 7 when the shared position is 1 and 8 otherwise.
        CommonCleanResultActivity.start(getActivity(), cleanedSize2,
                sharedViewModel.getNativeAdScene().getAdSceneDesc(),
                sharedViewModel.getPosition() == 1 ? 7 : 8);

        // The isAdded check skips the removal when the fragment is already detached; the resetLive
        // post runs either way.
        if (isAdded()) {
            requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        viewModel.resetLive.postValue(null);
    }

}
