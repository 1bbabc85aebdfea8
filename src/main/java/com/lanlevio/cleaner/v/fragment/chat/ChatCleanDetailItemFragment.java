/*
 * Shows one chat-clean category and sub type as a tabbed pager with a bottom bar for select-all
 * and delete, or shows an empty layout when the data view model reports nothing to clean. Two
 * activity-scoped view models carry the state. ChatCleanerViewModel scans and marks items, and
 * MediaCleanViewModel's scanFinished LiveData acts as a refresh signal: each post to it makes this
 * fragment rescan and redraw the selected count, delete label and check icon. Confirming a delete
 * adds ChatCleanResultFragment over the activity's fragment_clean container and records an
 * analytics event.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.app.MediaCleanViewModel;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.model.chatclean.TypedValue;
import com.lanlevio.cleaner.view.adapter.ChatCleanGroupPagerAdapter;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ThirdStageLoader;

public class ChatCleanDetailItemFragment extends BaseViewFragment {

    /**
     * Bundle keys written by newInstance and read back in onViewReady.
     */
    private static final String ARG_CATEGORY_TYPE = "CATEGORY_TYPE";
    private static final String ARG_SUB_TYPE = "SUB_TYPE";

    public static ChatCleanDetailItemFragment newInstance(int category, int subType) {
        ChatCleanDetailItemFragment fragment = new ChatCleanDetailItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_TYPE, category);
        args.putInt(ARG_SUB_TYPE, subType);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.tv_clean_tips)
    TextView mCleanTips;
    @BindView(R.id.tab_head)
    TabLayout mHeadTab;
    @BindView(R.id.vp2_content)
    ViewPager2 mContentVp2;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;
    @BindView(R.id.tv_check_all)
    TextView mCheckTv;

    /**
     * Both default to 0 when the argument is absent, and they select which data the view models
     * scan, clean and describe.
     */
    private int categoryType;
    private int subType;
    private ChatCleanerViewModel dataViewModel;
    private MediaCleanViewModel sharedViewModel;
    private ChatCleanGroupPagerAdapter adapter;

    /**
     * Formatted size of the current selection, or null when the last scan counted no items;
     * confirmDelete opens no dialog while it is null or empty.
     */
    private String selectedSize;
    /**
     * Mirrors the check-all icon; a tap on the check-all row passes its inverse to selectAll.
     */
    private boolean allChecked;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_clean_detail;
    }

    @Override
    protected void onViewReady(View topView) {
        super.onViewReady(topView);
        categoryType = getArguments().getInt(ARG_CATEGORY_TYPE, 0);
        subType = getArguments().getInt(ARG_SUB_TYPE, 0);

        // Both providers use the activity as owner, so these instances are shared with other
        // fragments in the same activity rather than private to this one.
        dataViewModel = ViewModelProviders.of(requireActivity()).get(ChatCleanerViewModel.class);
        sharedViewModel = ViewModelProviders.of(requireActivity()).get(MediaCleanViewModel.class);
        updateContent();
    }

    private void setupPager() {
        // The observer added in observeSelection ignores the posted value, so posting false here
        // just triggers the first scan that fills the bottom bar.
        sharedViewModel.scanFinished.postValue(false);

        mCleanTips.setText(dataViewModel.getTipText(categoryType, subType));
        adapter = new ChatCleanGroupPagerAdapter(requireActivity(), categoryType, subType);
        mContentVp2.setAdapter(adapter);

        // Tab titles come from the shared view model's sort names by page index, and the mediator
        // creates one tab per adapter page.
        new TabLayoutMediator(mHeadTab, mContentVp2, (tab, position) -> tab.setText(sharedViewModel.getSortName(position))).attach();
    }

    private void updateContent() {
        // When nothing can be cleaned, neither the observer nor the pager is set up, so
        // selectedSize stays null and the delete path does nothing.
        if (dataViewModel.canClean(categoryType, subType)) {
            mEmptyLay.setVisibility(View.GONE);
            mContentLay.setVisibility(View.VISIBLE);

            // Registered before setupPager so the refresh posted there reaches an existing
            // observer.
            observeSelection();
            setupPager();
        } else {
            mEmptyLay.setVisibility(View.VISIBLE);
            mContentLay.setVisibility(View.GONE);
        }
    }

    private void observeSelection() {
        // Bound to the fragment's lifecycle; each emission, whatever its value, reruns the scan
        // and redraws the bar from the callback's count, total size and all-selected flag.
        sharedViewModel.scanFinished.observe(this, scanFinished -> {
            dataViewModel.scanWithCallback(categoryType, subType, (count, totalSize, selectedAll) -> {
                // With a count above 0 the button shows the delete-size string with the formatted
                // total and is fully opaque; with a count of 0 it falls back to the plain label,
                // is disabled and is drawn at 40 percent alpha.
                if (count > 0) {
                    selectedSize = FileUtils.formatFileSize(totalSize);
                    mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSize));
                    mDeleteTv.setEnabled(true);
                    mDeleteTv.setAlpha(1f);
                } else {
                    selectedSize = null;
                    mDeleteTv.setText(R.string.cleaner_delete);
                    mDeleteTv.setEnabled(false);
                    mDeleteTv.setAlpha(0.4f);
                }
                mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));
                // The scan's answer overrides any state set earlier by selectAll.
                setAllChecked(selectedAll);
            });
        });
    }

    @OnClick({R.id.tv_delete, R.id.lay_check_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_check_all:
                // Toggles relative to the last state, so a first tap with nothing checked selects
                // everything.
                selectAll(!allChecked);
                break;
            case R.id.tv_delete:
                confirmDelete();
                break;
            default:
                break;
        }
    }

    private void selectAll(boolean check) {
        // Updates the icon at once; the rescan triggered by the scanFinished post below later
        // confirms or corrects it.
        setAllChecked(check);
        dataViewModel.cleanItems(categoryType, subType, check);
        // Publishes the sub type and new checked state on scanResult for other observers of the
        // shared view model, then posts scanFinished so this fragment rescans.
        sharedViewModel.scanResult.postValue(new TypedValue<>(subType, check));
        sharedViewModel.scanFinished.postValue(check);
    }

    private void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        // Only the icon changes; mCheckTv keeps its text.
        mCheckIv.setImageResource(allChecked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    /**
     * Does nothing when tapped again within the guard interval, or unless the last scan reported
     * a nonzero selection.
     */
    private void confirmDelete() {
        // Returns without any dialog unless ThirdStageLoader reports a logged-in state.
        if (!ThirdStageLoader.getInstance().isLoggedIn()) {
            return;
        }
        // selectedSize is null after a scan that counted no items, so this blocks the dialog when
        // nothing is selected.
        if (TextUtils.isEmpty(selectedSize)) {
            return;
        }

        // The positive button repeats the formatted size so the confirmation shows how much will
        // be removed.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));

        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.DialogClickListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                // The tap guard is checked again when the button is pressed, not only when the
                // dialog opened.
                if (!ThirdStageLoader.getInstance().isLoggedIn()) {
                    return;
                }
                // The result fragment goes into the activity's fragment_clean container, not this
                // fragment's child manager, and commitAllowingStateLoss avoids an exception if the
                // activity state was already saved.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_clean, ChatCleanResultFragment.newInstance(subType))
                        .commitAllowingStateLoss();
                // Tracking runs only after the result fragment transaction is queued, so a
                // cancelled dialog records nothing.
                trackCategoryClean();
            }
        });
        // Runs right after the dialog is shown, before the user answers, and only for a WeChat
        // entry intent with clean type 1.
        if (EntryHelper.isWeChatEntry(getActivity().getIntent())) {
            if (dataViewModel.getCleanType() == 1) {
                FuncGuideHelper.clickGuideDetail("key_main_entry_we_chat");
            }
        }
    }

    private void trackCategoryClean() {
        // Position 1 sends the WeChat event and 2 the QQ event; any other position sends nothing.
        // The category parameter is the decimal text of categoryType, for example "4" for category
        // 4.
        int position = sharedViewModel.getPosition();
        String eventKey = null;
        switch (position) {
            case 1:
                eventKey = "click_wechat_category_clean";
                break;
            case 2:
                eventKey = "click_qq_category_clean";
                break;
            default:
                break;
        }
        if (eventKey != null) {
            UmengEvent.of(eventKey)
                    .addParam("category", String.valueOf(categoryType))
                    .send();
        }
    }
}
