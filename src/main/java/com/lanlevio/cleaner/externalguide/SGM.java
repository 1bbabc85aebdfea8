package com.lanlevio.cleaner.externalguide;

import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lib.common.utils.SpUtils;

/**
 * The out-of-app guides' bookkeeping: when a guide popup last showed, and what an entry from
 * outside the app led to (its page, its ad, the popup and the button tapped on it).
 */
public class SGM {

    public static final String SP_KEY_GUIDE_SHOW_TIME = "sp_key_external_guide_show_time";

    public static void saveGuideShow() {
        SpUtils.getSp("cleaner_cache").putLong(SP_KEY_GUIDE_SHOW_TIME, System.currentTimeMillis());
    }

    public static void onShowPopup(int entry) {
        UmengEvent.of("show_external_popup").addParam("entry", String.valueOf(entry)).send();
    }

    public static void onClickPopup(int entry, int action) {
        UmengEvent.of("click_external_popup").addParam("entry", String.valueOf(entry))
                .addParam("action", String.valueOf(action)).send();
    }

    public static void onShowPage(int entry) {
        UmengEvent.of("show_external_page").addParam("entry", String.valueOf(entry)).send();
    }

    public static void onShowAd(int entry) {
        UmengEvent.of("show_external_ad").addParam("entry", String.valueOf(entry)).send();
    }
}
