/*
 * Parses check-in status: a today flag plus a list of per-day entries, which parse drops when null
 * and then orders by day ascending.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInInfo {
    public List<LotteryCheckinDay> checkInConfigs;
    public boolean todayCheckedIn;

    public static CheckInInfo parse(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            CheckInInfo checkInInfo = new CheckInInfo();
            checkInInfo.checkInConfigs = new ArrayList<>();
            JSONObject checkInJson = new JSONObject(jsonData);
            // Reads the key spelled toadyIsCheckIn; optBoolean gives false when it is absent.
            checkInInfo.todayCheckedIn = checkInJson.optBoolean("toadyIsCheckIn");
            JSONArray configsJson = checkInJson.optJSONArray("checkInConfigList");
            // The null check inside the condition lets a missing list produce an empty, non-null
            // checkInConfigs.
            for (int i = 0; configsJson != null && i < configsJson.length(); i++) {
                LotteryCheckinDay checkInConfig = LotteryCheckinDay.fromJson(configsJson.optJSONObject(i));
                // Entries that LotteryCheckinDay.fromJson returns as null are skipped.
                if (checkInConfig != null) {
                    checkInInfo.checkInConfigs.add(checkInConfig);
                }
            }
            // Sorts by getDay ascending, so days 3, 1, 2 come out as 1, 2, 3 whatever the server
            // order.
            Collections.sort(checkInInfo.checkInConfigs, new Comparator<LotteryCheckinDay>() {
                @Override
                public int compare(LotteryCheckinDay o1, LotteryCheckinDay o2) {
                    return o1.getDay() - o2.getDay();
                }
            });
            return checkInInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
