/*
 * Builds a string from a prefix, sorted key=value pairs and a JSON body, then puts the value that
 * class__2.class__4 returns for that string under "Ks-Sig1" in the caller's map. addSignature
 * passes a fresh empty map to buildSignString, so the pair section is always empty on that path.
 */
package com.kwad.sdk.core.signature;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDKImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import long_.extends_.import_.import_.class__2;

import org.json.JSONObject;

public final class SignUtils {

    /**
     * Returns "" when the SDK has no context yet or the lookup yields null, so callers never
     * receive null.
     */
    public static String getConfigValue(String str) {
        Context context = KsAdSDKImpl.get().getContext();
        if (context == null) {
            return "";
        }
        String metaData = class__2.class__4(context, str);
        return metaData == null ? "" : metaData;
    }

    /**
     * Drops empty keys and keys starting with "__", writes null values as "", then sorts whole
     * "key=value" strings. For example, {b=2, a=null, __t=x} gives ["a=", "b=2"].
     */
    private static List<String> buildSortedParams(Map<String, String> params) {
        List<String> sortedParamStrs = new ArrayList<>(params.size());
        for (Map.Entry<String, String> next : params.entrySet()) {
            String key = next.getKey();
            if (!isSkippedKey(key)) {
                sortedParamStrs.add(key + "=" + nullToEmpty(next.getValue()));
            }
        }
        // A failure while sorting is handed to the SDK's handler, and the list is returned anyway.
        try {
            Collections.sort(sortedParamStrs);
        } catch (Exception e) {
            com.kwad.sdk.core.d.a_2.a(e);
        }
        return sortedParamStrs;
    }

    public static void addSignature(String str, Map<String, String> params, JSONObject jSONObject) {
        // With the empty map the string is str + "&&" + the JSON text, so "p" and {} give "p&&{}".
        String buildSignString = buildSignString(str, new HashMap<>(), jSONObject);
        params.put("Ks-Sig1", getConfigValue(buildSignString));
    }

    private static String buildSignString(String str, Map<String, String> params, JSONObject jSONObject) {
        return str + "&" + TextUtils.join("&", buildSortedParams(params)) + "&" + jSONObject.toString();
    }

    private static boolean isSkippedKey(String key) {
        return TextUtils.isEmpty(key) || key.startsWith("__");
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
