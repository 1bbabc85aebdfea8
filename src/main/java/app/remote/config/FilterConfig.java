/*
 * Parses a blocked-word list and five settings from a JSON string; isAllowed then checks single
 * words against that list.
 */
package app.remote.config;

import android.text.TextUtils;

import com.to.base.common.CryptUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Word list and flags parsed from a JSON string; parse returns null for empty or invalid input.
 */
public class FilterConfig {
    public List<String> blockedWords;
    public String name;
    public String url;
    public boolean trackingEnabled;
    public boolean clickable;
    public boolean visible;

    public static FilterConfig parse(String response) {
        // Null or empty input and malformed JSON both return null, so callers must null-check the
        // result.
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject json = new JSONObject(response);
            FilterConfig config = new FilterConfig();

            // words are separated by '|'
            String words = json.optString(CryptUtils.decrypt(""));
            if (!TextUtils.isEmpty(words)) {
                // Example: "a|b|c" becomes [a, b, c]. The pipe is escaped because split takes a
                // regex, and split drops trailing empty strings, so "a||" yields just [a]. The
                // resulting list is fixed-size.
                config.blockedWords = Arrays.asList(words.split("\\|"));
            }

            config.name = json.optString(CryptUtils.decrypt(""));
            config.url = json.optString(CryptUtils.decrypt(""));
            config.trackingEnabled = json.optInt(CryptUtils.decrypt("")) == 1;
            config.clickable = json.optInt(CryptUtils.decrypt("")) == 1;
            config.visible = json.optInt(CryptUtils.decrypt("")) == 1;
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Matching is exact and case-sensitive via List.contains. With no word list, every word, null
     * included, is allowed.
     */
    public boolean isAllowed(String word) {
        if (blockedWords != null) {
            return !blockedWords.contains(word);
        }
        return true;
    }

}
