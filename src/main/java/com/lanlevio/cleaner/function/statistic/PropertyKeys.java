package com.lanlevio.cleaner.function.statistic;

/**
 * Property key names used in the SensorsTracker events that EventTracker builds.
 */
public interface PropertyKeys {
    String ELEMENT_POSITION = "element_position";
    String ELEMENT_TITLE = "element_title";
    String PAGE_ID = "page_id";
    String PAGE_TITLE = "page_title";
    String AHEAD_PAGE_TITLE = "aheadpage_title";
    String PKG_NAME = "pkg_name";
    String IS_SUCCEED = "is_succeed";
    String LIMITS_TYPE = "limits_type";
}
