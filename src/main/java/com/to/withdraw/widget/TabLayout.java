/*
 * Two-tab header for a ViewPager, with a sliding indicator behind the tabs. It inflates its own
 * layout and collects the coins tab and the cash tab in that order, so list index equals page
 * index. A tab click sets the pager's page and notifies the listener; pager scrolling moves the
 * indicator, and page selection updates each tab's selected state. setupViewPager must be called
 * before any tab is clicked, since onClick calls the pager directly.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends FrameLayout implements View.OnClickListener {

    private View indicator; // 滑动背景
    /**
     * Order matters: index 0 is coins and 1 is cash, matching the page positions.
     */
    private List<View> tabViews = new ArrayList<>(); // 所有的标签view
    private ViewPager viewPager;
    private OnTabClickListener listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        LayoutInflater.from(context).inflate(R.layout.to_layout_withdraw_tab, this);
        initTabs();
    }

    private void initTabs() {
        indicator = findViewById(R.id.v_indicator);
        // init coins tab
        tabViews.add(findViewById(R.id.ll_mine_coins));
        // init cash tab
        tabViews.add(findViewById(R.id.ll_mine_cash));
        for (View view: tabViews) {
            view.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the tab views are registered with this listener, so pos is 0 or 1.
        int pos = tabViews.indexOf(v);
        viewPager.setCurrentItem(pos);
        if (listener != null) {
            listener.onTabClick(pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setupViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() { // 用于处理背景跟着滑动
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the indicator one tab width per page: width 600 with 2 tabs, position 0
                // and offset 0.5 gives 0.5 * 600 / 2 = 150 px.
                indicator.setTranslationX((positionOffset + position) * getMeasuredWidth() / tabViews.size());
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        // Selects the first tab at setup, whatever the pager's current item is.
        updateSelection(0);
    }

    private void updateSelection(int pos) {
        for (View tab: tabViews) {
            // Exactly one tab ends up selected when pos is a valid index.
            tab.setSelected(tabViews.indexOf(tab) == pos);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int pos);
    }
}
