package com.lib.common.utils;

import android.content.Context;

import com.lib.common.base.BaseApplication;
import com.to.base.common.MachineUtils;

/**
 * Network state of this device.
 */
public class NetworkUtils {

    private static final NetworkUtils INSTANCE = new NetworkUtils();

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkAvailable() {
        return MachineUtils.isNetworkAvailable(BaseApplication.getInstance());
    }

    /** "wifi", "mobile", another connected type in lower case, or "none". */
    public static String getInternetType(Context context) {
        return MachineUtils.getNetworkType(context);
    }
}
