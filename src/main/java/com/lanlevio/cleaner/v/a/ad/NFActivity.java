package com.lanlevio.cleaner.v.a.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.cleaner.constant.AdScene;

import ad.interstitial.InterstitialAdHolder;
import app.tosdk.ad.AdRequest;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import com.lanlevio.cleaner.function.ad.AdCallbackAdapter;
import sdk.core.ad.AdManager;

/**
 * The page a feature finishes into: it shows the in-app full-screen ad and closes when the ad
 * does, or at once when there is none.
 */
public class NFActivity extends AppCompatActivity {

    private static final String EXTRA_FLAG = "extra_nf_flag";

    public static void start(Activity activity) {
        startWithFlag(activity, 0);
    }

    public static void startWithFlag(Activity activity, int flag) {
        activity.startActivity(new Intent(activity, NFActivity.class).putExtra(EXTRA_FLAG, flag));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdRequest request = new AdRequest.Builder()
                .setSceneId(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId())
                .setSceneDesc(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneDesc())
                .build();
        AdManager.getInstance().showAd(this, request, new AdCallbackAdapter() {
            @Override
            public void onAdLoaded(InterstitialAdHolder holder, AdInfo adInfo, boolean isCacheAd) {
                holder.show(NFActivity.this);
            }

            @Override
            public void onAdFailed(AdError2 error, AdInfo adInfo) {
                finish();
            }

            @Override
            public void onAdShow(AdInfo adInfo) {
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                finish();
            }
        });
    }
}
