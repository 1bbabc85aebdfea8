/*
 * Shows an exit-confirmation dialog with a native ad inside it. The static entry point stores the
 * ad scene id in the fragment arguments. When the view is created, the fragment logs a show event,
 * binds the two buttons, builds an ad request from that id and loads a native ad; the rendered ad
 * view goes into the ad container. The ad controller that is delivered follows the fragment's
 * resume, pause and destroy. Both buttons call the listener held statically by ExitDialogManager,
 * clear it, and dismiss the dialog.
 */
package com.to.tosdk.exit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.R;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import ad.nativead.NativeAdView;
import ad.nativead.NativeListener;
import app.core.ActivityStack;
import app.core.dialog.BaseDialogFragment;
import app.umeng.UmengEventBuilder;

public class ExitDialogFragment extends BaseDialogFragment {

    /**
     * Key under which showExitDialog stores the scene id for onViewCreated to read back.
     */
    private static final String AD_SCENE_ID_KEY = "AD_SCENE_ID";

    private ViewGroup adContainer;
    /**
     * Set only in onAdReady, so it stays null until an ad arrives; every lifecycle method checks
     * for null before forwarding.
     */
    private NativeAdView adController;
    /**
     * Kept after loading so the continue-browsing path can preload with the same request.
     */
    private AdRequest adConfig;

    /**
     * Passing the scene id through arguments rather than a field lets onViewCreated read it again
     * after the system recreates the fragment.
     */
    public static void showExitDialog(FragmentManager fm, String adSceneId) {
        final ExitDialogFragment fragment = new ExitDialogFragment();
        Bundle args = new Bundle();
        args.putString(AD_SCENE_ID_KEY, adSceneId);
        fragment.setArguments(args);
        fragment.showDialog(fm);
    }

    @Override
    protected int getWidth() {
        // The width equals screen width minus 48 dp, the same value used as the ad width in
        // buildConfigAndLoad.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(48.0F);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null if the ad failed to load or has not arrived yet.
        if (adController != null) {
            adController.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adController != null) {
            adController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adController != null) {
            adController.onResume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UmengEventBuilder.create("show_quit_popup").send();
        Bundle arguments = getArguments();
        // Relies on the fragment having been created through showExitDialog, which always sets the
        // arguments.
        String adSceneId = arguments.getString(AD_SCENE_ID_KEY);
        // Views are bound first so adContainer exists before any render callback needs it.
        bindViews(view);
        buildConfigAndLoad(adSceneId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_exit;
    }

    private void buildConfigAndLoad(String adSceneId) {
        // The width matches getWidth, so the ad fills the dialog's width.
        adConfig = new AdRequest.LotteryDialogConfigBuilder()
                .setSceneId(adSceneId)
                .setTitle("退出应用弹窗")
                .setSize(ScreenUtils.screenWidth - ScreenUtils.dp2px(48.0F), 0)
                .setAdStyle(7)
                .build();
        loadAdView(adConfig);
    }

    private void bindViews(View view) {
        adContainer = view.findViewById(R.id.ad_lay);
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UmengEventBuilder.create("click_quit_popup_confirm_exit").send();
                // The listener is cleared after its single call, so a later dialog cannot fire a
                // stale callback and the static field stops holding the caller.
                if (ExitDialogManager.listener != null) {
                    ExitDialogManager.listener.onConfirm();
                    ExitDialogManager.listener = null;
                }
                ExitDialogFragment.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UmengEventBuilder.create("click_quit_popup_continue_browsing").send();
                if (ExitDialogManager.listener != null) {
                    ExitDialogManager.listener.onCancel();
                    ExitDialogManager.listener = null;
                }
                // Preloads an ad for the next time the dialog is shown, using the request built in
                // buildConfigAndLoad.
                onContinueBrowsing();
                ExitDialogFragment.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // Preloads the ad again when the user keeps browsing
    private void onContinueBrowsing() {
        // Uses the application context because the dialog is dismissed right after this call.
        AdManager.getInstance().preloadAd(ActivityStack.getApplication(), adConfig);
    }

    private void loadAdView(AdRequest config) {
        AdManager.getInstance().loadNativeAd(getActivity(),
                config,
                new NativeListener() {

                    @Override
                    public void onAdError(AdError2 error) {

                    }

                    @Override
                    public void onAdReady(NativeAdView adController, AdInfo adInfo, boolean repeatedRequest) {
                        // The ad can arrive after the host activity has closed; it is then dropped
                        // and never stored or shown.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Stored so onResume, onPause and onDestroy can forward to it.
                        ExitDialogFragment.this.adController = adController;
                        adController.show(getActivity());
                    }

                    @Override
                    public void onAdRendered(View adView) {
                        // Skips rendering if the views were never bound.
                        if (adContainer == null) {
                            return;
                        }
                        // Clearing first means a repeated render replaces the old ad instead of
                        // stacking a second one.
                        adContainer.removeAllViews();
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        adContainer.addView(adView, params);
                    }

                    @Override
                    public void onAdClicked(View adView) {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
    }


    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean shouldInterceptBack() {
        return true;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
