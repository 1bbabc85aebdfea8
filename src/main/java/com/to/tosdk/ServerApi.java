/*
 * Wraps SdkApi network calls in small static helpers. Each helper forwards SdkApi's Listener
 * results to its own callback and skips the callback when it is null. fetchServerTime also parses
 * the response and turns a missing or non-positive serverTime into a failure. The class also
 * answers a first-day session check and returns a fixed version code.
 */
package com.to.tosdk;

import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.install.SdkSession;

public class ServerApi {

    public static void init() {
    }

    public static boolean isEnabled() {
        // Delegates to SdkSession, so the answer depends on the session state set up when
        // SdkSession was initialised.
        return SdkSession.isWithinFirstDay();
    }

    public static void postData(String type, String jsonObject, ApiCallback callback) {
        // Status and text from SdkApi are passed through unchanged; a null callback lets the
        // request run while its result is ignored.
        SdkApi.doUserAccountInfoBind(type, jsonObject, new Listener<String>() {
            @Override
            public void onSuccess(int status, String data) {
                if (callback != null) {
                    callback.onSuccess(status, data);
                }
            }

            @Override
            public void onFailure(int status, String tip) {
                if (callback != null) {
                    callback.onFailure(status, tip);
                }
            }
        });
    }

    public static void fetchServerTime(final ServerTimeCallback callback) {
        SdkApi.getServerTime(new Listener<String>() {
            @Override
            public void onSuccess(int status, String data) {
                // Stays 0 when the JSON has no serverTime key, since optLong then returns 0, or
                // when parsing throws.
                long serverTime = 0;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    serverTime = jsonObject.optLong("serverTime");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    // Only a positive time counts as success. {"serverTime":12345} gives
                    // onSuccess(12345); a missing, zero or negative value, or unparseable JSON,
                    // gives onFailure(-999, "no serverTime").
                    if (serverTime > 0) {
                        callback.onSuccess(serverTime);
                    } else {
                        callback.onFailure(-999, "no serverTime");
                    }
                }
            }

            @Override
            public void onFailure(int status, String tip) {
                if (callback != null) {
                    callback.onFailure(status, tip);
                }
            }
        });
    }

    public static void postEvent(String type, String title, String content, String contact, Listener<String> listener) {
        // The first argument is always empty here, and the listener goes to SdkApi as given,
        // without a null check.
        SdkApi.doFeedbackInfo("", type, title, content, contact, listener);
    }

    public static int getVersionCode() {
        // Fixed value; initSensorsTracker passes it on as the app version.
        return 485;
    }

    public interface ApiCallback {
        void onSuccess(int status, String data);

        void onFailure(int status, String tip);
    }

    public interface ServerTimeCallback {
        void onSuccess(long serverTime);

        void onFailure(int errorCode, String errorMsg);
    }

}
