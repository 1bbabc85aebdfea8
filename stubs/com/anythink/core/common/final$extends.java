// Stand-in for com.anythink.core.common.final$extends, a header-bidding request of one placement (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.loader.model.AdCampaignSet;

public class final$extends {

    /** Hands each ad source the settings its network SDK starts with. */
    public static class Settings {
        public Map<String, Object> import__19(String placementKey, String appKey, AdCampaignSet.AdItem item) {
            Map<String, Object> settings = new HashMap<>();
            settings.put("placement_key", placementKey);
            settings.put("app_key", appKey);
            settings.put("ad_source_id", item.adSourceId);
            return settings;
        }
    }

    public Context import__5;
    public String class__4 = "";
    public String long__4 = "";
    public String continue__3 = "";
    public int finally__4;
    public long strictfp__4;
    public long final__4;
    public List<AdCampaignSet.AdItem> extends__4 = new ArrayList<>();
    public Settings protected__3 = new Settings();

    private final$extends copyWith(List<AdCampaignSet.AdItem> items) {
        final$extends copy = new final$extends();
        copy.import__5 = import__5;
        copy.class__4 = class__4;
        copy.long__4 = long__4;
        copy.continue__3 = continue__3;
        copy.finally__4 = finally__4;
        copy.strictfp__4 = strictfp__4;
        copy.final__4 = final__4;
        copy.protected__3 = protected__3;
        copy.extends__4 = new ArrayList<>(items);
        return copy;
    }

    /** The same request for the first-stage sources. */
    public final$extends import__6(List<AdCampaignSet.AdItem> items) {
        return copyWith(items);
    }

    /** The same request for a later stage's sources. */
    public final$extends class__4(List<AdCampaignSet.AdItem> items) {
        return copyWith(items);
    }
}
