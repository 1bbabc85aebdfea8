/*
 * Shows the result screen after a cleaning or speed-up task: a header with title and subtitle, a
 * top native ad, and below the app bar an endlessly loading feed with one ad slot per page.
 * newInstance packs the title, subtitle, ad scene description and a source code into arguments,
 * and onViewReady reads them back before running header setup, the top ad load, exposure reporting
 * and feed setup, since those steps read the fields readArguments fills. Feed pages arrive through
 * NativeCPUManager callbacks into a LoadMoreAdapter. The loadingFeeds flag stops a scroll to the
 * bottom from starting a second request while one is pending, and the refreshing flag decides
 * whether a page is prepended or appended. An app bar offset listener shrinks the list's side
 * margins as the bar collapses and shows the refresh button once the bar's visible height reaches
 * zero.
 */
package com.lanlevio.cleaner.v.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.entry.AdSlotConfig;
import com.lanlevio.cleaner.function.firstshow.FirstShowTracker;
import com.lanlevio.cleaner.function.feeds.NewsFeedStats;
import com.lanlevio.cleaner.function.feeds.NativeCpuAdData;
import com.lanlevio.cleaner.function.feeds.CpuAdListenerAdapter;
import com.lanlevio.cleaner.function.ad.AdListener;
import com.lanlevio.cleaner.function.node.feeds.FeedsPopupScene;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.v.fragment.news.NewsPagerFragment;
import com.lanlevio.cleaner.v.widget.RecommendBannerDecoration;
import com.lanlevio.cleaner.v.widget.baidu.NativeCPUView;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.google.android.material.appbar.AppBarLayout;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.base.recycler.LoadMoreAdapter;
import com.lib.common.base.recycler.OnItemViewClickListener;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ad.nativead.NativeAdView;
import core.query.ViewQueryHelper;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import app.remote.config.AdConfigManager;

/**
 * 清理结果页
 */
public class CommonCleanResultFragment extends BaseViewFragment {

    /**
     * Source codes stored as resultFrom; reportResultPage maps codes 1 to 9 to exposure events,
     * while RESULT_FROM_10, RESULT_FROM_11 and the default 0 fall to the empty default branch and
     * report nothing.
     */
    public static final int RESULT_FROM_PHONE_SPEED = 1;
    public static final int RESULT_FROM_CCTV_DETECT = 2;
    public static final int RESULT_FROM_COOLING = 3;
    public static final int RESULT_FROM_NET_OPT = 4;
    public static final int RESULT_FROM_NOTIFICATION_CLEAN = 5;
    public static final int RESULT_FROM_SHORT_VIDEO_CLEAN = 6;
    public static final int RESULT_FROM_WECHAT_CLEAN = 7;
    public static final int RESULT_FROM_QQ_CLEAN = 8;
    public static final int RESULT_FROM_RUBBISH_CLEAN = 9;
    public static final int RESULT_FROM_10 = 10;
    public static final int RESULT_FROM_11 = 11;

    /**
     * The only public argument key; the other three are read only inside this class.
     */
    public static final String ARG_RESULT_FROM = "args_result_from";

    private static final String ARG_TITLE = "args_title";
    private static final String ARG_SUBTITLE = "args_subtitle";
    private static final String ARG_AD_SCENE = "args_ad_scene";

    /**
     * These fields are set by CommonCleanResultFragment_ViewBinding and set back to null by its
     * unbind, so code that can run afterwards checks them before use.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;
    @BindView(R.id.ad_layout)
    ViewGroup mAdLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.fl_refresh)
    FrameLayout mFlRefresh;
    @BindView(R.id.ll_refreshing)
    View mRefreshingView;

    /**
     * Created only in initFeeds when the flow switch is on; loadFeeds dereferences it, and every
     * call to loadFeeds is reached only through initFeeds.
     */
    private NativeCPUManager cpuManager;
    /**
     * Starts at 1 for the first request and is pre-incremented before each later one, for both
     * scroll-to-end and refresh, so every request asks for a new page number.
     */
    private int pageIndex = 1;
    private int adPosition = NewsPagerFragment.CHANNELS[0].iconRes;
    private LoadMoreAdapter<IBasicCPUData> feedAdapter;

