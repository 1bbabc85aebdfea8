/*
 * Hosts the news section: a ViewPager with one NewsFeedFragment per CHANNELS entry, linked to a
 * TabLayout whose selected tab is drawn bold. CHANNELS alone drives the page count, page titles,
 * tab texts and the channel id each page loads, and NewsFeedFragment also reads its first entry.
 * The arguments bundle only controls whether the status bar is made translucent over the tabs.
 */
package com.lanlevio.cleaner.v.fragment.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.model.MenuEntry;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseViewFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewsPagerFragment extends BaseViewFragment {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private static final String NEED_STATUS_BAR_ARG = "ARGS_NEED_STATUS_BAR";
    /**
     * Order here is tab order. getItem passes each entry's iconRes as the channel id and its label
     * as the title, and NewsFeedFragment gives the inline ad only to the channel of the first
     * entry.
     */
    public static final MenuEntry[] CHANNELS = {
            new MenuEntry(1022, "推荐"),
            new MenuEntry(1001, "娱乐"),
            new MenuEntry(1057, "视频"),
            new MenuEntry(1081, "热讯"),
            new MenuEntry(1043, "健康"),
            new MenuEntry(1012, "军事"),
            new MenuEntry(1042, "母婴"),
            new MenuEntry(1035, "生活"),
            new MenuEntry(1040, "游戏"),
            new MenuEntry(1007, "汽车"),
            new MenuEntry(1006, "财经"),
            new MenuEntry(1013, "科技"),
            new MenuEntry(1021, "热点"),
            new MenuEntry(1068, "图集"),
            new MenuEntry(1025, "搞笑")
    };

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // A limit equal to the channel count keeps every page's fragment alive once created,
        // instead of destroying pages that are off screen.
        mViewPager.setOffscreenPageLimit(CHANNELS.length);
        mViewPager.setAdapter(new FeedsPagerAdapter(getChildFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter, so the loop below must run after
        // it. getTabAt cannot return null there because the tab count equals CHANNELS.length.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < CHANNELS.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setText(CHANNELS[i].label);
            // Only the first tab starts bold, matching the pager's initial position 0.
            updateTabStyle(tab, i == 0 ? Typeface.BOLD : Typeface.NORMAL);
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, Typeface.BOLD);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        EventTracker.trackPageExposure(AppSaPage.FEEDS_TAB);
    }

    public static NewsPagerFragment newInstance(boolean needStatusBar) {
        Bundle args = new Bundle();
        args.putBoolean(NEED_STATUS_BAR_ARG, needStatusBar);
        NewsPagerFragment fragment = new NewsPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(View rootView) {
        super.onViewReady(rootView);
        // Defaults to true when the argument is missing.
        boolean needStatusBar = getArguments().getBoolean(NEED_STATUS_BAR_ARG, true);

        if (needStatusBar) {
            // Alpha 0 makes the status bar fully transparent, and the tab layout is offset so it
            // stays below the bar.
            StatusBarUtil.setTranslucentForImageView(requireActivity(), 0, mTabLayout);
        }
    }

    class FeedsPagerAdapter extends FragmentPagerAdapter {

        public FeedsPagerAdapter(@NonNull FragmentManager fm) {
            // Only the current page is moved to the resumed state. Neighbouring pages stay
            // started, so work done on resume happens only for the page in view.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return CHANNELS.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The adapter calls this only when the fragment manager has no fragment for this
            // position yet, so restored pages are reused. Every page gets the scene "main_tab".
            return NewsFeedFragment.newInstance(CHANNELS[position].iconRes, "main_tab");
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return CHANNELS[position].label;
        }
    }

    private void updateTabStyle(TabLayout.Tab tab, int style) {
        // Reaches into TabLayout's own hierarchy: child 0 is the strip holding one tab view per
        // position, and child 1 of a tab view is taken as its label. A change to that layout would
        // break these casts.
        TextView tabLabel = (TextView) ((LinearLayout) ((ViewGroup) mTabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
        tabLabel.setTypeface(null, style);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_pager;
    }
}
