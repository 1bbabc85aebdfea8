/*
 * Builds a fixed list of home-screen entries and shows each one with an icon, a title and a status
 * line. The status text and its colour are chosen in this order: a size cached in the
 * "cleaner_cache" preferences under the entry's type key, then the entry's hasOptimized flag, then
 * its default description. onCleanResult stores a new size under that key, marks the matching
 * entry as scanned, and refreshes its row so the next bind reads the stored size.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.entry.AdRecord;
import com.lanlevio.cleaner.model.home.MainEntryBean;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.SpUtils;

import java.util.ArrayList;

public class MainEntryAdapter extends BaseRecyclerAdapter<MainEntryBean> {

    /**
     * This flag is read only when the entries are built, and only the speedup entry copies it.
     * Changing it later does not affect entries an existing adapter already holds.
     */
    public static boolean hasCleaned;

    public MainEntryAdapter(Context context, int layoutResId) {
        super(context, layoutResId, createEntries());
    }

    private static ArrayList<MainEntryBean> createEntries() {
        ArrayList<MainEntryBean> entries = new ArrayList<>();

        MainEntryBean speedupEntry = new MainEntryBean();
        speedupEntry.iconRes = R.drawable.ic_home_speedup;
        speedupEntry.titleRes = R.string.main_booster_title;
        speedupEntry.descRes = R.string.main_booster_desc;
        speedupEntry.entryType = "key_main_entry_speedup";
        speedupEntry.hasOptimized = hasCleaned;

        MainEntryBean wechatEntry = new MainEntryBean();
        wechatEntry.iconRes = R.drawable.ic_home_wechat;
        wechatEntry.titleRes = R.string.main_wx_cleaner_title;
        wechatEntry.descRes = R.string.main_wx_cleaner_desc;
        wechatEntry.entryType = "key_main_entry_we_chat";

        MainEntryBean qqEntry = new MainEntryBean();
        qqEntry.iconRes = R.drawable.ic_home_qq;
        qqEntry.titleRes = R.string.main_qq_cleaner_title;
        qqEntry.descRes = R.string.main_qq_cleaner_desc;
        qqEntry.entryType = "key_main_entry_qq";

        MainEntryBean videoEntry = new MainEntryBean();
        videoEntry.iconRes = R.drawable.ic_home_video;
        videoEntry.titleRes = R.string.main_video_cleaner_title;
        videoEntry.descRes = R.string.main_video_cleaner_desc;
        videoEntry.entryType = "key_main_entry_short_video";

        MainEntryBean deepCleanEntry = new MainEntryBean();
        deepCleanEntry.iconRes = R.drawable.ic_home_deepclean;
        deepCleanEntry.titleRes = R.string.deep_clean_title;
        deepCleanEntry.descRes = R.string.main_deep_clean_desc;
        deepCleanEntry.entryType = "key_main_entry_deep_clean";

        MainEntryBean coolingEntry = new MainEntryBean();
        coolingEntry.iconRes = R.drawable.ic_home_cooldown;
        coolingEntry.titleRes = R.string.main_cooling_title;
        coolingEntry.descRes = R.string.main_cooling_desc;
        coolingEntry.entryType = "key_main_entry_cooling";

        // The list holds the speedup, WeChat, video and cooling entries, in that order.
        entries.add(speedupEntry);
        entries.add(wechatEntry);
        entries.add(videoEntry);
        entries.add(coolingEntry);

        return entries;
    }

    /**
     * The fields of AdRecord are reused here: name is the entry type key, timestamp is the size in
     * bytes, and enabled is the optimized flag.
     */
    public void onCleanResult(AdRecord adRecord) {
        String entryType = adRecord.name;
        long size = adRecord.timestamp;
        boolean hasOptimized = adRecord.enabled;

        // The size is stored before the row is refreshed, because updateDescription reads it back
        // from preferences, not from the entry.
        SpUtils.getPrefs("cleaner_cache").putLong(entryType, size);

        // If no entry's type matches, itemIndex stays 0 and row 0 is the one refreshed.
        int itemIndex = 0;
        for (MainEntryBean entry : data) {
            if (entry.entryType.equals(entryType)) {
                itemIndex = data.indexOf(entry);
                entry.hasScan = true;
                // hasOptimized is only ever set to true here, never cleared.
                if (hasOptimized) {
                    entry.hasOptimized = true;
                }
            }
        }

        notifyItemChanged(itemIndex);
    }

    @Override
    public void convert(BaseViewHolder holder, MainEntryBean item) {
        holder.setImageRes(R.id.iv_tab_icon, item.iconRes);
        holder.setTextRes(R.id.tv_tab_title, item.titleRes);

        TextView tvDesc = (TextView) holder.findView(R.id.tv_tab_desc);
        updateDescription(item, tvDesc);
    }

    private void updateDescription(MainEntryBean entry, TextView tvDesc) {

        long cachedSize = SpUtils.getPrefs("cleaner_cache").getLong(entry.entryType, 0);
        String desc = "";
        int colorRes = R.color.main_entry_desc_grey;

        // Example: a cached size of 2048 gives the highlighted can-clean text with the formatted
        // size, even when hasOptimized is true. A size of 0 with hasOptimized true gives the grey
        // accelerated text for speedup and the grey cleaned text for any other entry.
        if (cachedSize > 0) {
            desc = context.getString(R.string.main_cleaner_can_clean, FileUtils.formatFileSize(cachedSize));
            colorRes = R.color.main_entry_desc_highlight;
        } else if (entry.hasOptimized) {
            if ("key_main_entry_speedup".equals(entry.entryType)) {
                desc = context.getString(R.string.main_booster_has_acc);
            } else {
                desc = context.getString(R.string.main_cleaner_has_cleaned);
            }
        } else {
            // With no cached size and not optimized, the default description is shown. It is
            // highlighted only for the speedup entry and grey for the rest.
            desc=context.getString(entry.descRes);
            if ("key_main_entry_speedup".equals(entry.entryType)) {
                colorRes = R.color.main_entry_desc_highlight;
            }
        }

        tvDesc.setText(desc);
        tvDesc.setTextColor(context.getResources().getColor(colorRes));
    }
}
