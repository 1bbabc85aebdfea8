package com.to.base.common;

import android.os.Build;

/**
 * The phone maker's ROM family, by Build.MANUFACTURER, for what the home screen lets an app do.
 */
public class RomUtils {

    private static boolean madeBy(String... makers) {
        for (String maker : makers) {
            if (maker.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiuiRom() {
        return madeBy("xiaomi", "redmi");
    }

    /** ROMs whose home screens ignore an app's request to pin a widget. */
    public static boolean isRestrictedRom() {
        return madeBy("vivo", "oppo", "realme", "oneplus");
    }

    /** ROMs whose home screens answer a pin request with their own dialog. */
    public static boolean isPinSupportedRom() {
        return madeBy("huawei", "honor", "samsung", "google");
    }
}
