/*
 * Supplies the shared text and display settings for guide content. The constructor picks one
 * remote config group by entry type, and each getter reads an array or value from that group. Text
 * getters pick one array entry at random on every call and fall back to a fixed default string
 * when the array is null or empty. Subclasses add only the icon, the layout and the animation
 * path.
 */
package com.lanlevio.cleaner.guide.import_;

import java.util.Random;

import androidx.annotation.Nullable;

import app.remote.config.ConfigBundle;
import app.remote.config.ConfigHolder;
import app.core.install.SdkSession;
import com.lanlevio.cleaner.function.entry.EntryHelper;

public abstract class BaseGuide implements GuideContent {

    /**
     * Entry type passed to the constructor; subclasses switch on it to choose an animation path.
     */
    @EntryHelper.EntryType
    protected int type;

    /**
     * Stays null for any entry type outside 6 to 13. Every getter here reads it without a null
     * check, so only those types can be served.
     */
    @Nullable
    protected ConfigBundle.ConfigGroup config;

    protected BaseGuide(@EntryHelper.EntryType int entryType) {
        this.type = entryType;
        switch (entryType) {
            case 6:
                config = ConfigHolder.getHeaderGroup();
                break;
            case 7:
                config = ConfigHolder.getFooterGroup();
                break;
            case 8:
                config = ConfigHolder.getBannerGroup();
                break;
            case 9:
                config = ConfigHolder.getSidebarGroup();
                break;
            case 10:
                config = ConfigHolder.getPopupGroup();
                break;
            case 11:
                config = ConfigHolder.getOverlayGroup();
                break;
            case 12:
                config = ConfigHolder.getInterstitialGroup();
                break;
            case 13:
                config = ConfigHolder.getRewardGroup();
                break;
        }

    }

    /**
     * Uniform pick: for 3 values, nextInt(3) returns 0, 1 or 2. A new Random is made on each call,
     * so repeated calls can return the same entry.
     */
    protected static String pickRandom(String[] values, String defaultValue) {
        if (values != null && values.length != 0) {
            int which = new Random().nextInt(values.length);
            return values[which];
        }
        return defaultValue;
    }

    @Override
    public String getTip() {
        String[] tips = config.urls;
        return pickRandom(tips, "请立即清理");
    }

    @Override
    public int getDisplayMode() {
        // While SdkSession.isWithinFirstDay() is true, the mode comes from maxItems; otherwise it
        // comes from order.
        return SdkSession.isWithinFirstDay() ? config.maxItems : config.order;
    }

    @Override
    public String getTitle() {
        String[] titles = config.tags;
        return pickRandom(titles, "警告⚠️");
    }


    @Override
    public boolean isSkippable() {
        return config.enabled;
    }

    @Override
    public String getConfirmText() {
        String[] tips = config.icons;
        return pickRandom(tips, "立即清理");
    }

    @Override
    public String getDeepCleanText() {
        String[] tips = config.labels;
        return pickRandom(tips, "深度清理");
    }

}
