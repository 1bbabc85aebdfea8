package com.to.base.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.to.base.network.HexUtils;

public final class CacheKeyUtils {

    /** A disk-safe key for a url: the MD5 of it in hex (what DiskLruCache keys allow). */
    public static String hashKeyForDisk(String key) {
        try {
            return HexUtils.toHexString(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }
}
