/*
 * Pairs an Android PackageInfo with a mutable installed flag. Both fields are public, so they can
 * also be changed directly.
 */
package com.lanlevio.cleaner.model;

import android.content.pm.PackageInfo;

public class AppInfo {
    public PackageInfo packageInfo;
    public boolean installed;
    public AppInfo(PackageInfo info, boolean installed) {
        packageInfo = info;
        this.installed = installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
