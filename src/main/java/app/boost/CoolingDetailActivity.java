package app.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.ad.AdCallbackAdapter;
import com.lanlevio.cleaner.function.app.AppListViewModel;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.CoolingScanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.utils.HeaderUtils;

import ad.interstitial.InterstitialAdHolder;
import app.tosdk.ad.AdRequest;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;

/**
 * Phone cooling: the running apps are listed, the cooling button sends them off, and after the
 * animation and the interstitial the result shows. Auto cooling presses the button by itself.
 */
public class CoolingDetailActivity extends BaseBindingActivity {

    private static final String EXTRA_AUTO = "extra_auto_cooling";

    private int entryId;
    private InterstitialAdHolder pendingAd;
    private boolean adShown;
    private boolean resultShown;

    public static void launch(Context context, boolean isAuto) {
        Intent intent = new Intent(context, CoolingDetailActivity.class).putExtra(EXTRA_AUTO, isAuto);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchFromActivity(Activity activity, int entry) {
        Intent intent = new Intent(activity, CoolingDetailActivity.class).putExtra(EXTRA_AUTO, true);
        EntryHelper.putEntry(intent, entry);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accelerate;
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);
        entryId = EntryHelper.getEntryId(getIntent());
        CommonHeaderView header = findViewById(R.id.tool_bar);
        HeaderUtils.setupHeader(this, header);
        header.setTitle(getString(R.string.main_cooling_title));
        header.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_cancel).setVisibility(View.INVISIBLE);
        loadAd();
        AppListViewModel viewModel = ViewModelProviders.of(this).get(AppListViewModel.class);
        viewModel.apps.observe(this, apps -> {
            if (getSupportFragmentManager().findFragmentById(R.id.fl_result) == null) {
                findViewById(R.id.fl_loading).setVisibility(View.GONE);
                CoolingScanResultFragment list = new CoolingScanResultFragment();
                Bundle args = new Bundle();
                args.putBoolean(CoolingScanResultFragment.ARG_AUTO_COOLING, getIntent().getBooleanExtra(EXTRA_AUTO, false));
                list.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_result, list).commitAllowingStateLoss();
            }
        });
        viewModel.appCount.observe(this, count -> playFinishAnimation());
        viewModel.loadInstalledApps();
        UmengEvent.of("show_cooling_page").send();
    }

    private void loadAd() {
        AdScene scene = EntryHelper.isOutsideEntry(entryId) ? AdScene.INTERACTION_VIDEO_OUTSIDE : AdScene.INTERACTION_VIDEO_INTERNAL;
        AdRequest request = new AdRequest.Builder().setDesc(scene.getAdSceneDesc()).setSceneId(scene.getAdSceneId()).build();
        AdManager.getInstance().showAd(this, request, new AdCallbackAdapter() {
            @Override
            public void onAdLoaded(InterstitialAdHolder holder, AdInfo adInfo, boolean isCacheAd) {
                pendingAd = holder;
            }

            @Override
            public void onAdShow(AdInfo adInfo) {
                adShown = true;
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                showResultPage();
            }
        });
    }

    private void playFinishAnimation() {
        LottieAnimationView animation = findViewById(R.id.lottie_acc);
        animation.setVisibility(View.VISIBLE);
        animation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                animation.setVisibility(View.INVISIBLE);
                if (pendingAd != null && !adShown) {
                    pendingAd.show(CoolingDetailActivity.this);
                } else {
                    showResultPage();
                }
            }
        });
        animation.playAnimation();
    }

    private void showResultPage() {
        if (resultShown) {
            return;
        }
        resultShown = true;
        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(
                getString(R.string.cooling_result_title), getString(R.string.cooling_result_subtitle),
                EntryHelper.isOutsideEntry(entryId) ? AdScene.NATIVE_OUTSIDE : AdScene.NATIVE_INTERNAL, 2);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_result, fragment).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        if (resultShown) {
            NFActivity.startWithFlag(this, entryId);
        }
        super.finish();
    }
}