    //------------- 主逻辑 -----------------
    private CharSequence title, subtitle;
    /**
     * Rebuilt in readArguments from the scene description, which newInstance stores in place of
     * the scene object.
     */
    private AdScene adScene;
    private int resultFrom;
    /**
     * The loaded top ad, kept so pause, resume and destroy can be forwarded to it.
     */
    private NativeAdView adView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.onDestroy();
        }
        // Runs even when initFeeds returned early and never added the listener; removing an absent
        // listener has no effect.
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
        // Posts the scene with a width of screen width minus 32dp, the same width loadTopAd
        // requests, to subscribers of the default EventBus; on a 1080px screen at density 3 that
        // is 1080 - 96 = 984.
        EventBus.getDefault().post(new AdSlotConfig(adScene, ScreenUtils.screenWidth - ScreenUtils.dp2px( 32)));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.onResume();
        }
    }


    /**
     * Requests one type-6 ad sized to screen width minus 32dp with height 0; onAdLoaded keeps and
     * shows the ad, and onAdViewReady then swaps its container into mAdLayout.
     */
    private void loadTopAd() {
        // A scene with an empty id gets no top ad request at all.
        if (!TextUtils.isEmpty(adScene.getAdSceneId())) {
            // AdManager takes the activity, which is null once the fragment is detached.
            if (getActivity() == null) {
                return;
            }
            AdRequest adRequest = new AdRequest.Builder()
                    .setAdSceneId(adScene.getAdSceneId())
                    .setAdSceneDesc(adScene.getAdSceneDesc())
                    .setSize(ScreenUtils.screenWidth - ScreenUtils.dp2px( 32), 0)
                    .setType(6)
                    .build();


            AdManager.getInstance().loadAd(getActivity(), adRequest, new AdListener(adScene) {
                @Override
                public void onAdError(AdError2 error) {

                }

                @Override
                public void onAdLoaded(NativeAdView adView, AdInfo adInfo, boolean isCache) {
                    // Stored on the fragment so onPause, onResume and onDestroy can forward to it.
                    CommonCleanResultFragment.this.adView = adView;
                    adView.show(getActivity());
                }

                @Override
                public void onAdViewReady(View adContainerView) {
                    super.onAdViewReady(adContainerView);
                    // The ad can arrive after unbind has cleared the views, so the layout is only
                    // touched while still bound.
                    if (mAdLayout != null) {
                        mAdLayout.removeAllViews();
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the
                        // ad.
                        mAdLayout.addView(adContainerView, new ViewGroup.LayoutParams(-1, -2));
                        mAdLayout.setVisibility(View.VISIBLE);
                        // The app bar's content height changed, so it is asked to redraw.
                        mAppBarLayout.postInvalidate();
                    }
                    FirstShowTracker.getInstance().trackSpeedupInfoAd();
                }

                @Override
                public void onAdClick(View view) {

                }

                @Override
                public void onAdClosed() {
                }

            });
        }
    }

    /**
     * With no arguments the fields keep their defaults, and resultFrom stays 0, which no reporting
     * case matches.
     */
    private void readArguments() {
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            title = arguments.getCharSequence(ARG_TITLE);
            subtitle = arguments.getCharSequence(ARG_SUBTITLE);
            adScene = AdScene.createAdScene(arguments.getString(ARG_AD_SCENE));
            resultFrom = arguments.getInt(ARG_RESULT_FROM, 0);
        }
    }

    private boolean loadingFeeds;
    private boolean refreshing;

    /**
     * One style helper is handed to every feed card bind in bindFeedItem.
     */
    private ViewQueryHelper feedStyle = new ViewQueryHelper(getContext());
    /**
     * Label passed to every NewsFeedStats call, so this screen's feed events are counted under one
     * tag.
     */
    private String pageTag = "result";

    /**
     * With the flow switch off, nothing here runs: no listeners, no adapter, no manager and no
     * refresh click handler.
     */
    private void initFeeds() {
        if (!AdConfigManager.isFlowInfoSwitchOn()) {
            return;
        }
        mAppBarLayout.addOnOffsetChangedListener(offsetListener);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (!isFragmentReady()) {
                    return;
                }
                // canScrollVertically(1) is false once the list is at its bottom; the loadingFeeds
                // check keeps a second request from starting before the first one's callback.
                if (!recyclerView.canScrollVertically(1)) {
                    if (loadingFeeds == false) {
                        loadFeeds(++pageIndex);
                    }
                }
            }
        });

        // Each row's FrameLayout holds either an ad view for the NativeCpuAdData marker or a
        // NativeCPUView for a feed item, and recycled rows switch between the two.
        feedAdapter = new LoadMoreAdapter<IBasicCPUData>(getContext(), R.layout.item_feeds, new ArrayList<IBasicCPUData>()) {
            @Override
            public void convert(BaseViewHolder holder, IBasicCPUData data) {
                FrameLayout container = (FrameLayout) holder.findView(R.id.container);
                if (data instanceof NativeCpuAdData) {
                    bindAdItem( container, (NativeCpuAdData) data);
                } else {
                    bindFeedItem(feedStyle, container, data);
                }
            }
        };
        feedAdapter.setOnItemViewClickListener(new OnItemViewClickListener<IBasicCPUData>() {
            @Override
            public void onItemViewClick(View view, int position, IBasicCPUData data) {
                //流的点击处理
                data.handleClick(view);
                // The item's own click handling runs first; the stats then tell ad clicks apart
                // from news card clicks, and only news cards try the popup scene.
                if (NewsFeedStats.isAdData(data)) {
                    NewsFeedStats.clickNewsFeedsAd( pageTag);
                } else {
                    FeedsPopupScene.getInstance().tryShow();
                    NewsFeedStats.clickNewsCard( pageTag);
                }
            }
        });
        mRecyclerView.setAdapter(feedAdapter);

        // A random UUID with its dashes removed gives 32 hex characters, of which the first 16 are
        // kept and stored, so later launches send the same custom user id.
        SpUtils spUtils = SpUtils.getSp("cleaner_cache");
        String uuid = spUtils.getString("SP_KEY_BAI_DU_FEEDS_UUID", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            spUtils.putString("SP_KEY_BAI_DU_FEEDS_UUID", uuid);
        }

        cpuManager = new NativeCPUManager(getActivity(), "YOUR_BAIDU_CPU_APP_ID", new CpuAdListenerAdapter() {
            @Override
            public void onAdError(String message, int errorCode) {
                super.onAdError(message, errorCode);
                if (!isFragmentReady()) {
                    return;
                }
                // Clearing both flags on error lets the next scroll or refresh request again and
                // stops the spinner.
                loadingFeeds = false;
                setRefreshing(false);
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> ads) {
                if (!isFragmentReady()) {
                    return;
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                loadingFeeds = false;
                NewsFeedStats.showNewsFeeds( pageTag);

                // Inserts the ad marker at index 3, the fourth row of this page, when the page has
                // at least three items; a 20-item page becomes 21 rows, and a 3-item page gets the
                // marker at its end.
                if (ads.size() >= 3) {
                    ads.add(3, new NativeCpuAdData(AdScene.NATIVE_INTERNAL_FEEDS));
                }
                // A refresh puts the new page above the existing rows, since the list was scrolled
                // to the top before the request.
                if (refreshing) {
                    feedAdapter.prependData(ads);
                    setRefreshing(false);
                } else {
                    feedAdapter.appendData(ads);
                }
            }
        });

        cpuManager.setLpFontSize(CpuLpFontSize.REGULAR); // 落地页字体设置
        cpuManager.setLpDarkMode(false); // 落地页暗黑模式开关
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();

        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(uuid);
        CPUAdRequest request = builder.build();
        cpuManager.setRequestParameter(request); // 配置自定义广告请求参数
        cpuManager.setRequestTimeoutMillis(10000); // 设置广告请求的超时时间，单位：毫秒

        // Each request asks for 20 items.
        cpuManager.setPageSize(20);
        // With no item animator, prepended and appended pages appear without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAnimation(null);
        feedAdapter.setFooterLayoutRes(R.layout.item_feeds_footer);
        loadFeeds(pageIndex);

        // Refresh scrolls to the top, starts the spinner, and requests the next page number, which
        // onAdLoaded prepends because refreshing is now true.
        mIvRefresh.setOnClickListener(v -> {
            mRecyclerView.scrollToPosition(0);
            setRefreshing(true);
            loadFeeds(++pageIndex);
            UmengEvent.of("click_result_feeds_refresh").send();
        });
    }

    /**
     * Codes 1 and 6 to 8 send both an exposure and a named event; 3 sends its own event plus an
     * exposure; 2, 4 and 5 send only an exposure; 9 sends only a named event.
     */
    private void reportResultPage() {
        String showEvent = null;
        //上报
        switch (resultFrom) {
            case RESULT_FROM_PHONE_SPEED: {
                EventTracker.trackPageExposure(AppSaPage.ACC_RESULT);
                showEvent = "show_phone_speed_result";
                break;
            }
            case RESULT_FROM_CCTV_DETECT: {
                EventTracker.trackPageExposure(AppSaPage.CCTV_DETECT_RESULT);
                break;
            }
            case RESULT_FROM_COOLING: {
                UmengEvent.of("show_phone_cool_result").send();
                EventTracker.trackPageExposure(AppSaPage.COOLING_RESULT);
                break;
            }
            case RESULT_FROM_NET_OPT: {
                EventTracker.trackPageExposure(AppSaPage.NET_OPT_RESULT);
                break;
            }
            case RESULT_FROM_NOTIFICATION_CLEAN: {
                EventTracker.trackPageExposure(AppSaPage.NOTIFICATION_CLEAN_RESULT);
                break;
            }
            case RESULT_FROM_SHORT_VIDEO_CLEAN: {
                EventTracker.trackPageExposure(AppSaPage.SHORT_VIDEO_CLEAN_RESULT);
                showEvent = "show_video_clean_result";
                break;
            }
            case RESULT_FROM_WECHAT_CLEAN: {
                EventTracker.trackPageExposure(AppSaPage.WX_CLEAN_RESULT);
                showEvent = "show_wechat_clean_result";
                break;
            }
            case RESULT_FROM_QQ_CLEAN: {
                EventTracker.trackPageExposure(AppSaPage.QQ_CLEAN_RESULT);
                showEvent = "show_qq_clean_result";
                break;
            }
            case RESULT_FROM_RUBBISH_CLEAN: {
                showEvent = "show_rubbish_clean_result";
                break;
            }
            default:
        }
        // showEvent stays null for the cases that set none, and then no named event is sent.
        if (!TextUtils.isEmpty(showEvent)) {
            UmengEvent.of(showEvent).send();
        }
    }

    private void showHeader() {
        mTvTitle.setText(title);
        mTvSubtitle.setText(subtitle);
        // A null outline provider removes the outline the app bar's elevation shadow is drawn
        // from.
        mAppBarLayout.setOutlineProvider(null);
        mRecyclerView.addItemDecoration(new RecommendBannerDecoration());
    }

    //------------- 加载feed逻辑 -----------------

    private void loadFeeds(int pageIndex) {
        // Records the request and sets loadingFeeds before the manager call; both the loaded and
        // the error callback clear it again.
        NewsFeedStats.requestNewsFeeds( pageTag);
        loadingFeeds = true;
        cpuManager.loadAd(pageIndex, adPosition, true);
    }

    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (!isFragmentReady()) {
                return;
            }
            // ver is the part of the app bar still visible: its height plus the offset, which is
            // zero when expanded and negative as it collapses.
            int ver = verticalOffset + appBarLayout.getHeight();

            int padding16 = ScreenUtils.dp2px( 16);
            // Margins stay 16dp while at least 16dp of bar is visible and then equal ver; at
            // density 3 with a 600px bar and offset -590, ver is 10 and margin is 48 - 38 = 10,
            // and at offset -600 both margins are 0 and the refresh button appears.
            int margin = padding16 - Math.max(padding16 - ver, 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
            // The listener fires on every scroll frame, so a layout pass is requested only when
            // the margins change.
            if (params.leftMargin != margin || params.rightMargin != margin) {
                params.leftMargin = margin;
                params.rightMargin = margin;
                mRecyclerView.requestLayout();
            }
            mFlRefresh.setVisibility(ver != 0 ? View.GONE : View.VISIBLE);
        }
    };

    //------------- 其他 -----------------

    public static CommonCleanResultFragment newInstance(CharSequence title, CharSequence subtitle, AdScene adScene, int resultFrom) {
        // Only the scene description goes into the bundle; readArguments turns it back into a
        // scene with AdScene.createAdScene.
        CommonCleanResultFragment fragment = new CommonCleanResultFragment();
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_SUBTITLE, subtitle);
        args.putString(ARG_AD_SCENE, adScene.getAdSceneDesc());
        args.putInt(ARG_RESULT_FROM, resultFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_clean_result;
    }

    @Override
    protected void onViewReady(View v) {
        // readArguments must come first, since each later step reads the title, subtitle, scene or
        // source code it sets.
        super.onViewReady(v);
        readArguments();
        showHeader();
        loadTopAd();
        reportResultPage();
        initFeeds();
        FirstShowTracker.getInstance().trackSpeedupResult();
        FeedsPopupScene.getInstance().init();
    }

    /**
     * Starting a refresh spins the icon about its centre, 888ms per turn, with a repeat count of
     * -1 meaning forever; the flag it stores tells onAdLoaded to prepend.
     */
    private void setRefreshing(boolean refreshing) {
        if (refreshing) {
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(888);
            rotateAnimation.setRepeatCount(-1);
            mIvRefresh.startAnimation(rotateAnimation);
        } else {
            mIvRefresh.clearAnimation();
        }

        this.refreshing = refreshing;
        mRefreshingView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    /**
     * Reuses the NativeCPUView already in a recycled row and replaces the container's content when
     * that row last held an ad view.
     */
    private void bindFeedItem(ViewQueryHelper feedStyle, FrameLayout container, IBasicCPUData ad) {
        if (container.getChildCount() > 0) {
            View child = container.getChildAt(0);
            NativeCPUView cpuView;
            if (child instanceof NativeCPUView) {
                cpuView = (NativeCPUView) child;
            } else {
                container.removeAllViews();
                cpuView = new NativeCPUView(getContext());
                container.addView(cpuView);
            }
            cpuView.bindData(ad, feedStyle);
        } else {
            NativeCPUView cpuView = new NativeCPUView(getContext());
            cpuView.bindData(ad, feedStyle);
            container.addView(cpuView);
        }
        // Impression and stats run on every bind, so a row scrolled back into view is reported
        // again.
        ad.onImpression(container); //流的曝光处理
        if (NewsFeedStats.isAdData(ad)) {
            NewsFeedStats.showNewsFeedsAd( pageTag);
        } else {
            NewsFeedStats.showNewsCard( pageTag);
        }
    }

    /**
     * Reuses the ad view cached on the marker, or requests a type-7 ad whose width is converted to
     * dp: screen width minus 24dp, so 1080px at density 3 gives 1008px, or 336dp.
     */
    private void bindAdItem(FrameLayout container, NativeCpuAdData ad) {
        if (ad.adView != null) {
            container.removeAllViews();
            // A view can have only one parent, and addView throws when the cached view is still
            // attached to a row it was bound to before.
            if (ad.adView.getParent() != null) {
                ((ViewGroup) ad.adView.getParent()).removeView(ad.adView);
            }
            container.addView(ad.adView);
        } else {
            AdScene adScene = ad.getAdScene();
            AdRequest adRequest = new AdRequest.Builder()
                    .setAdSceneId(adScene.getAdSceneId())
                    .setAdSceneDesc(adScene.getAdSceneDesc())
                    .setSize(ScreenUtils.px2dp(ScreenUtils.screenWidth - ScreenUtils.dp2px( 24)), 0)
                    .setType(7)
                    .build();


            AdManager.getInstance().loadAd(getContext(), adRequest, new AdListener(AdScene.NATIVE_EXTERNAL) {
                @Override
                public void onAdError(AdError2 error) {

                }

                @Override
                public void onAdLoaded(NativeAdView adView, AdInfo adInfo, boolean isCache) {
                    // Casts the fragment's context, so the host must be an Activity.
                    adView.show((Activity) getContext());
                }

                @Override
                public void onAdViewReady(View adContainerView) {
                    super.onAdViewReady(adContainerView);
                    // Caching the view on the marker lets later binds of this row skip a new
                    // request.
                    ad.adView = adContainerView;
                    container.removeAllViews();
                    // The layout animation plays as the ad view is added to the row.
                    container.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.anim_native_ad_layout_animation));
                    container.addView(ad.adView);
                }

                @Override
                public void onAdClick(View view) {

                }

                @Override
                public void onAdClosed() {

                }

            });
        }
    }
}
