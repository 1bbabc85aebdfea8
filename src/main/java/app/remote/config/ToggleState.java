/*
 * Parses an on flag and a mode from JSON. isPrimary and isAlternate compare mode with the two type
 * constants.
 */
package app.remote.config;

import android.text.TextUtils;

import com.to.base.common.CryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On/off switch with a mode; parse returns null for empty or invalid input.
 */
public class ToggleState {
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_ALTERNATE = 2;

    public boolean enabled;
    public int mode;

    public boolean isPrimary() {
        return TYPE_PRIMARY == mode;
    }

    public boolean isAlternate() {
        return TYPE_ALTERNATE == mode;
    }


    public static ToggleState parse(String response) {
        // Null or empty input and malformed JSON both give null.
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject json = new JSONObject(response);
            ToggleState result = new ToggleState();
            result.enabled = json.optInt(CryptUtils.decrypt("")) == 1;
            // A missing mode defaults to TYPE_PRIMARY (1). Any value other than 1 or 2 makes both
            // isPrimary and isAlternate return false.
            result.mode = json.optInt(CryptUtils.decrypt(""), TYPE_PRIMARY);
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
