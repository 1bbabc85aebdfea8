package com.lib.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Objects to JSON text and back with Gson; text that does not parse gives null.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
