/*
 * Static helpers that each build a JSONObject of properties from an AppSaPage title plus optional
 * extra values, then hand it to the SensorsTracker singleton under one name from EventNames.
 * Property keys come from PropertyKeys, and the three page-level methods put the same title under
 * both page_id and page_title. A JSONException while building is printed and swallowed, and the
 * event is still sent with whatever properties were added before the failure.
 */
package com.lanlevio.cleaner.function.statistic;

import com.lib.sensors.SensorsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 触点和页面的统计代码统一在这里进行调用
 */
public class EventTracker {

    public static void trackElementClick(AppSaPage position, String clickTitle) {
        JSONObject params = new JSONObject();
        try {
            // A null position throws NullPointerException here, which the JSONException catch does
            // not cover, so the call fails and no event is sent.
            params.put(PropertyKeys.ELEMENT_POSITION, position.getPageTitle());
            params.put(PropertyKeys.ELEMENT_TITLE, clickTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().trackEvent(EventNames.ELEMENT_CLICK, params);
    }

    public static void trackPageExposure(AppSaPage pageTitle) {
        // Passing null as the ahead page makes the two-argument overload leave out the
        // aheadpage_title key entirely.
        trackPageExposure(pageTitle, null);
    }

    public static void trackInstallSucceed(AppSaPage pageTitle, String pkgName) {
        JSONObject params = new JSONObject();
        try {
            params.put(PropertyKeys.PAGE_ID, pageTitle.getPageTitle());
            params.put(PropertyKeys.PAGE_TITLE, pageTitle.getPageTitle());
            params.put(PropertyKeys.PKG_NAME, pkgName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().trackEvent(EventNames.INSTALL_SUCCEED, params);
    }

    public static void trackPageExposure(AppSaPage pageTitle, AppSaPage aheadTitle) {
        JSONObject params = new JSONObject();
        try {
            params.put(PropertyKeys.PAGE_ID, pageTitle.getPageTitle());
            params.put(PropertyKeys.PAGE_TITLE, pageTitle.getPageTitle());
            if (aheadTitle != null) {
                params.put(PropertyKeys.AHEAD_PAGE_TITLE, aheadTitle.getPageTitle());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().trackEvent(EventNames.PAGE_EXPOSURE, params);
    }

    public static void trackDownloadSucceed(AppSaPage pageTitle, String pkgName) {
        JSONObject params = new JSONObject();
        try {
            params.put(PropertyKeys.PAGE_ID, pageTitle.getPageTitle());
            params.put(PropertyKeys.PAGE_TITLE, pageTitle.getPageTitle());
            params.put(PropertyKeys.PKG_NAME, pkgName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().trackEvent(EventNames.DOWNLOAD_SUCCEED, params);
    }
}
