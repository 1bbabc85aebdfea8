/*
 * Describes one prize of a lottery activity and passes it between Android components as a
 * Parcelable: its id, the activity it belongs to, its type codes, value, name and picture. It is
 * built from an already-parsed JSONObject. writeToParcel and the Parcel constructor must keep the
 * same seven-field order.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class LotteryPrizeConfigBean implements Parcelable {
    private String picUrl;//图片地址
    private int activityId;//抽奖活动配置id
    private int id;//抽奖奖品配置id
    private int type;//奖品类型
    private int targetType;//目标类型
    /**
     * Kept as a double so a fractional prize value survives. The setter takes an int, so only
     * whole values can be set through it.
     */
    private double value;//奖品值
    private String name;//奖品名称

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public LotteryPrizeConfigBean() {
    }

    public int getId() {
        return id;
    }

    public double getValue() {
        return value;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields back in this same order. value travels as a
        // double, so its fraction is kept across the parcel.
        dest.writeInt(this.activityId);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.picUrl);
        dest.writeInt(this.targetType);
        dest.writeInt(this.type);
        dest.writeDouble(this.value);
    }

    protected LotteryPrizeConfigBean(Parcel in) {
        this.activityId = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.picUrl = in.readString();
        this.targetType = in.readInt();
        this.type = in.readInt();
        this.value = in.readDouble();
    }

    public static final Creator<LotteryPrizeConfigBean> CREATOR = new Creator<LotteryPrizeConfigBean>() {
        @Override
        public LotteryPrizeConfigBean createFromParcel(Parcel source) {
            return new LotteryPrizeConfigBean(source);
        }

        @Override
        public LotteryPrizeConfigBean[] newArray(int size) {
            return new LotteryPrizeConfigBean[size];
        }
    };


    /**
     * Takes a JSONObject rather than a string, so no parse exception can happen here, and a null
     * object gives null. Missing integer keys become 0 and missing text keys an empty string.
     */
    public static LotteryPrizeConfigBean fromJson(JSONObject jsonObject){
        if (jsonObject==null) {
            return null;
        }
        LotteryPrizeConfigBean configBean = new LotteryPrizeConfigBean();
        configBean.setActivityId(jsonObject.optInt("activityId"));
        configBean.setId(jsonObject.optInt("id"));
        configBean.setName(jsonObject.optString("name"));
        configBean.setPicUrl(jsonObject.optString("picUrl"));
        configBean.setTargetType(jsonObject.optInt("targetType"));
        configBean.setType(jsonObject.optInt("type"));
        // Assigned directly instead of through setValue, so the double from optDouble is not cut
        // to an int; for example, 1.5 stays 1.5. A missing key gives NaN.
        configBean.value = jsonObject.optDouble("value");
        return configBean;
    }
}
