/*
 * Bottom tab bar that keeps a ViewPager and a sliding indicator in step and reports which tab is
 * shown. onFinishInflate inflates the tab layout into this frame and collects the tab views in
 * page order. The video and feeds tabs are added only when AdConfigManager.isFlowInfoSwitchOn() is
 * true. setupViewPager must then be called: a click moves the pager to the clicked tab's index,
 * scrolling the pager slides the indicator, and selecting a page marks the matching tab and sends
 * an analytics event.
 */
package com.lanlevio.cleaner.v.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.remote.config.AdConfigManager;

public class MainTabLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Tabs in page order, holding 2 or 4 entries depending on the switch. A tab's index in this
     * list is the pager page it opens.
     */
    private List<View> tabViews = new ArrayList<>();
    private View indicatorView;
    private ViewPager viewPager;

    public static final int TAB_PHONE = 1;
    public static final int TAB_VIDEO = 2;
    public static final int TAB_FEEDS = 3;

    public MainTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The list index of the clicked view is its page index. Before setupViewPager is called,
        // clicks are only tracked.
        int indexOf = tabViews.indexOf(v);
        if (viewPager != null) {
            viewPager.setCurrentItem(indexOf);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        FrameLayout.inflate(getContext(), R.layout.tab_constraint_layout, this);
        indicatorView = findViewById(R.id.v_indicator);
        tabViews.add(findViewById(R.id.ll_clean));
        tabViews.add(findViewById(R.id.ll_phone));

        // Hidden tabs are left out of tabViews, so page indices and the indicator step count only
        // the visible tabs.
        if (!AdConfigManager.isFlowInfoSwitchOn()) {
            findViewById(R.id.ll_video).setVisibility(GONE);
            findViewById(R.id.ll_feeds).setVisibility(GONE);
        } else {
            tabViews.add(findViewById(R.id.ll_video));
            tabViews.add(findViewById(R.id.ll_feeds));
        }

        for (View tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
    }

    public void setupViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the indicator one tab width per page. With width 1080 and 4 tabs, position
                // 1 at offset 0.5 gives 1.5 * 1080 / 4 = 405 px.
                indicatorView.setTranslationX((position + positionOffset) * getMeasuredWidth() / tabViews.size());
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        // Marks the first tab selected and reports it without waiting for a page change.
        selectTab(0);
    }

    private void selectTab(int position) {
        // Stays 0 when the position matches no tab, and then no event is sent.
        int currentTabId = 0;
        for (View tabView : tabViews) {
            boolean selected = tabViews.indexOf(tabView) == position;
            tabView.setSelected(selected);
            if (selected) {
                currentTabId = tabView.getId();
            }
        }
        if (currentTabId != 0) {
            // Each tab id maps to its own analytics event name.
            switch (currentTabId) {
                case R.id.ll_clean:
                    UmengEvent.of("show_clean").send();
                    break;
                case R.id.ll_phone:
                    UmengEvent.of("show_deep_clean_detail").send();
                    break;
                case R.id.ll_video:
                    UmengEvent.of("show_video").send();
                    break;
                case R.id.ll_feeds:
                    UmengEvent.of("show_news").send();
                    break;
            }
        }
    }
}
