/*
 * Turns a top-level JSON array into a list of WithdrawRecord objects, each built by
 * WithdrawRecord.fromJson.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RecordList {
    public List<WithdrawRecord> records;

    /**
     * Expects an array, not an object: input such as {"a":1} throws inside the JSONArray
     * constructor and the method returns null.
     */
    public static RecordList parseRecords(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        try {
            RecordList recordList = new RecordList();
            recordList.records = new ArrayList<>();
            JSONArray recordListJson = new JSONArray(jsonData);
            // Records keep the array's order.
            for (int i = 0; i < recordListJson.length(); i++) {
                WithdrawRecord record =
                        WithdrawRecord.fromJson(recordListJson.optJSONObject(i));
                recordList.records.add(record);
            }
            return recordList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
