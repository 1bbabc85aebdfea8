package com.anythink.basead.frequency;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.model.BannerAdParams;
import com.anythink.core.common.thread.ThreadManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.data.frequency.FrequencyRecord;
import app.data.frequency.db.FrequencyStore;
import app.config.AdCacheManager;
import ad.loader.model.AdCampaignSet;

import org.json.JSONArray;

/**
 * 频次控制 曝光计数器
 */
public final class FrequencyControl {

    private static FrequencyControl instance;

    private Context appContext;
    /**
     * Keyed by ad.getRequestId() and kept for the life of this instance. Callers change the cached
     * FrequencyRecord object in place, and the store only sees those changes when recordImpression
     * saves it.
     */
    private ConcurrentHashMap<String, FrequencyRecord> recordCache = new ConcurrentHashMap<>();
    private SimpleDateFormat dateFormat;

    /**
     * Constructs a FrequencyControl instance for the specified application context and initializes internal state.
     *
     * <p>The constructor stores the application context and prepares a SimpleDateFormat configured with the
     * "yyyyMMdd" date pattern used for daily keys.
     *
     * @param context a Context from which the application context will be stored; any Activity or Service context
     *                is acceptable and will be converted to the application context internally
     */
    private FrequencyControl(Context context) {
        appContext = context.getApplicationContext();
        // Day keys are eight digits, year then month then day, compared as plain strings. They use
        // the device's default time zone, so the count resets at local midnight.
        dateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    /**
     * Checks whether today's impression count for the ad has reached or exceeded its daily cap.
     *
     * <p>If the ad's configured cap (`adType`) is -1, the cap is treated as unlimited and this method
     * returns false.</p>
     *
     * @param ad the ad whose record and cap are checked
     * @return true if today's impression count is greater than or equal to the configured cap;
     * false if the cap is unlimited or if the count is below the cap
     */
    public final boolean isCapReached(BannerAdParams ad) {
        FrequencyRecord record = getOrCreateRecord(ad);
        // adType is read as the daily cap, and -1 means no cap. A cap of 0 is reached at once,
        // because count >= 0 always holds.
        int dailyCap = ad.adType;
        if (dailyCap == -1) return false;
        return record.count >= dailyCap;
    }

    /**
     * Looks in memory first, then in FrequencyStore, else builds a record with count 0 stamped
     * today. A new record is cached but not stored here. Whatever its source, the record comes
     * back with today's count.
     */
    public final FrequencyRecord getOrCreateRecord(BannerAdParams ad) {
        long now = System.currentTimeMillis();
        String todayKey = dateFormat.format(new Date(now));

        FrequencyRecord record = recordCache.get(ad.getRequestId());
        if (record == null) {
            record = FrequencyStore.getInstance(appContext).getRecord(ad.getRequestId());
            if (record == null) {
                record = new FrequencyRecord();
                record.key = ad.getRequestId();
                record.cap = ad.adType;
                record.windowMillis = ad.requestTime;
                record.lastShownTime = 0L;
                record.count = 0;
                record.date = todayKey;
            }
            recordCache.put(ad.getRequestId(), record);
        }

        // The daily reset happens in memory only and is stored with the next impression.
        if (!TextUtils.equals(todayKey, record.date)) {
            record.date = todayKey;
            record.count = 0;
        }

        return record;
    }

    /**
     * 是否在冷却窗口内
     */
    public final boolean isInWindow(BannerAdParams ad) {
        long now = System.currentTimeMillis();
        FrequencyRecord record = getOrCreateRecord(ad);
        // requestTime is the window length in milliseconds, and the bound is inclusive. A record
        // never shown has lastShownTime 0, so now - 0 is the full epoch time and this is false
        // unless requestTime reaches it.
        return (now - record.lastShownTime) <= ad.requestTime;
    }

    /**
     * 获取频次控制单例实例
     *
     * @param context 上下文
     * @return 频次控制实例
     */
    public static FrequencyControl getInstance(Context context) {
        // The first caller's context is the one kept, as its application context. Later contexts
        // are ignored.
        if (instance == null) {
            instance = new FrequencyControl(context);
        }
        return instance;
    }

    /**
     * 记录一次展示
     */
    public final void recordImpression(BannerAdParams ad) {
        final long now = System.currentTimeMillis();
        final String todayKey = dateFormat.format(new Date(now));

        final FrequencyRecord record = getOrCreateRecord(ad);
        // getOrCreateRecord has already moved stale records to today. So the else branch runs only
        // when the day changes between the two clock reads.
        if (record.date.equals(todayKey)) {
            record.count++;
        } else {
            // 过期记录直接重置
            record.count = 1;
            record.date = todayKey;
        }
        record.lastShownTime = now;

        // The task captures the same record object, so it saves whatever the fields hold when it
        // runs. Both store calls run in one task, delete first, then save.
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                FrequencyStore.getInstance(appContext).deleteRecords(record.date);
                FrequencyStore.getInstance(appContext).saveRecord(record);
            }
        });
    }


    /**
     * 获取今日记录的广告ID的JSON数组字符串
     */
    public final String getImpressedIdsJson() {
        long now = System.currentTimeMillis();
        String todayKey = dateFormat.format(new Date(now));

        // Reads the store, not recordCache, so an impression shows up only after its background
        // save has run. With no records the result is "[]".
        List<FrequencyRecord> records = FrequencyStore.getInstance(appContext).getRecordsByDate(todayKey);

        JSONArray array = new JSONArray();
        if (null != records) {
            for (FrequencyRecord record : records) {
                array.put(record.key);
            }
        }
        return array.toString();
    }

    /**
     * 判断广告单元是否已达今日展示上限
     *
     * @param unitId 广告单元id
     */
    public final boolean hasReachedCap(String unitId) {
        // A unit counts as capped only if it has at least one ad and every ad has reached its cap.
        // A missing set or an empty list gives false. Each check may create and cache a record.
        AdCampaignSet adCampaignSet = AdCacheManager.getInstance(appContext).getCampaignSet(unitId);
        if (null == adCampaignSet) return false;
        List<BannerAdParams> ads = adCampaignSet.getAds();
        if (null != ads && ads.size() > 0) {
            for (BannerAdParams bean : ads) {
                if (!isCapReached(bean)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
