package com.to.adsdk;

import com.to.adsdk.nativead.render.NativeAdStyleBase;
import com.to.base.network2.AdsConfig;

import java.util.LinkedList;
import java.util.List;

import app.core.install.AdConfigHelper;

/**
 * One ad request of a scene: its format, the scene's ad placements in the order the ad plan gives
 * them, and the placement being tried now. A loader that fails moves on with hasNext.
 * <p>
 * Formats: "10" splash, "11" native, "12" feed, "13" interstitial, "14" reward video, "15" draw
 * video. The placement's fields: its platform ("1" Pangle, "2" GDT, "3" Kuaishou, "5" AnyThink),
 * its ad id, the platform's app id (slot 1) and app name (slot 2), and extra settings as JSON. A
 * native request also names its style and colour.
 */
public class AdEntry {

    private String format;
    private String action;
    private String sceneTitle;
    private String deepLink;
    private boolean finished;
    private int slotType;
    private int weight;
    private int index;
    private int priority;
    private NativeAdStyleBase source;
    /** The placements still to try, after the current one. */
    public LinkedList<AdsConfig> queue = new LinkedList<>();
    /** The placement tried now. */
    public AdsConfig currentItem;

    private AdEntry() {
    }

    /** Moves on to the next placement; false when none is left. */
    public boolean hasNext() {
        AdsConfig next = queue.poll();
        if (next == null) {
            return false;
        }
        currentItem = next;
        return true;
    }

    public void setItem(AdsConfig item) {
        queue.remove(item);
        currentItem = item;
    }

    /** Takes over the scene, format and placement of another request. */
    public void copyFrom(AdEntry other) {
        format = other.format;
        action = other.action;
        sceneTitle = other.sceneTitle;
        deepLink = other.deepLink;
        finished = other.finished;
        slotType = other.slotType;
        weight = other.weight;
        index = other.index;
        priority = other.priority;
        source = other.source;
        queue = new LinkedList<>(other.queue);
        currentItem = other.currentItem;
    }

    private String item(String value) {
        return currentItem == null || value == null ? "" : value;
    }

    /** The platform of the current placement. */
    public String getType() {
        return currentItem == null ? "" : item(currentItem.getAdsPlatform());
    }

    /** The current placement's ad id (the new users' one in their first day). */
    public String getPreferredUrl() {
        return currentItem == null ? "" : item(currentItem.getAdsId());
    }

    /** The id of the current placement in the ad plan. */
    public String getActionUrl() {
        return currentItem == null ? "" : item(currentItem.getId());
    }

    /** The platform's app id. */
    public String getTitle() {
        return currentItem == null ? "" : item(currentItem.getSlot1());
    }

    public String getSubtitle() {
        return getTitle();
    }

    /** The platform's app name. */
    public String getImageUrl() {
        return currentItem == null ? "" : item(currentItem.getSlot2());
    }

    /** The placement's extra settings (JSON). */
    public String getClickUrl() {
        return currentItem == null ? "" : item(currentItem.getExtra());
    }

    /** The native style the request asks for. */
    public int getSlot() {
        return priority;
    }

    /** The colour the request asks for, 0 for none. */
    public int getIndex() {
        return index;
    }

    /** A style the request brings along, or null. */
    public NativeAdStyleBase getSource() {
        return source;
    }

    /** The scene id. */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** The scene a hooked request was made for. */
    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getFormat() {
        return format;
    }

    /** Width and height of the ad view, in pixels. */
    public int getSlotType() {
        return slotType;
    }

    public int getWeight() {
        return weight;
    }

    /** A preload, not a request the user waits for. */
    public boolean isFinished() {
        return finished;
    }

    public boolean isVideoType() {
        return "14".equals(format) || "15".equals(format);
    }

    @Override
    public String toString() {
        return "AdEntry{format=" + format + ", scene=" + action + " (" + sceneTitle + "), platform=" + getType()
                + ", id=" + getPreferredUrl() + "}";
    }

    public static class Builder {
        private final AdEntry entry = new AdEntry();

        public Builder(String format) {
            entry.format = format;
        }

        public Builder withAction(String action) {
            entry.action = action;
            return this;
        }

        public Builder withTitle(String title) {
            entry.sceneTitle = title;
            return this;
        }

        public Builder withFinished(boolean finished) {
            entry.finished = finished;
            return this;
        }

        public Builder withSlotType(int width) {
            entry.slotType = width;
            return this;
        }

        public Builder withWeight(int height) {
            entry.weight = height;
            return this;
        }

        public Builder withIndex(int index) {
            entry.index = index;
            return this;
        }

        public Builder withPriority(int priority) {
            entry.priority = priority;
            return this;
        }

        public Builder withSource(NativeAdStyleBase source) {
            entry.source = source;
            return this;
        }

        /** The scene's placements from the ad plan; the first is tried first. */
        public AdEntry build() {
            List<AdsConfig> configs = entry.action == null ? null : AdConfigHelper.getInstance().getAdConfigList(entry.action);
            if (configs != null) {
                entry.queue.addAll(configs);
            }
            entry.currentItem = entry.queue.poll();
            return entry;
        }
    }
}
