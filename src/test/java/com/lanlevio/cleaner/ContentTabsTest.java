package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static com.lanlevio.cleaner.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.lanlevio.cleaner.function.feeds.NativeCpuAdData;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.fragment.main.KsWrapFragment;
import com.lanlevio.cleaner.v.fragment.news.NewsFeedFragment;
import com.lanlevio.cleaner.v.widget.baidu.BaiduFeedsView;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.LoadMoreAdapter;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video tab starts the Kuaishou SDK and shows its content page.
 * The news tab's first channel loads a page of the feed with a native ad inserted as its
 * fourth row; a news row opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTabsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    @Test
    public void theVideoTabShowsTheContentPage() throws Exception {
        startedBefore(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_video));
        KsWrapFragment tab = Screens.shown(main, KsWrapFragment.class);
        await(() -> tab.getView() != null && withText(tab.getView().findViewById(R.id.fragment_video), "Videos") != null);
        assertNotNull(com.kwad.sdk.api.KsAdSDK.getLoadManager());
    }

    @Test
    public void theFirstChannelGetsAnAdAsItsFourthRowAndNewsOpens() throws Exception {
        startedBefore(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_feeds));
        NewsFeedFragment[] first = new NewsFeedFragment[1];
        await(() -> {
            for (Fragment pager : main.getSupportFragmentManager().getFragments()) {
                for (Fragment page : pager.isAdded() ? pager.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                    if (page instanceof NewsFeedFragment && page.getView() != null) {
                        first[0] = (NewsFeedFragment) page;
                        return true;
                    }
                }
            }
            return false;
        });
        BaiduFeedsView feeds = first[0].getView().findViewById(R.id.feeds);
        LoadMoreAdapter<IBasicCPUData> rows = feeds.getFooterAdapter();
        await(() -> rows.getItemCount() > 4);
        Field field = BaseRecyclerAdapter.class.getDeclaredField("data");
        field.setAccessible(true);
        List<?> shown = (List<?>) field.get(rows);
        assertTrue(shown.get(3) instanceof NativeCpuAdData);
        assertFalse(shown.get(2) instanceof NativeCpuAdData);

        // The ad row fills from the feed's ad scene and shows the ad.
        RecyclerView list = (RecyclerView) feeds.getChildAt(0);
        NativeCpuAdData ad = (NativeCpuAdData) shown.get(3);
        list.scrollToPosition(3);
        await(() -> ad.adView != null && list.findViewHolderForAdapterPosition(3) != null);
        View adRow = list.findViewHolderForAdapterPosition(3).itemView;
        View parent = ad.adView;
        while (parent != null && parent != adRow) {
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        assertEquals(adRow, parent);
        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), opened.getComponent().getClassName());
    }
}
