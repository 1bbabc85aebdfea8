// Stand-in for the Umeng common SDK (com.umeng.commonsdk), which no registry serves: only the
// members this project calls. The identifiers Umeng would report for this device.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps can't read the MAC address since Android 6; the system answers this constant. */
    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
