package com.to.base.network2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import com.to.base.network.HexUtils;

/**
 * The request signature of the backend protocol: the MD5, in hex, of the parameters sorted by
 * name as "name=value" joined by '&', followed by the salt. Empty values and the signature
 * itself are left out.
 */
public final class SignUtils {

    public static String sign(Map<String, Object> params, String salt) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            Object value = entry.getValue();
            if ("sign".equals(entry.getKey()) || value == null || String.valueOf(value).isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(value);
        }
        text.append(salt == null ? "" : salt);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return HexUtils.toHexString(md5.digest(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
