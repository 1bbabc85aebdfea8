// Shared by the ad-network stand-ins (AnyThink's loaders, Pangle, GDT, Kuaishou, Baidu), which no
// registry serves and which can't be had here: which placements they fill, and the plain ad they
// fill them with. A placement is known when the backend stand-in's ad plan
// (stubs/backendstub/backend-data.json) names its id; the ad is one solid shape with a word,
// whose show, click and close are reported as the user triggers them.
package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.interstitial.callback.InterstitialAdBase;
import app.callback.AdObject;
import rewardvideo.sdk.listener.BaseRewardVideoAd;

public final class StandInAds {

    public static final String DATA_FILE = "stubs/backendstub/backend-data.json";
    private static Set<String> known;

    private StandInAds() {
    }

    /** Whether the ad plan names this placement id. */
    public static synchronized boolean knows(String placementId) {
        if (known == null) {
            known = new HashSet<>();
            try {
                JSONObject plan = new JSONObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()),
                        StandardCharsets.UTF_8)).optJSONObject("adPlan");
                for (Iterator<String> keys = plan == null ? null : plan.keys(); keys != null && keys.hasNext(); ) {
                    JSONArray configs = plan.optJSONArray(keys.next());
                    for (int i = 0; configs != null && i < configs.length(); i++) {
                        JSONObject config = configs.getJSONObject(i);
                        known.add(config.optString("newUserAdsId"));
                        known.add(config.optString("oldUserAdsId"));
                    }
                }
            } catch (Exception ignored) {
                // without the data file no placement is known
            }
            known.remove("");
        }
        return placementId != null && known.contains(placementId);
    }

    /** Runs the callback on the main thread, after the call that asked for it returns. */
    public static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** The plain ad: a solid shape with a word on it. */
    public static TextView placeholder(Context context, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(24);
        view.setBackgroundColor(Color.rgb(255, 204, 102));
        view.setMinHeight(200);
        return view;
    }

    /** A full-screen ad over the activity: the shape, and a close button. */
    public static Dialog showFullScreen(Activity activity, String word, View.OnClickListener onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView ad = placeholder(activity, word);
        ad.setOnClickListener(onClick);
        root.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }

    /** The ad an AnyThink loader fills a format with: "3" interstitial, "1" reward video. */
    public static AdObject createAtAd(String format) {
        if ("3".equals(format)) {
            return new Interstitial();
        }
        if ("1".equals(format)) {
            return new RewardVideo();
        }
        return null;
    }

    /**
     * The placeholder interstitial. The in-tree show callback renames what it hears before the
     * dispatcher reads it, so this reports: onAdClick the show, onAdStart the exposure,
     * onAdVideoEnd a click and onAdClose the close.
     */
    static final class Interstitial extends InterstitialAdBase {
        @Override
        public void show(Activity activity) {
            if (activity == null) {
                if (showCallback != null) {
                    showCallback.onAdShowFailed("4001", "no activity to show in");
                }
                return;
            }
            showFullScreen(activity, "Ad", v -> {
                if (showCallback != null) {
                    showCallback.onAdVideoEnd();
                }
            }, () -> {
                if (showCallback != null) {
                    showCallback.onAdClose();
                }
            });
            if (showCallback != null) {
                showCallback.onAdClick();
                showCallback.onAdStart();
            }
        }
    }

    /** The placeholder reward video: the reward is earned when the user closes it. */
    static final class RewardVideo extends BaseRewardVideoAd {
        @Override
        public void show(Activity activity) {
            if (activity == null) {
                if (listener != null) {
                    listener.onAdError("4001", "no activity to show in");
                }
                return;
            }
            showFullScreen(activity, "Video", v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdVideoComplete();
                    listener.onAdClosed();
                }
            });
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdShown();
            }
        }
    }
}
