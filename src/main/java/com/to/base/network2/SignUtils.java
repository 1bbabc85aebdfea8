package com.to.base.network2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import com.to.base.network.HexUtils;

import org.json.JSONObject;

/**
 * The request signature of the backend protocol: the MD5, in hex, of the parameters sorted by
 * name as "name=value" joined by '&', followed by the salt. Empty values and the signature
 * itself are left out. A number is signed as the JSON body writes it (30.0 as "30").
 */
public final class SignUtils {

    public static String sign(Map<String, Object> params, String salt) {
        try {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
                Object value = entry.getValue();
                if ("sign".equals(entry.getKey()) || value == null || String.valueOf(value).isEmpty()) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(entry.getKey()).append('=')
                        .append(value instanceof Number ? JSONObject.numberToString((Number) value) : value);
            }
            text.append(salt == null ? "" : salt);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return HexUtils.toHexString(md5.digest(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
