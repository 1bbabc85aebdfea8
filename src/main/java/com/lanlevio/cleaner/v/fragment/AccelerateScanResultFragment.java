/*
 * Lists the apps found by a speed-up scan and, on a button press or automatically, slides the rows
 * off screen and reports how many entries remain checked. onFirstResume sets up the RecyclerView
 * and adapter, observes the activity-scoped AppListViewModel's apps to fill items and the title,
 * then posts animateScanButton. In auto mode the button pulses once and then triggers
 * animateItemsOut; otherwise onClick triggers it. The animationStarted flag keeps the exit from
 * running twice, and when the exit ends the checked count is posted to viewModel.appCount.
 */
package com.lanlevio.cleaner.v.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Html;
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
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.model.AppInfo;
import com.lanlevio.cleaner.view.adapter.AppListAdapter;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.base.recycler.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AccelerateScanResultFragment extends BaseViewFragment implements OnItemClickListener<AppInfo> {

    /**
     * Bundle key for the auto flag, written by newInstance and read in onViewReady.
     */
    private static final String ARG_IS_AUTO = "IS_AUTO";

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.btn_acc)
    TextView mAccBtn;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Each animated row starts 50ms after the one before; with 4 rows of 250ms, the last one ends
     * at 3*50+250 = 400ms.
     */
    private static final long STAGGER_DELAY = 50;
    private static final long ANIMATION_DURATION = 250;

    private AppListViewModel viewModel;
    private LinearLayoutManager layoutManager;
    /**
     * Reassigned to each observed list; countSelected reads it and the exit animation clears it.
     */
    private List<AppInfo> items = new ArrayList<>();
    private AppListAdapter adapter;

    /**
     * Set when the exit animation begins and never reset, so later taps and the auto pulse do
     * nothing.
     */
    private boolean animationStarted;
    private boolean isAuto;

    @OnClick(R.id.btn_acc)
    public void onClick(View view) {
        // Taps after the exit has begun are ignored, so the count cannot be posted twice.
        if (animationStarted) {
            return;
        }
        UmengEvent.of("click_phone_speed_btn").send();
        animateItemsOut();
        // The guide detail click is recorded only when the activity was opened from an entry
        // intent.
        if (EntryHelper.isFromEntry(getActivity().getIntent())) {
            FuncGuideHelper.clickGuideDetail("key_main_entry_speedup");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_accelerate_scan_result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void animateItemsOut() {
        // Null until onFirstResume; an earlier call does nothing and leaves animationStarted
        // false.
        if (layoutManager == null) {
            return;
        }
        animationStarted = true;
        long startDelay = 0;
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i <= items.size(); i++) {
            View view = layoutManager.getChildAt(i);
            // Rows that are not attached return null and are skipped, so the delay grows only for
            // rows that actually animate.
            if (view != null) {
                // Moves the row from 0 to minus the list's width, so it ends just past the left
                // edge.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -layoutManager.getWidth());
                objectAnimator.setDuration(ANIMATION_DURATION);
                objectAnimator.setStartDelay(startDelay);
                startDelay += STAGGER_DELAY;
                animators.add(objectAnimator);
            }
        }
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Counted before the clear, because countSelected returns 0 on an empty list.
                final int count = countSelected();
                items.clear();
                adapter.notifyDataSetChanged();
                // postValue lets appCount observers react to the checked count once the list has
                // emptied.
                viewModel.appCount.postValue(count);
            }
        });
        animatorSet.start();
    }

    private void animateScanButton() {
        // The pulse runs only in auto mode, and not once a tap has already started the exit.
        if (!isAuto || animationStarted) {
            return;
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        // Scales 1.0 to 0.7 and back over the 400ms set below, after a 1200ms delay, so the exit
        // starts about 1.6s after this is posted.
        final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mAccBtn, "scaleX", 1.0f, 0.7f, 1.0f);
        final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mAccBtn, "scaleY", 1.0f, 0.7f, 1.0f);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Checked again because a tap during the delay or the pulse may already have
                // started the exit.
                if (!animationStarted) {
                    animateItemsOut();
                }
            }
        });
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setStartDelay(1200);
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Counts items whose installed flag is set. In this list that flag is the check state toggled
     * by onItemClick.
     */
    private int countSelected() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (AppInfo appInfo : items) {
            if (appInfo.installed) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(getContext(), R.layout.item_installed_app, items, true);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        viewModel = ViewModelProviders.of(requireActivity()).get(AppListViewModel.class);
        viewModel.apps.observe(this, appInfos -> {
            // The title shows the new list's size, and the formatted string goes through fromHtml
            // so markup in the resource is rendered.
            mTvTitle.setText(Html.fromHtml(getString(R.string.acc_scan_result_title, appInfos.size())));
            items = appInfos;
            adapter.setData(appInfos);
        });
        // Deferred with post so the pulse is scheduled from the view's message queue after
        // onFirstResume returns.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                animateScanButton();
            }
        });
    }

    /**
     * The flag is stored in the arguments so it survives fragment recreation; onViewReady reads it
     * back.
     */
    public static AccelerateScanResultFragment newInstance(boolean isAuto) {
        AccelerateScanResultFragment fragment = new AccelerateScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_AUTO, isAuto);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewReady(final View view) {
        super.onViewReady(view);
        // Relies on creation through newInstance, which sets the arguments bundle.
        isAuto = getArguments().getBoolean(ARG_IS_AUTO);
    }

    @Override
    public void onItemClick(int position, AppInfo item) {
        // Flips the item's flag and redraws only that row, so each tap toggles the row between
        // checked and unchecked.
        item.setInstalled(!item.installed);
        adapter.notifyItemChanged(position);
    }
}
