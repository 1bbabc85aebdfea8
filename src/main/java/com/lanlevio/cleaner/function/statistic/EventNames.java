/*
 * Event-name strings; EventTracker passes ELEMENT_CLICK, PAGE_EXPOSURE, INSTALL_SUCCEED and
 * DOWNLOAD_SUCCEED as the first argument to SensorsTracker.trackEvent.
 */
package com.lanlevio.cleaner.function.statistic;

public interface EventNames {
    String PROTECT_PROCESS = "protectProcess";
    String DOWNLOAD_SUCCEED = "downloadSucceed";
    String ELEMENT_CLICK = "elementClick";
    String APP_LIMITS = "appLimits";
    String PAGE_EXPOSURE = "pageExposure";
    String INSTALL_SUCCEED = "installSucceed";
}
