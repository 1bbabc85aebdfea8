/*
 * Hosts a video content fragment inside the fragment_video container. On the first resume it
 * starts the ad SDK on a new background thread. Then, back on the UI thread, it asks
 * VideoContentLoader for a fragment and adds it as a child. If the loader returns null the
 * container stays empty. The page exposure event is sent at once, without waiting for the SDK.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.v.fragment.VideoContentLoader;
import com.anythink.network.ks.KSATInitManager;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.BaseViewFragment;

import java.util.HashMap;
import java.util.Map;

public class KsWrapFragment extends BaseViewFragment {

    @BindView(R.id.fragment_video)
    FrameLayout mFlVideo;

    /**
     * Builds a one-entry config keyed by "app_id" and starts the SDK with the application
     * instance, not the activity.
     */
    private void initAdSdk() {
        Map<String, Object> config = new HashMap<>(1);
        config.put("app_id", "YOUR_KS_APP_ID");
        KSATInitManager.getInstance().initSDK(BaseApplication.getInstance(), config);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_empty;
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // SDK init runs on a new thread; the fragment is then made and added on the main thread.
        final FragmentActivity activity = requireActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                initAdSdk();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have left its activity while the SDK started.
                        if (getHost() == null) return;
                        Fragment fragment = new VideoContentLoader().createFragment(activity);
                        if (fragment != null) {
                            // commitAllowingStateLoss lets the add go through even after the
                            // activity has saved its state; an add made then is not kept if that
                            // state is restored.
                            getChildFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.fragment_video, fragment)
                                    .commitAllowingStateLoss();
                        }
                    }
                });
            }
        }).start();

        // Sent right away on first resume, before the SDK thread has finished.
        EventTracker.trackPageExposure(AppSaPage.VIDEO_TAB);
    }

}
