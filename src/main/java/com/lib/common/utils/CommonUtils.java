package com.lib.common.utils;

import android.content.Context;
import android.os.Build;

import com.lib.common.base.BaseApplication;

/**
 * The phone maker's ROM family, by Build.MANUFACTURER, for what the home screen lets an app do,
 * and whether the user has agreed to the privacy statement.
 */
public class CommonUtils {

    private static boolean madeBy(String... makers) {
        for (String maker : makers) {
            if (maker.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return madeBy("huawei", "honor");
    }

    public static boolean isOppo() {
        return madeBy("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return madeBy("vivo");
    }

    public static boolean isXiaomi() {
        return madeBy("xiaomi", "redmi");
    }

    /** MIUI: pins a widget on one Android version only, when the platform says it can. */
    public static boolean isLegacyRom() {
        return isXiaomi();
    }

    /** ROMs whose home screens ignore an app's request to pin a widget. */
    public static boolean isRestrictedRom() {
        return isOppo() || isVivo();
    }

    /** ROMs whose home screens answer a pin request with their own dialog. */
    public static boolean isSpecialRom() {
        return isHuawei() || madeBy("samsung", "google");
    }

    public static boolean isPrivacyAgreed() {
        return BaseApplication.getInstance().getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE)
                .getBoolean("sp_key_is_app_statement_agreed", false);
    }
}
