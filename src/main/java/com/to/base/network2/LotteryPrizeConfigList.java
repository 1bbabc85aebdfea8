/*
 * Parses a JSON array string into a list of prize configurations built by
 * LotteryPrizeConfigBean.fromJson.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LotteryPrizeConfigList {

    public List<LotteryPrizeConfigBean> prizes;

    /**
     * Returns null for empty or malformed text, printing the error. An empty array gives an empty,
     * non-null list.
     */
    public static LotteryPrizeConfigList fromJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            LotteryPrizeConfigList lotteryPrizeConfigList = new LotteryPrizeConfigList();
            lotteryPrizeConfigList.prizes = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(data);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                LotteryPrizeConfigBean bean = LotteryPrizeConfigBean.fromJson(jsonArray.optJSONObject(i));
                // Entries for which LotteryPrizeConfigBean.fromJson returns null are skipped, so
                // the list can be shorter than the array but holds no nulls.
                if (bean != null) {
                    lotteryPrizeConfigList.prizes.add(bean);
                }
            }
            return lotteryPrizeConfigList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
