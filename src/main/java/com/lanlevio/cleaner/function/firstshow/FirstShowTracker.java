package com.lanlevio.cleaner.function.firstshow;

import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lib.common.utils.SpUtils;

/**
 * Reports the first time each step of the speed-up flow is shown after install, once each.
 */
public class FirstShowTracker {

    private static final FirstShowTracker INSTANCE = new FirstShowTracker();
    private final SpUtils prefs = SpUtils.getInstance("first_show");

    public static FirstShowTracker getInstance() {
        return INSTANCE;
    }

    private void trackOnce(String eventName) {
        if (!prefs.getBoolean(eventName, false)) {
            prefs.putBoolean(eventName, true);
            UmengEvent.of(eventName).send();
        }
    }

    public void trackSpeedupAnim() {
        trackOnce("first_show_speedup_anim");
    }

    public void trackSpeedupDetail() {
        trackOnce("first_show_speedup_detail");
    }

    public void trackSpeedupVideoAd() {
        trackOnce("first_show_speedup_video_ad");
    }

    public void trackSpeedupInfoAd() {
        trackOnce("first_show_speedup_info_ad");
    }

    public void trackSpeedupResult() {
        trackOnce("first_show_speedup_result");
    }
}
