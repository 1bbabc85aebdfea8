/*
 * Counts ad impressions in the current calendar day and hour, and checks those counts against
 * daily and hourly caps. Time keys are the current moment formatted as yyyyMMdd for the day and
 * yyyyMMddHH for the hour. recordImpression reads the stored entry for a placement and ad,
 * restarts each counter whose stored key differs from now or bumps it, and writes it back.
 * isReachedLimit and isCappedForPlacement read the same storage, and a cap of -1 turns that check
 * off. One shared instance is created lazily.
 */
package app.frequency;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.final$double;
import com.anythink.core.common.finally_.switch__2;
import com.anythink.core.common.return_.import$class;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import ad.loader.model.AdCampaignSet;

public final class ImpressionCounter {
   Context context;
   SimpleDateFormat dayFormat;
   SimpleDateFormat hourFormat;
   private static ImpressionCounter instance;
   switch__2 storage;

   private ImpressionCounter(Context context) {
       storage = switch__2.import__6(
                   com.anythink.core.common.finally_.long__2.import__8(context));
       this.context = context;
       dayFormat = new SimpleDateFormat("yyyyMMdd");
       hourFormat = new SimpleDateFormat("yyyyMMddHH");
   }

   /**
    * The Context from the first call is kept, and later calls get the same instance with their
    * context ignored.
    */
   public static ImpressionCounter getInstance(Context context) {
       if (instance == null) {
           instance = new ImpressionCounter(context);
       }
       return instance;
   }

   /**
    * Writes today's day key to storage from a Runnable handed to import$class. It formats with its
    * own new SimpleDateFormat rather than the dayFormat field.
    */
   public final void saveToday() {
       import$class.import__5().import__9(new Runnable() {
           @Override
           public final void run() {
               String today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
               ImpressionCounter.this.storage.import__12(today);
           }
       });
   }

    /**
     * If both caps are -1, it returns without reading storage. When no stats exist, both counts
     * stay 0, so a cap of 0 still blocks. Example: daily cap 5 with 5 impressions today returns
     * true.
     */
    public final boolean isReachedLimit(AdCampaignSet adCampaignSet, String requestId) {
        if (adCampaignSet.getDailyCap() == -1 && adCampaignSet.getHourlyCap() == -1) {
            return false;
        }
        long curTime = System.currentTimeMillis();
        String day = dayFormat.format(new Date(curTime));
        String hour = hourFormat.format(new Date(curTime));

        final$double stats = storage.import__8(requestId, day, hour);
        int countDay = 0;
        int countHour = 0;
        if (stats != null) {
            countDay = stats.long__4;
            countHour = stats.finally__4;
        }
        // The daily check runs before the hourly one. Either one alone is enough to report the
        // limit reached.
        if (adCampaignSet.getDailyCap() != -1 && countDay >= adCampaignSet.getDailyCap()) {
            return true;
        }
        if (adCampaignSet.getHourlyCap() != -1 && countHour >= adCampaignSet.getHourlyCap()) {
            return true;
        }
        return false;
    }

    /**
     * Per-ad check. As recordImpression shows, final__4 is the hour count and finally__4 the day
     * count. Example: hourCap 2 with 2 impressions this hour returns true whatever dayCap is.
     */
    public final boolean isCappedForPlacement(String placementId, AdCampaignSet.AdItem ad) {
        if (ad.hourCap == -1 && ad.dayCap == -1) {
            return false;
        }
        long now = System.currentTimeMillis();
        String today = dayFormat.format(new Date(now));
        String currentHour = hourFormat.format(new Date(now));
        final$double.import__2 entry = storage.import__9(placementId, ad.adId, today, currentHour);
        // A missing entry is replaced with a newly built one, so the comparisons below need no
        // null check.
        if (entry == null) {
            entry = new final$double.import__2();
        }
        if (ad.hourCap != -1 && entry.final__4 >= ad.hourCap) {
            return true;
        }
        if (ad.dayCap != -1 && entry.finally__4 >= ad.dayCap) {
            return true;
        }
        return false;
    }

    /**
     * This and the two getters below recompute the day and hour keys on each call. The storage is
     * queried for the current period only.
     */
    public final final$double getCounts(String placementId) {
        long curTime = System.currentTimeMillis();
        String day = dayFormat.format(new Date(curTime));
        String hour = hourFormat.format(new Date(curTime));
        return storage.import__8(placementId, day, hour);
    }

    public final final$double.import__2 getCountEntry(String placementId, String adId) {
        long curTime = System.currentTimeMillis();
        String day = dayFormat.format(new Date(curTime));
        String hour = hourFormat.format(new Date(curTime));
        return storage.import__9(placementId, adId, day, hour);
    }

    public final Map<String, final$double> getCountsByType(int type) {
        long curTime = System.currentTimeMillis();
        String day = dayFormat.format(new Date(curTime));
        String hour = hourFormat.format(new Date(curTime));
        return storage.import__7(type, day, hour);
    }

    /**
     * Integer.parseInt throws NumberFormatException if adTypeStr is null or not numeric. In that
     * case nothing is recorded.
     */
    public final void recordImpression(String adTypeStr, String placementId, String adId) {
        long curTime = System.currentTimeMillis();
        String day = dayFormat.format(new Date(curTime));
        String hour = hourFormat.format(new Date(curTime));
        int adType = Integer.parseInt(adTypeStr);

        // An entry that isn't stored yet is created and tagged with adId before it is counted.
        final$double.import__2 entry = getCountEntry(placementId, adId);
        if (entry == null) {
            entry = new final$double.import__2();
            entry.import__5 = adId;
        }

        // When the stored day differs from today, the day count restarts at 1; this includes a new
        // entry with no day set. Example: 3 impressions stored for an earlier day become 1, and
        // the same day becomes 4.
        if (!TextUtils.equals(day, entry.long__4)) {
            entry.finally__4 = 1;
            entry.long__4 = day;
        } else {
            entry.finally__4++;
        }

        // The hour count is tracked on its own. A new hour resets it to 1 even when the day count
        // keeps growing.
        if (!TextUtils.equals(hour, entry.class__4)) {
            entry.final__4 = 1;
            entry.class__4 = hour;
        } else {
            entry.final__4++;
        }

        // The last-impression time is stamped before the entry is saved under the parsed ad type
        // and the placement.
        entry.switch__4 = curTime;
        storage.import__10(adType, placementId, entry);
    }
}
