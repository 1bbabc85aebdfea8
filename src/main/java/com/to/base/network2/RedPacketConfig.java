/*
 * Holds numeric settings and a documents string read from a flat JSON object; parse fills every
 * field through its setter, and the getters return them unchanged except getGap, which substitutes
 * a fallback.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketConfig {
    private String documents;
    private int probability;
    private int gap;
    private int four;
    private int currentRedPacketSeq;
    private int five;
    private int there;
    private int two;
    private int once;

    public String getDocuments() {
        return documents;
    }

    public int getProbability() {
        return probability;
    }

    // A negative gap falls back to 60.
    public int getGap() {
        return gap < 0 ? 60 : gap;
    }

    public int getFour() {
        return four;
    }

    public int getCurrentRedPacketSeq() {
        return currentRedPacketSeq;
    }

    public int getFive() {
        return five;
    }

    public int getThere() {
        return there;
    }

    public int getTwo() {
        return two;
    }

    public int getOnce() {
        return once;
    }

    public void setFive(int five) {
        this.five = five;
    }

    public void setThere(int there) {
        this.there = there;
    }

    public void setOnce(int once) {
        this.once = once;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setCurrentRedPacketSeq(int currentRedPacketSeq) {
        this.currentRedPacketSeq = currentRedPacketSeq;
    }

    public void setFour(int four) {
        this.four = four;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    /**
     * Returns null for empty input or text that is not a JSON object; otherwise every field is
     * set, even if the object has none of these keys.
     */
    public static RedPacketConfig parse(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            RedPacketConfig redPacketConfig = new RedPacketConfig();
            // optInt yields 0 for an absent or non-numeric key, so each int field defaults to 0
            // rather than failing the parse.
            redPacketConfig.setCurrentRedPacketSeq(jsonObject.optInt("currentRedPacketSeq"));
            // optString never returns null, so getDocuments is non-null after parse.
            redPacketConfig.setDocuments(jsonObject.optString("documents"));
            redPacketConfig.setFive(jsonObject.optInt("five"));
            redPacketConfig.setFour(jsonObject.optInt("four"));
            // A missing gap therefore becomes 0, which getGap keeps, since only values below zero,
            // such as -5, are replaced.
            redPacketConfig.setGap(jsonObject.optInt("gap"));
            redPacketConfig.setOnce(jsonObject.optInt("once"));
            redPacketConfig.setProbability(jsonObject.optInt("probability"));
            // The key is read as there, matching the field and accessor names.
            redPacketConfig.setThere(jsonObject.optInt("there"));
            redPacketConfig.setTwo(jsonObject.optInt("two"));

            return redPacketConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setDocuments(String documents) {
        this.documents = documents;
    }
}
