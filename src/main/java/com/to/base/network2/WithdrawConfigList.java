/*
 * Parses a JSON array string into a list of withdrawal configurations built by
 * WithdrawConfigBean.fromJson.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WithdrawConfigList {

    public List<WithdrawConfigBean> withdrawConfigs;

    /**
     * Returns null for empty text or text that is not a JSON array, printing the error; an empty
     * array gives an empty list.
     */
    public static WithdrawConfigList fromJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            WithdrawConfigList withdrawConfigList = new WithdrawConfigList();
            withdrawConfigList.withdrawConfigs = new ArrayList<>();
            // 数据本身是数组，而不是对象
            JSONArray jsonArray = new JSONArray(data);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                WithdrawConfigBean bean = WithdrawConfigBean.fromJson(jsonArray.optJSONObject(i));
                // Each result of WithdrawConfigBean.fromJson is added without a null check, so the
                // list keeps one entry per array element.
                withdrawConfigList.withdrawConfigs.add(bean);
            }
            return withdrawConfigList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
