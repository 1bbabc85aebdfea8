/*
 * Shows the media groups of one chat-clean category as ViewPager2 pages with optional tabs.
 * newInstance stores the clean and category types as arguments. onViewReady sets up the header,
 * reads the types back, fetches the two activity-scoped view models and passes the types to the
 * detail model. It then calls setupContent, which builds the pager from that model's groups and
 * titles the header with the shared model's size text.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.app.MediaCleanViewModel;
import com.lanlevio.cleaner.model.chatclean.NamedCode;
import com.lanlevio.cleaner.view.adapter.ChatCleanItemPagerAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.utils.HeaderUtils;

import java.util.List;

public class ChatCleanDetailFragment extends BaseViewFragment {

    private static final String ARG_CLEAN_TYPE = "CLEAN_TYPE";
    private static final String ARG_CATEGORY_TYPE = "CATEGORY_TYPE";

    @BindView(R.id.tool_bar) CommonHeaderView mHeaderView;
    @BindView(R.id.tab_head) TabLayout mHeadTab;
    @BindView(R.id.vp2_content) ViewPager2 mContentVp2;

    private ChatCleanerViewModel sharedViewModel;
    private MediaCleanViewModel detailViewModel;
    private int cleanType;
    private int categoryType;
    private ChatCleanItemPagerAdapter pagerAdapter;

    private void setupContent() {
        mHeaderView.setTitle(sharedViewModel.getSizeText());
        // Raw list; when it has more than one entry, each element is cast to NamedCode for its tab
        // label, so any other element type fails there.
        List items = detailViewModel.getMediaGroups();
        // The adapter is built even when items is null or holds a single group; only the tabs
        // depend on the count.
        pagerAdapter = new ChatCleanItemPagerAdapter(requireActivity(), categoryType, items);
        mContentVp2.setAdapter(pagerAdapter);
        if(items != null && items.size() > 1) {
            mHeadTab.setVisibility(View.VISIBLE);
            // attach needs an adapter already set on mContentVp2, which is why the adapter is
            // assigned first.
            new TabLayoutMediator(mHeadTab, mContentVp2,
                    (tab, position) -> tab.setText(((NamedCode) items.get(position)).getName())).attach();
        }else{
            mHeadTab.setVisibility(View.GONE);
        }
    }

    public static ChatCleanDetailFragment newInstance(int cleanType, int categoryType) {
        ChatCleanDetailFragment fragment = new ChatCleanDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CLEAN_TYPE, cleanType);
        args.putInt(ARG_CATEGORY_TYPE, categoryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(final View view) {
        super.onViewReady(view);
        HeaderUtils.setupHeader(requireActivity(), mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                // The left icon does no navigation here; it posts null to resetLive so observers
                // of the shared model react.
                sharedViewModel.resetLive.postValue(null);
            }
        });
        // Both default to 0 if a key is missing; getArguments must be non-null, which newInstance
        // ensures.
        cleanType = getArguments().getInt(ARG_CLEAN_TYPE, 0);
        categoryType = getArguments().getInt(ARG_CATEGORY_TYPE, 0);

        // Scoped to the host activity, so these are the same model instances
        // ChatCleanDetailGroupFragment gets in that activity.
        sharedViewModel =
                ViewModelProviders.of(requireActivity()).get(ChatCleanerViewModel.class);
        detailViewModel =
                ViewModelProviders.of(requireActivity()).get(MediaCleanViewModel.class);
        // Must come before setupContent, which reads getMediaGroups from this model.
        detailViewModel.setParams(cleanType, categoryType);

        setupContent();
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_chat_clean_detail;
    }
}
