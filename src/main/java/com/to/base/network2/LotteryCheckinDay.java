/*
 * Holds one day of a lottery check-in calendar, built from a JSON object by fromJson, with that
 * day's prize nested as a LotteryPrizeConfigBean.
 */
package com.to.base.network2;

import org.json.JSONObject;

public class LotteryCheckinDay {

    private int day;
    private int prizeConfigId;
    private int activityId;
    private boolean checked;
    private String name;
    private int id;
    private LotteryPrizeConfigBean drawPrizeConfig;

    public int getDay() {
        return day;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrizeConfigId() {
        return prizeConfigId;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setPrizeConfigId(int prizeConfigId) {
        this.prizeConfigId = prizeConfigId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public LotteryPrizeConfigBean getDrawPrizeConfig() {
        return drawPrizeConfig;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDrawPrizeConfig(LotteryPrizeConfigBean drawPrizeConfig) {
        this.drawPrizeConfig = drawPrizeConfig;
    }

    /**
     * Returns null only for a null object. Any missing key gives the opt default, 0 for ints,
     * false for checked and an empty string for name, so an entry without "day" reads as day 0.
     */
    public static LotteryCheckinDay fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        LotteryCheckinDay checkinDay = new LotteryCheckinDay();
        checkinDay.setActivityId(jsonObject.optInt("activityId"));
        checkinDay.setDay(jsonObject.optInt("day"));
        checkinDay.setId(jsonObject.optInt("id"));
        // The JSON key is "isChecked" while the field is checked; the key must stay as written for
        // the flag to be read.
        checkinDay.setChecked(jsonObject.optBoolean("isChecked"));
        checkinDay.setName(jsonObject.optString("name"));
        checkinDay.setPrizeConfigId(jsonObject.optInt("prizeConfigId"));
        // optJSONObject yields null when drawPrizeConfig is missing or is not an object, and that
        // null is passed on to LotteryPrizeConfigBean.fromJson.
        LotteryPrizeConfigBean bean = LotteryPrizeConfigBean.fromJson(jsonObject.optJSONObject("drawPrizeConfig"));
        checkinDay.setDrawPrizeConfig(bean);
        return checkinDay;
    }
}
