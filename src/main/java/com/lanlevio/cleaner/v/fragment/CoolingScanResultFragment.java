/*
 * Shows the scanned app list and lets one press of the cooling button sweep every visible row off
 * to the left, then empty the list and post an app count of zero. onViewReady reads the
 * auto-cooling flag, takes the activity-scoped AppListViewModel and feeds each emitted app list to
 * the adapter. When auto-cooling is on, each emission posts pulseRunnable, which pulses the button
 * and then calls onClick itself. A tag on the button lets the sweep run only once, and onDestroy
 * stops any pending or running pulse.
 */
package com.lanlevio.cleaner.v.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.app.AppListViewModel;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.model.AppInfo;
import com.lanlevio.cleaner.view.adapter.AppListAdapter;
import com.lib.common.base.BaseViewFragment;

import java.util.ArrayList;
import java.util.List;

public class CoolingScanResultFragment extends BaseViewFragment {

    /**
     * Added to each successive child's start delay, so with three visible rows the slides start at
     * 0, 50 and 100 ms and, at 250 ms each, the whole set ends at 350 ms.
     */
    private static final long STAGGER_DELAY_MS = 50L;
    private static final long SLIDE_DURATION_MS = 250;
    /**
     * Argument key read in onViewReady; when true, each delivery of the app list schedules the
     * pulse that ends by pressing the cooling button itself.
     */
    public static final String ARG_AUTO_COOLING = "args_auto_cooling";

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.btn_cooling) TextView mBtnCooling;

    private AppListViewModel viewModel;
    private AppListAdapter adapter;
    private List<AppInfo> items = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Replaced on every pulse run, so onDestroy can cancel only the most recent pulse.
     */
    private AnimatorSet pulseAnimatorSet;

    private boolean autoCooling;

    @OnClick(R.id.btn_cooling) public void onClick(View v) {
        // The tag set below marks the button as used, so the sweep runs once per view whether the
        // press came from the user or from the pulse.
        if (v.getTag() != null) {
            return;
        }
        v.setTag(1);
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        long startDelay = 0;
        // Only children the layout manager currently holds get an animator; an index with no child
        // returns null and is skipped without advancing the delay.
        for (int i = 0; i <= items.size(); i++) {
            View view = layoutManager.getChildAt(i);
            if (view != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -layoutManager.getWidth());
                animator.setDuration(SLIDE_DURATION_MS);
                animator.setStartDelay(startDelay);
                animatorList.add(animator);
                startDelay += STAGGER_DELAY_MS;
            }
        }

        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs once all slides finish: items refers to the list object the apps LiveData
                // delivered, so that list itself is emptied before the adapter is refreshed and a
                // count of zero is posted.
                items.clear();
                adapter.notifyDataSetChanged();
                viewModel.appCount.postValue(0);
            }
        });
        animatorSet.start();

        //点击了mBtnCooling就是完成了cooling引导页
        if (EntryHelper.isFromGuide(getActivity().getIntent())
        ) {
            FuncGuideHelper.clickGuideDetail("key_main_entry_cooling");
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops a pulse that was posted but has not run yet, and stops the latest pulse set.
        if (mBtnCooling != null) {
            mBtnCooling.removeCallbacks(pulseRunnable);
        }
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
            pulseAnimatorSet.removeAllListeners();
        }
    }

    @Override protected void onViewReady(View view) {
        super.onViewReady(view);
        // getArguments must not be null here; the flag defaults to false when the key is absent.
        autoCooling = getArguments().getBoolean(ARG_AUTO_COOLING, false);
        // Scoped to the host activity, so the app list and count are shared with other fragments
        // of that activity.
        viewModel = ViewModelProviders.of(requireActivity()).get(AppListViewModel.class);

        viewModel.apps.observe(this, appInfos -> {
            items = appInfos;
            adapter.setData(items);

            //自动cooling，需要等appInfo获取完毕之后更新UI
            if(autoCooling){
                // Posted on every emission, so each new list starts another pulse; only the first
                // pulse to end gets past the tag guard in onClick.
                mBtnCooling.post(pulseRunnable);
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(getContext(), R.layout.item_installed_app, items, false);
        mRecyclerView.setAdapter(adapter);
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_cooling_scan_result;
    }

    /**
     * Waits 2000 ms, then shrinks the button to 0.7 and back over 400 ms, and on end calls onClick
     * as if the user had tapped it.
     */
    private Runnable pulseRunnable=new Runnable() {
        @Override
        public void run() {
            pulseAnimatorSet = new AnimatorSet();
            ObjectAnimator objectAnimatorSx = ObjectAnimator.ofFloat(mBtnCooling, "scaleX", 1,0.7f,1);
            ObjectAnimator objectAnimatorSy = ObjectAnimator.ofFloat(mBtnCooling, "scaleY", 1,0.7f,1);
            pulseAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // mBtnCooling is cleared on unbind, so this check keeps a late end callback
                    // from passing null to onClick, which reads the view's tag.
                    if(null != mBtnCooling){
                        onClick(mBtnCooling);
                    }
                }
            });
            pulseAnimatorSet.playTogether(objectAnimatorSx, objectAnimatorSy);
            pulseAnimatorSet.setStartDelay(2000);
            pulseAnimatorSet.setDuration(400);
            pulseAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            pulseAnimatorSet.start();
        }
    };
}
