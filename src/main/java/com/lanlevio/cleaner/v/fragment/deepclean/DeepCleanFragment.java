/*
 * Runs one kind of clean through a CleanerViewModel shared with the host activity, and passes its
 * progress to the CommonCleanFragment hooks. The kind is an int passed in the arguments.
 * onCleanStart subscribes to the cleaned-size and last-path streams before it calls cleanByType,
 * so the clean's updates reach the animation and info hooks. runCleanTask later sends the last
 * size seen to the result screen.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;
import com.lanlevio.cleaner.v.fragment.main.MainFragmentNavigator;

public class DeepCleanFragment extends CommonCleanFragment {

    private static final String ARGS_TYPE = "args_type";
    /**
     * Last value delivered on cleanedSize. It stays 0 until the first update, and runCleanTask
     * passes on whatever it holds at that moment.
     */
    private long junkSize;
    private CleanerViewModel viewModel;

    @Override
    public AdScene getAdScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    @Override
    public void onCleanStart() {
        // With no arguments, type 0 is cleaned.
        int type = getArguments() != null ? getArguments().getInt(ARGS_TYPE) : 0;
        // The provider is keyed to the activity, so any fragment of the same activity that asks
        // for CleanerViewModel gets this same instance.
        viewModel = new ViewModelProvider(requireActivity()).get(CleanerViewModel.class);
        viewModel.cleanedSize.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                junkSize = aLong;
                startSizeAnimation(aLong);
            }
        });
        viewModel.lastCleanedPath.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showRubbishInfo(s, viewModel.getCleanedBytes());
            }
        });
        viewModel.cleanByType(type);

    }

    @Override
    public void runCleanTask() {
        CommonCleanResultActivity.start(getActivity(), junkSize, AdScene.NATIVE_INTERNAL.getAdSceneDesc(), 10);
        MainFragmentNavigator.getInstance().popDetailFragment();
        // Runs after the result screen is started and this page is popped. postValue hands the
        // null to observers on the main thread later, not during this call.
        viewModel.doneSignal.postValue(null);
    }

    @Override
    public AdScene getCleanAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    public static DeepCleanFragment newInstance(int type) {
        DeepCleanFragment fragment = new DeepCleanFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFuncName() {
        return "key_main_entry_deep_clean";
    }
}
