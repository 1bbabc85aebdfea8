/*
 * Lists the scanned junk groups held by an activity-wide JunkCleanViewModel and opens the main
 * clean page when the clean button is tapped. The adapter and spacing decoration are built from
 * the first group list delivered. Later deliveries only call notifyDataSetChanged, so they show
 * only changes made to that same list object. A flag read from the arguments in onViewReady marks
 * entry from the feature guide. When it is set, both showing the page and tapping clean are
 * reported to FuncGuideHelper.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.app.JunkCleanViewModel;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.lanlevio.cleaner.view.adapter.RubbishGroupAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lanlevio.cleaner.v.widget.GroupSpacingDecoration;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseViewFragment;

import java.util.List;

public class AppRubbishDetailFragment extends BaseViewFragment {

    private static final String ARGS_FROM_FUNC_GUIDE = "args_from_func_guide";
    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    private RubbishGroupAdapter adapter;
    @BindView(R.id.tv_clean)
    TextView mTvClean;
    /**
     * Stays false when the fragment is built without arguments.
     */
    private boolean fromFuncGuide = false;

    @OnClick(R.id.tv_clean)
    public void onClean() {
        UmengEvent.of("click_rubbish_clean_btn").send();
        // Passes false to MainCleanFragment, whereas the home page's one-key button passes true.
        MainFragmentNavigator.getInstance().showDetailFragment(MainCleanFragment.newInstance(false), false);
        if (fromFuncGuide) {
            FuncGuideHelper.clickGuideDetail("key_entry_main_clean");
        }
    }

    public static AppRubbishDetailFragment newInstance(boolean fromFuncGuide) {
        Bundle args = new Bundle();
        args.putBoolean(ARGS_FROM_FUNC_GUIDE, fromFuncGuide);
        AppRubbishDetailFragment fragment = new AppRubbishDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    JunkCleanViewModel viewModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_rubbish_detail;
    }

    @Override
    protected void onViewReady(View rootView) {
        super.onViewReady(rootView);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mCommonHeaderView);
        // Keyed to the activity, so the groups come from the same JunkCleanViewModel instance that
        // any other fragment of this activity gets.
        viewModel = ViewModelProviders.of(getActivity()).get(JunkCleanViewModel.class);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, notifyDataSetChanged redraws the rows without change animations.
        mRecyclerView.setItemAnimator(null);
        // The owner is this fragment's view, so this observer is removed when this view is
        // destroyed.
        viewModel.groupsLiveData.observe(getViewLifecycleOwner(), new Observer<List<ScanGroup>>() {
            @Override
            public void onChanged(List<ScanGroup> scanGroups) {
                // The null check on mRecyclerView keeps a delivery that arrives after the bindings
                // were cleared from building anything.
                if (adapter == null) {
                    if (mRecyclerView != null) {
                        // Added only once, with the first list, so the decoration keeps that list
                        // object for its spacing.
                        mRecyclerView.addItemDecoration(new GroupSpacingDecoration(scanGroups));
                        adapter = new RubbishGroupAdapter(getContext(), scanGroups);
                        mRecyclerView.setAdapter(adapter);
                    }
                } else {
                    // Only asks for a redraw; a new list object from the view model is never
                    // handed to the adapter.
                    adapter.notifyDataSetChanged();
                }

            }
        });

        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                MainFragmentNavigator.getInstance().popDetailFragment();
            }
        });


        UmengEvent.of("show_rubbish_clean_detail").send();

        if (getArguments() != null) {
            fromFuncGuide = getArguments().getBoolean(ARGS_FROM_FUNC_GUIDE, false);
        }

        if (fromFuncGuide) {
            FuncGuideHelper.showGuideDetail("key_entry_main_clean");
        }
    }

}
