/*
 * Shows a pull-to-refresh list of Baidu content items (IBasicCPUData) in a RecyclerView, and
 * passes pull-down and reached-bottom events to an OnFeedsActionListener. Each row's FrameLayout
 * container is tagged with the item it currently shows. NativeCpuAdData items get an ad view that
 * is loaded on demand and cached on the item; other items get a reused NativeCPUView plus an
 * impression report. The loadingMore flag blocks repeat load-more calls until stopRefreshing
 * clears it, so the owner must call stopRefreshing when each refresh or load ends. Every bind and
 * click is counted per feeds scene through NewsFeedStats.
 */
package com.lanlevio.cleaner.v.widget.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.ad.AdListener;
import com.lanlevio.cleaner.function.feeds.NativeCpuAdData;
import com.lanlevio.cleaner.function.feeds.NewsFeedStats;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.base.recycler.LoadMoreAdapter;
import com.lib.common.base.recycler.OnItemViewClickListener;
import com.lib.common.utils.ScreenUtils;

import java.util.ArrayList;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import ad.nativead.NativeAdView;
import core.query.ViewQueryHelper;

/**
 * 百度Feeds列表视图, 管理列表的加载更多、刷新以及列表的Adapter
 */
public class BaiduFeedsView extends SwipeRefreshLayout {

    private RecyclerView recyclerView;
    private LoadMoreAdapter<IBasicCPUData> footerAdapter;
    private OnFeedsActionListener listener;
    /**
     * Set when a load-more is requested and cleared only by stopRefreshing; while it is true,
     * further scroll-to-bottom events are ignored.
     */
    private boolean loadingMore = false;
    /**
     * Scene label passed to every NewsFeedStats show and click call; it stays null until
     * setFeedsScene is called.
     */
    private String feedsScene;

    public BaiduFeedsView(@NonNull Context context) {
        this(context, null);
    }

