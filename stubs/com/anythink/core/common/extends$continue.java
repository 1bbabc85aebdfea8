// Stand-in for com.anythink.core.common.extends$continue, the SDK's error and time tracker (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

import core.sdk.ad.AdError2;

public class extends$continue {

    /** The tracking calls report to the SDK's server; the stand-in sends nothing. */
    public static void class__4(final$volatile trackingInfo, AdError2 error) {
    }

    public static void import__5(final$volatile trackingInfo, AdError2 error) {
    }

    public static void import__10(final$volatile trackingInfo, boolean rewarded) {
    }

    public static void import__12(String type, String code, String message, String url, String a, String b, String c) {
    }

    public static void import__22(final$volatile trackingInfo, boolean rewarded, long start, long end, long duration) {
    }
}
