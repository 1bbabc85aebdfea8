/*
 * Shows one news channel as a feed that keeps loading more items. On the first resume it builds a
 * NativeCPUManager whose listener pushes each loaded page into mFeedsView, and it wires the view's
 * refresh and load-more gestures to request further pages. channelId and feedsScene come from the
 * arguments bundle read in onViewReady, so onFirstResume depends on that having run. The initial
 * load and both gestures share one page counter. Whether a result replaces or extends the list
 * depends on the view's refreshing flag when the result arrives.
 */
package com.lanlevio.cleaner.v.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.feeds.CpuAdListenerAdapter;
import com.lanlevio.cleaner.function.feeds.NewsFeedStats;
import com.lanlevio.cleaner.function.feeds.NativeCpuAdData;
import com.lanlevio.cleaner.v.widget.baidu.BaiduFeedsView;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.utils.SpUtils;

import java.util.List;
import java.util.UUID;

public class NewsFeedFragment extends BaseViewFragment {
    @BindView(R.id.feeds)
    BaiduFeedsView mFeedsView;
    /**
     * Page number passed to loadAd. It starts at 1 and only grows, because both gestures
     * pre-increment it.
     */
    private int page = 1;
    private String feedsScene;
    private int channelId;
    private final static String CHANNEL_ID_ARG = "ARGS_CHANNEL_ID";
    private final static String FEEDS_SCENE_ARG = "ARGS_FEEDS_SCENE";
    private NativeCPUManager cpuManager;

    @Override
    public void onFirstResume() {
        super.onFirstResume();

        SpUtils spUtils = SpUtils.getInstance("cleaner_cache");
        String userId = spUtils.getString("SP_KEY_BAI_DU_FEEDS_UUID", "");
        if (TextUtils.isEmpty(userId)) {
            // Creates the id on first use: a random UUID without hyphens is 32 hex digits, and the
            // first 16 are kept. Storing it back means later reads of the key return the same id.
            userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            spUtils.putString("SP_KEY_BAI_DU_FEEDS_UUID", userId);
        }

        cpuManager = new NativeCPUManager(getActivity(), "YOUR_BAIDU_APP_ID", new CpuAdListenerAdapter() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                // The binding can be cleared before this result arrives, and a null view means the
                // result is dropped.
                if (mFeedsView != null) {
                    // 推荐频道在第4条位置插入广告
                    if (NewsPagerFragment.CHANNELS[0].iconRes == channelId && list.size() >= 3) {
                        // Scene "locker" picks the external ad slot. Any other scene, including
                        // null, picks the internal one.
                        AdScene adScene = "locker".equals(feedsScene) ? AdScene.NATIVE_EXTERNAL_FEEDS : AdScene.NATIVE_INTERNAL_FEEDS;
                        // With 10 items the ad becomes item 4, and the old items 4 to 10 shift
                        // down, giving 11. With exactly 3 items, index 3 equals the size, so the
                        // ad is appended.
                        list.add(3, new NativeCpuAdData(adScene));
                    }

                    // A result that arrives while the view reports refreshing, as the first load
                    // does, replaces the list and is counted as a shown feed. Any other result is
                    // appended.
                    if (mFeedsView.isRefreshing()) {
                        mFeedsView.getFooterAdapter().setData(list);
                        NewsFeedStats.showNewsFeeds(feedsScene);
                    } else {
                        mFeedsView.getFooterAdapter().appendData(list);
                    }
                    mFeedsView.stopRefreshing();
                }
            }

            @Override
            public void onAdError(String s, int i) {
                if (mFeedsView != null) {
                    // Stops the spinner on failure so the view is not left refreshing. The page
                    // counter keeps its advanced value.
                    mFeedsView.stopRefreshing();
                }
            }

            @Override
            public void onDisLikeAdClick(int i, String s) {
            }
        });
        cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
        cpuManager.setLpDarkMode(false);

        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        // 为详情页提供唯一用户标识
        builder.setCustomUserId(userId);
        cpuManager.setRequestParameter(builder.build());
        // Ten-second request timeout.
        cpuManager.setRequestTimeoutMillis(10000);

        mFeedsView.setLoadAndRefreshListener(new BaiduFeedsView.OnFeedsActionListener() {
            @Override
            public void onLoadMore() {
                loadAd(++page);
            }

            @Override
            public void onRefresh() {
                loadAd(++page);
            }
        });
        // Must come before loadAd so the first result takes the replace-and-count path in
        // onAdLoaded.
        mFeedsView.setRefreshing(true);
        mFeedsView.setFeedsScene(feedsScene);
        loadAd(page);
        NewsFeedStats.requestNewsFeeds(feedsScene);
    }

    /**
     * Channel id and scene travel through the arguments bundle, so they are still there when the
     * system recreates the fragment.
     */
    public static NewsFeedFragment newInstance(int channelId, String feedsScene) {
        Bundle args = new Bundle();
        args.putInt(CHANNEL_ID_ARG, channelId);
        args.putString(FEEDS_SCENE_ARG, feedsScene);
        NewsFeedFragment fragment = new NewsFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(View rootView) {
        super.onViewReady(rootView);
        // Without a channel argument the feed uses 1022.
        channelId = getArguments().getInt(CHANNEL_ID_ARG, 1022);
        feedsScene = getArguments().getString(FEEDS_SCENE_ARG);
    }

    private void loadAd(int p) {
        cpuManager.loadAd(p, channelId, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_feed;
    }
}
