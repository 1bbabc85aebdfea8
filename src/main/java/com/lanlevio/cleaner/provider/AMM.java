package com.lanlevio.cleaner.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The app's launcher entry: isH tells whether it is hidden, that is, the launcher component turned
 * off; the resident notification then opens nothing.
 */
public class AMM {

    public static boolean isH(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return false;
        }
        ComponentName launcher = launch.getComponent();
        return pm.getComponentEnabledSetting(launcher) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }
}
