/*
 * Parses a JSON array string into a public list of strings, returning null for empty or malformed
 * input.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StringListBean {

    public List<String> list = new ArrayList<>();

    public static StringListBean fromJson(String json){
        if (TextUtils.isEmpty(json))return null;
        StringListBean listBean = new StringListBean();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString turns each element into text, so [1,"a"] gives "1" and "a".
                listBean.list.add(jsonArray.optString(i));
            }
            return listBean;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
