/*
 * Parses a JSON array string into a list of IncomeRecord objects in array order.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IncomeRecordList {

    public List<IncomeRecord> records;

    public static IncomeRecordList fromJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            IncomeRecordList result = new IncomeRecordList();
            result.records = new ArrayList<>();
            JSONArray array = new JSONArray(data);
            int count = array.length();
            // An element that is not a JSON object makes optJSONObject return null, which
            // IncomeRecord.fromJson passes through. The list can therefore hold null entries, and
            // its size always equals the array length.
            for (int i = 0; i < count; i++) {
                IncomeRecord incomeRecord = IncomeRecord.fromJson(array.optJSONObject(i));
                result.records.add(incomeRecord);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
