// Stand-in for com.anythink.core.common.finally_.switch__2, the SDK's impression table (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.finally_;

import com.anythink.core.common.final$double;

import java.util.HashMap;
import java.util.Map;

public class switch__2 {

    private static final switch__2 INSTANCE = new switch__2();

    /** placement id -> ad source id -> counts; and placement id -> ad format. */
    private final Map<String, Map<String, final$double.import__2>> rows = new HashMap<>();
    private final Map<String, Integer> formats = new HashMap<>();

    public static switch__2 import__6(Object database) {
        return INSTANCE;
    }

    /** The counts of an ad source, with those of another day or hour read as 0; null if none. */
    public synchronized final$double.import__2 import__9(String placementId, String adId, String day, String hour) {
        Map<String, final$double.import__2> ads = rows.get(placementId);
        final$double.import__2 row = ads == null ? null : ads.get(adId);
        if (row == null) {
            return null;
        }
        final$double.import__2 copy = row.copy();
        if (!day.equals(copy.long__4)) {
            copy.finally__4 = 0;
        }
        if (!hour.equals(copy.class__4)) {
            copy.final__4 = 0;
        }
        return copy;
    }

    /** The placement's impressions today and this hour, over all its ad sources. */
    public synchronized final$double import__8(String placementId, String day, String hour) {
        Map<String, final$double.import__2> ads = rows.get(placementId);
        if (ads == null) {
            return null;
        }
        final$double total = new final$double();
        for (String adId : ads.keySet()) {
            final$double.import__2 row = import__9(placementId, adId, day, hour);
            total.long__4 += row.finally__4;
            total.finally__4 += row.final__4;
        }
        return total;
    }

    /** The counts of every placement of an ad format. */
    public synchronized Map<String, final$double> import__7(int adType, String day, String hour) {
        Map<String, final$double> out = new HashMap<>();
        for (Map.Entry<String, Integer> format : formats.entrySet()) {
            if (format.getValue() == adType) {
                out.put(format.getKey(), import__8(format.getKey(), day, hour));
            }
        }
        return out;
    }

    public synchronized void import__10(int adType, String placementId, final$double.import__2 row) {
        formats.put(placementId, adType);
        rows.computeIfAbsent(placementId, id -> new HashMap<>()).put(row.import__5, row.copy());
    }

    /** Drops the rows of days before this one. */
    public synchronized void import__12(String today) {
        for (Map<String, final$double.import__2> ads : rows.values()) {
            ads.values().removeIf(row -> !today.equals(row.long__4));
        }
    }
}
