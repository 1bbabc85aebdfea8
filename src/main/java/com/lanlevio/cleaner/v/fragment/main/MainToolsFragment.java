/*
 * Shows the tool list on the main tab and routes taps to tool screens, with two of them gated
 * behind reward videos. The list and its click routing are built on first resume, while EventBus
 * events can arrive from onCreate onward, so every handler checks the adapter for null. The
 * camera-scan unlock lives only in a field for this fragment's lifetime. The notification-clean
 * unlock is kept in shared preferences. Both reward flows lay a full-screen loading view over the
 * activity content and remove it on an ad result or a show failure. They open the tool once the ad
 * is shown after playback started, or when showing fails.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import core.sdk.ad.reward.RewardAdAdapter;
import core.sdk.ad.reward.RewardVideoAd;

import app.boost.NetOptimizeActivity;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.entry.AdRecord;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.function.widget.WidgetManager;
import com.lanlevio.cleaner.model.main.MainEntryBean;
import com.lanlevio.cleaner.v.a.AppsDeleteActivity;
import com.lanlevio.cleaner.v.a.CctvDetectActivity;
import com.lanlevio.cleaner.v.a.ChatCleanActivity;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lanlevio.cleaner.similar_pic.SimilarPicCleActivity;
import com.lanlevio.cleaner.view.adapter.MainToolsAdapter;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.base.recycler.OnItemClickListener;
import app.core.event.TaggedValue;
import app.core.event.EventBusHelper;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.SpUtils;
import com.to.base.common.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.to.base.ui.widget.SafeLottieAnimationView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainToolsFragment extends BaseViewFragment {

    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.card_view)
    FrameLayout mCardView;

    /**
     * Created in onFirstResume and null before it, which is why the event handlers test it.
     */
    private MainToolsAdapter adapter;
    /**
     * Set when a camera-scan reward video starts playing; kept in memory only, so a recreated
     * fragment asks again.
     */
    private boolean rewardUnlocked;
    /**
     * Counts camera-detection launches; only the first launch passes true to
     * CctvDetectActivity.start.
     */
    private int cctvOpenCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate pairs with unregister in onDestroy, so events keep arriving
        // while the view is being built or torn down.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TaggedValue event) {
        // EventBus delivers by event class, so every TaggedValue post reaches both this method and
        // onReceiveNotificationCount; each one filters by tag, and tags not listed here are
        // ignored.
        switch (event.getTag()) {
            case 260:
                if (adapter != null) {
                    adapter.setWidgetVisible(true);
                }
                break;
            case 261:
                if (adapter != null) {
                    adapter.setWidgetVisible(false);
                }
                break;
            case 262:
                if (adapter != null) {
                    // Recounts the installed non-system packages on each event rather than
                    // adjusting the old count.
                    adapter.updateAppCount(AppUtils.getNonSystemPackageNames(requireContext()).size());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEntryChanged(AdRecord record) {
        // Only the record named key_main_entry_qq changes the adapter; its timestamp is passed on
        // as is.
        if (adapter != null && "key_main_entry_qq".equals(record.name)) {
            adapter.updateQqCleanerState(record.timestamp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNotificationCount(TaggedValue<Integer> event) {
        // Same event class as onEvent; only tag 263 refreshes the notification entry.
        if (event.getTag() == 263) {
            if (adapter != null) {
                adapter.refreshNotificationItem();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.post(new TaggedValue(265));
    }

    /**
     * Logs the click, then either runs the reward-video flow or, once unlocked, opens camera
     * detection directly.
     */
    private void openCameraScan() {
        UmengEvent.of("click_camera_scan").send();
        EventTracker.trackElementClick(AppSaPage.CLEAN_TAB, "");
        // 未解锁，显示激励视频解锁
        if (!rewardUnlocked) {
            // Returns before the overlay is added, so no loading view is left behind without an
            // activity.
            if (getActivity() == null) {
                return;
            }
            AdRequest adRequest = new AdRequest.Builder()
                    .setDesc(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneDesc())
                    .setSceneId(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneId())
                    .build();
            // The overlay goes up before the ad request so it covers the wait for loading.
            showRewardLoading();
            AdManager.getInstance()
                    .showRewardAd(requireActivity(), adRequest, new RewardAdAdapter() {
                        @Override
                        public void onAdPlayStart(AdInfo adInfo) {
                            super.onAdPlayStart(adInfo);
                            // Callbacks can come after the fragment has left its activity;
                            // isFragmentReady guards each UI step.
                            if (isFragmentReady()) {
                                // Unlock happens at play start, not on dismissal, so starting the
                                // video is enough to unlock for this fragment's life.
                                rewardUnlocked = true;
                                if (adapter != null) {
                                    adapter.updateCctvState(false);
                                }
                            }
                        }

                        @Override
                        public void onAdResult(RewardVideoAd ad, AdInfo adInfo, boolean succeed) {
                            super.onAdResult(ad, adInfo, succeed);
                            if (isFragmentReady()) {
                                // On a result the ad is told to show as soon as it is ready, and
                                // the overlay is removed.
                                ad.showWhenReady(requireActivity());
                                hideRewardLoading();
                            }
                        }

                        @Override
                        public void onAdShownEvent(AdInfo adInfo) {
                            super.onAdShownEvent(adInfo);
                            // The shown event opens the tool only if playback already began, as
                            // recorded by rewardUnlocked.
                            if (rewardUnlocked && isFragmentReady()) {
                                openCctvDetect();
                            }
                        }

                        @Override
                        public void onAdShowFailed(AdError2 error, AdInfo adInfo) {
                            super.onAdShowFailed(error, adInfo);
                            if (isFragmentReady()) {
                                hideRewardLoading();
                                // A show failure still opens the tool, so a failed ad does not
                                // leave the user stuck.
                                openCctvDetect();
                            }
                        }

                        @Override
                        public void onAdDismissed(AdInfo adInfo) {
                            super.onAdDismissed(adInfo);
                            if (isFragmentReady()) {
                                ToastUtil.show("观看完成-解锁功能");
                            }
                        }
                    });
        } else {
            openCctvDetect();
        }
    }

    /**
     * Example: the first tap sees cctvOpenCount 0 and passes true, the count becomes 1, and every
     * later launch passes false.
     */
    private void openCctvDetect() {
        if (isFragmentReady()) {
            CctvDetectActivity.start(requireActivity(), cctvOpenCount == 0);
            cctvOpenCount++;
        }
    }

    private void openSimilarPicClean() {
        EventTracker.trackElementClick(AppSaPage.CLEAN_TAB, "");
        // bindUntilDestroy ties the permission subscription to the fragment's lifetime; the tool
        // opens only when the permission is granted, and a denial does nothing.
        bindUntilDestroy(
                new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    SimilarPicCleActivity.start(getActivity());
                                }
                            }
                        })
        );
    }

    private void openQqCleaner() {
        EventTracker.trackElementClick(AppSaPage.CLEAN_TAB, "");
        bindUntilDestroy(
                new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    ChatCleanActivity.start(getActivity(), 2);
                                }
                            }
                        })
        );
    }

    /**
     * Looks the overlay up by id inside the content frame; if none is there nothing happens, so a
     * second call is harmless.
     */
    private void hideRewardLoading() {
        final FrameLayout frameLayout = requireActivity().getWindow()
                .findViewById(android.R.id.content);
        SafeLottieAnimationView loadingView = frameLayout.findViewById(R.id.main_reward_loading);
        if (loadingView != null) {
            frameLayout.removeView(loadingView);
        }
    }

    private void openNetworkImprove() {
        NetOptimizeActivity.launch(getActivity());
        UmengEvent.of("click_main_network_improve").send();
        EventTracker.trackElementClick(AppSaPage.CLEAN_TAB, "");
    }

    private void openAppManage() {
        Intent intent = new Intent(requireActivity(), AppsDeleteActivity.class);
        requireActivity().startActivity(intent);
        UmengEvent.of("click_main_software_manage").send();
        EventTracker.trackElementClick(AppSaPage.CLEAN_TAB, "");
    }

    private void openNotificationClean() {
        UmengEvent.of("click_notice_clean").send();
        EventTracker.trackElementClick(AppSaPage.CLEAN_TAB, "");

        // Persisted under the cleaner_cache preferences and false by default, so the first tap
        // always goes through the reward flow.
        boolean unlocked = SpUtils.getSp("cleaner_cache")
                .getBoolean("sp_key_unlock_notification_clear", false);
        if (unlocked) {
            openNotificationManage();
        } else {
            if (getActivity() == null) {
                return;
            }
            showRewardLoading();
            AdRequest adRequest = new AdRequest.Builder()
                    .setDesc(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneDesc())
                    .setSceneId(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneId())
                    .build();
            AdManager.getInstance()
                    .showRewardAd(requireActivity(), adRequest, new RewardAdAdapter() {

                        // Per-request flag that becomes true when this ad starts playing.
                        boolean rewarded = false;

                        @Override
                        public void onAdPlayStart(AdInfo adInfo) {
                            // The unlock is written at play start, so later taps skip the ad even
                            // if this video is not watched to the end.
                            rewarded = true;
                            SpUtils.getSp("cleaner_cache")
                                    .putBoolean("sp_key_unlock_notification_clear", true);
                            if (adapter != null) {
                                adapter.refreshNotificationItem();
                            }
                        }

                        @Override
                        public void onAdResult(RewardVideoAd ad, AdInfo adInfo, boolean succeed) {
                            super.onAdResult(ad, adInfo, succeed);
                            if (isFragmentReady()) {
                                ad.showWhenReady(requireActivity());
                                hideRewardLoading();
                            }
                        }

                        @Override
                        public void onAdShownEvent(AdInfo adInfo) {
                            // Opens the manager only for an ad whose playback actually started.
                            if (rewarded) {
                                openNotificationManage();
                            }
                        }

                        @Override
                        public void onAdShowFailed(AdError2 error, AdInfo adInfo) {
                            super.onAdShowFailed(error, adInfo);
                            if (isFragmentReady()) {
                                hideRewardLoading();
                                // As with the camera scan, a failed show still opens the feature.
                                openNotificationManage();
                            }
                        }

                        @Override
                        public void onAdDismissed(AdInfo adInfo) {
                            super.onAdDismissed(adInfo);
                            ToastUtil.show("观看完成-解锁功能");
                        }
                    });
        }
    }

    private void openNotificationManage() {
        if (isFragmentReady()) {
            // Guarded because it is reached from ad callbacks that can fire after the fragment has
            // left.
            startActivity(new Intent(requireContext(), NotificationManageActivity.class));
        }
    }

    /**
     * Each call adds a new overlay view; the fixed id is what hideRewardLoading searches for.
     */
    private void showRewardLoading() {
        final FrameLayout frameLayout = requireActivity().getWindow()
                .findViewById(android.R.id.content);
        SafeLottieAnimationView loadingView = new SafeLottieAnimationView(requireContext());
        loadingView.setAnimation("lottie/video_loading/data.json");
        // Lottie treats a repeat count of -1 as infinite, so the animation loops until the view is
        // removed.
        loadingView.setRepeatCount(-1);
        loadingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loadingView.setBackgroundColor(0xcc000000);
        loadingView.setId(R.id.main_reward_loading);
        frameLayout.addView(loadingView);
        loadingView.playAnimation();
    }

    private void addWidget() {
        // Widget pinning is requested only where the launcher supports it; otherwise a toast is
        // shown, and the click events are sent in both cases.
        if (WidgetManager.getInstance().isPinSupported(requireContext())) {
            WidgetManager.getInstance().requestPinWidget(requireContext(), false);
        } else {
            ToastUtil.show("该系统版本不支持此功能");
        }
        UmengEvent.of("click_main_widget").send();
        EventTracker.trackElementClick(AppSaPage.CLEAN_TAB, "");
        EventTracker.trackPageExposure(AppSaPage.ADD_WIDGET);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_tools;
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        adapter = new MainToolsAdapter(requireContext(), R.layout.item_main_tools);
        // Vertical scrolling is turned off in the layout manager, so the list never scrolls on its
        // own.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<MainEntryBean>() {
            @Override
            public void onItemClick(int position, MainEntryBean data) {
                // Routes by the entry's title string resource; titles not listed are ignored.
                switch (data.titleRes) {
                    case R.string.main_network_title:
                        openNetworkImprove();
                        break;
                    case R.string.main_app_title:
                        openAppManage();
                        break;
                    case R.string.main_notification_title:
                        openNotificationClean();
                        break;
                    case R.string.main_cctv_title:
                        openCameraScan();
                        break;
                    case R.string.main_pic_cleaner_title:
                        openSimilarPicClean();
                        break;
                    case R.string.main_qq_cleaner_title:
                        openQqCleaner();
                        break;
                    case R.string.main_widget_title:
                        addWidget();
                        break;
                    default:
                        break;
                }
            }
        });
        // Sets the first app count; tag 262 events refresh it later.
        adapter.updateAppCount(AppUtils.getNonSystemPackageNames(requireContext()).size());
    }
}