    public BaiduFeedsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs once from the constructor and builds the whole tree: refresh colour and callback, the
     * RecyclerView with a vertical linear layout, the load-more scroll trigger, and the adapter
     * with its footer.
     */
    private void initViews() {
        setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.feeds_theme_color));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no listener set, the refresh gesture is not reported anywhere.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });

        recyclerView = new RecyclerView(getContext());
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动到底部时加载更多
                boolean canLoadMore = !recyclerView.canScrollVertically(1);
                // canScrollVertically(1) returning false means the list cannot move further down,
                // so the bottom is reached. This check runs on every scroll state change, so the
                // loadingMore guard keeps it to one request at a time.
                if (canLoadMore && listener != null) {
                    if (!loadingMore) {
                        loadingMore = true;
                        listener.onLoadMore();
                    }
                }
            }
        });
        (footerAdapter = new LoadMoreAdapter<IBasicCPUData>(getContext(), R.layout.item_feeds,
                new ArrayList<>()) {

            // One helper shared by every row this adapter binds, and handed to each NativeCPUView
            // for setting text and loading images.
            ViewQueryHelper queryHelper = new ViewQueryHelper(BaiduFeedsView.this.getContext());

            @Override
            public void convert(BaseViewHolder holder, IBasicCPUData data) {
                FrameLayout container = (FrameLayout)holder.findView(R.id.container);
                // Tags the container with the item bound now; an ad that finishes loading later
                // compares against this tag to tell whether the row was recycled to another item
                // in the meantime.
                container.setTag(R.id.container, data);
                if (data instanceof NativeCpuAdData) {
                    // 针对广告内容做特殊化处理
                    NativeCpuAdData adData = (NativeCpuAdData)data;
                    bindAdItem(container, adData);
                } else {
                    // 新闻卡片以及常规CPU卡片处理
                    bindNativeCpuItem(queryHelper, container, data);
                }
            }
        }).setOnItemViewClickListener(new OnItemViewClickListener<IBasicCPUData>() {
            @Override
            public void onItemViewClick(View itemView, int position, IBasicCPUData data) {
                // The item handles its own click on the row view; the stats call below only
                // records whether it was an ad or a news card.
                data.handleClick(itemView);
                // Stats
                if (NewsFeedStats.isAdData(data)) {
                    NewsFeedStats.clickNewsFeedsAd(feedsScene);
                } else {
                    NewsFeedStats.clickNewsCard(feedsScene);
                }
            }
        });

        // Updates to the list run without item change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAnimation(null);
        // The footer layout is shown after the last item.
        footerAdapter.setFooterLayoutRes(R.layout.item_feeds_footer);
        recyclerView.setAdapter(footerAdapter);
    }

    /**
     * Reuses the container's first child when it is already a NativeCPUView. Otherwise it clears
     * the container, which may still hold an ad view from an earlier bind, and adds a new card. It
     * then binds the data, reports an impression on the container and records a show stat. These
     * run on every bind, so a row scrolled back into view is reported again.
     */
    private void bindNativeCpuItem(ViewQueryHelper queryHelper, FrameLayout container,
                                   IBasicCPUData data) {
        if (container.getChildCount() > 0) {
            View view = container.getChildAt(0);
            NativeCPUView cpuView;
            if (!(view instanceof NativeCPUView)) {
                container.removeAllViews();
                cpuView = new NativeCPUView(getContext());
                container.addView(cpuView);
            } else {
                cpuView = (NativeCPUView)view;
            }
            cpuView.bindData(data, queryHelper);
        } else {
            NativeCPUView nativeCPUView = new NativeCPUView(getContext());
            nativeCPUView.bindData(data, queryHelper);
            container.addView(nativeCPUView);
        }
        // 进行曝光
        data.onImpression(container);

        // STATS
        if (NewsFeedStats.isAdData(data)) {
            NewsFeedStats.showNewsFeedsAd(feedsScene);
        } else {
            NewsFeedStats.showNewsCard(feedsScene);
        }
    }

    /**
     * If this item's ad view is already loaded, it is moved into this container. Otherwise a new
     * ad request starts, and the loaded view is stored on adData even when the row has been
     * rebound since, so a later bind of the same item reuses it.
     */
    private void bindAdItem(FrameLayout container, NativeCpuAdData adData) {
        if (adData.adView != null) {
            container.removeAllViews();
            // A view can have only one parent, so the cached ad view is detached from any
            // container it was placed in before.
            if (adData.adView.getParent() != null) {
                ((ViewGroup)adData.adView.getParent()).removeView(adData.adView);
            }
            container.addView(adData.adView);
        } else {
            AdScene adScene = adData.getAdScene();
            // Width is the screen width less 24dp, expressed in dp; height is passed as 0.
            AdRequest request = new AdRequest.Builder()
                    .setAdSceneId(adScene.getAdSceneId())
                    .setAdSceneDesc(adScene.getAdSceneDesc())
                    .setSize(ScreenUtils.px2dp(ScreenUtils.screenWidth - ScreenUtils.dp2px(24.0F)), 0)
                    .setCount(7)
                    .build();
            AdManager.getInstance().load(getContext(), request, new AdListener(AdScene.NATIVE_EXTERNAL) {
                @Override
                public void onAdLoaded(View ad) {
                    super.onAdLoaded(ad);
                    adData.adView = ad;
                    // Leaves the container alone if it now shows a different item; the ad view
                    // stays cached on adData for that item's next bind.
                    if (container.getTag(R.id.container) != adData) {
                        return;
                    }
                    container.removeAllViews();
                    // The layout animation plays for the ad view added on the next line.
                    container.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(BaiduFeedsView.this.getContext(),
                            R.anim.anim_native_ad_layout_animation));
                    container.addView(ad);
                }

                @Override
                public void onAdReady(NativeAdView nativeAdView, AdInfo adInfo, boolean fromCache) {
                    // Casts this view's context to Activity, so the feeds view must be created
                    // with an Activity context.
                    nativeAdView.show((Activity)BaiduFeedsView.this.getContext());
                }

                // Clicks, failures and closes get no handling here; after a failure the container
                // keeps whatever it held before.
                @Override
                public void onAdClicked(View ad) {

                }

                @Override
                public void onAdFailed(AdError2 error) {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    public LoadMoreAdapter<IBasicCPUData> getFooterAdapter() {
        return footerAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setFeedsScene(String feedsScene) {
        this.feedsScene = feedsScene;
    }

    public void setLoadAndRefreshListener(OnFeedsActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ends both the refresh spinner and the load-more lock, so the next scroll to the bottom can
     * request more.
     */
    public void stopRefreshing() {
        setRefreshing(false);
        loadingMore = false;
    }

    /**
     * Callbacks the owner implements to fetch data: onRefresh on pull-down, and onLoadMore once
     * each time the bottom is reached until stopRefreshing is called.
     */
    public interface OnFeedsActionListener {
        void onRefresh();

        void onLoadMore();
    }

}
