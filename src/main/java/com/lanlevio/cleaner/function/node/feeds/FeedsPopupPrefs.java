/*
 * Persists the feeds popup counters in the cleaner_cache store: the last show time, a lifetime
 * show count and a trigger count. recordShow updates the time and the show count together, while
 * the trigger count is raised and cleared on its own; the show count is never reset here.
 */
package com.lanlevio.cleaner.function.node.feeds;

import com.lib.common.utils.SpUtils;

public class FeedsPopupPrefs {
    private static SpUtils prefs = SpUtils.getInstance("cleaner_cache");
    /***
     * 获取最近一次展示时间
     */
   static   long getLastShowTime() {
        // 0 means the popup has never been shown.
        return prefs.getLong("sp_key_node_feeds_popup_time", 0L);
    }

    /***
     * 记录一次展示
     */
    static    void recordShow() {
        //保存弹窗展示时间
        prefs.putLong("sp_key_node_feeds_popup_time", System.currentTimeMillis());
        //保存弹窗展示次数
        int count = getShowCount();
        // Read then increment, so the first show stores 1.
        prefs.putInt("sp_key_node_feeds_popup_count", count + 1);
    }

    /***
     * 获取触发次数
     */
    static  int getTriggerCount() {
        return prefs.getInt("sp_key_node_feeds_popup_trigger_count", 0);
    }

    /***
     * 重置触发次数
     */
    static   void resetTriggerCount() {
        prefs.putInt("sp_key_node_feeds_popup_trigger_count", 0);
    }


    /***
     * 获取展示次数
     */
    static    int getShowCount() {
        return prefs.getInt("sp_key_node_feeds_popup_count",0);
    }

    static   void recordTrigger() {
        // 保存次数
        int triggerCount = getTriggerCount();
        prefs.putInt("sp_key_node_feeds_popup_trigger_count",triggerCount + 1);
    }
}
