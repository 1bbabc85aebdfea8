/*
 * Holds one lottery activity's settings and carries them between Android components as a
 * Parcelable: its time window, on/off status, counting limits, prize display text and images, A/B
 * test flags and rule link. Instances come either from fromJson, which parses a server JSON
 * string, or from the Parcel constructor that CREATOR calls after writeToParcel has flattened
 * them. The write and read sides share one fixed field order, so both must be changed together.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryActivityConfig implements Parcelable {

    private int id;
    private String appId;
    private String startTime;
    private String endTime;
    /**
     * Written to the parcel as a single byte, 1 for true and 0 for false. It is parsed from JSON
     * with optBoolean, so a missing key means false.
     */
    private boolean status;
    private int addCountLimit;

    private String title;
    private String prizeName;
    private String prizePicUrl;
    private String headerPicUrl;
    private String footerExplainDesc;
    private int finishValue;

    /**
     * Flattened to a byte in the same way as status. The abTestStatus field next to it is kept as
     * free text.
     */
    private boolean abTest;
    private String abTestStatus;
    private String ruleUrl;

    public String getEndTime() {
        return endTime;
    }

    public String getAppId() {
        return appId;
    }

    public int getFinishValue() {
        return finishValue;
    }

    public String getPrizePicUrl() {
        return prizePicUrl;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public boolean isAbTest() {
        return abTest;
    }

    public String getAbTestStatus() {
        return abTestStatus;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPrizePicUrl(String prizePicUrl) {
        this.prizePicUrl = prizePicUrl;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setAbTest(boolean abTest) {
        this.abTest = abTest;
    }

    public void setAbTestStatus(String abTestStatus) {
        this.abTestStatus = abTestStatus;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFinishValue(int finishValue) {
        this.finishValue = finishValue;
    }

    public void setAddCountLimit(int addCountLimit) {
        this.addCountLimit = addCountLimit;
    }

    public int getAddCountLimit() {
        return addCountLimit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getId() {
        return id;
    }

    public String getHeaderPicUrl() {
        return headerPicUrl;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public String getFooterExplainDesc() {
        return footerExplainDesc;
    }

    /**
     * Leaves every field at its Java default: null strings, 0 and false. fromJson relies on this
     * no-argument constructor and then fills the fields.
     */
    public LotteryActivityConfig() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence of writes is the parcel format. The Parcel constructor reads the same
        // fifteen fields in the same order, so adding or moving a field on one side only would
        // shift every later read onto the wrong value or type.
        dest.writeInt(this.id);
        dest.writeString(this.appId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeInt(this.addCountLimit);
        dest.writeString(this.title);
        dest.writeString(this.prizeName);
        dest.writeString(this.prizePicUrl);
        dest.writeString(this.headerPicUrl);
        dest.writeInt(this.finishValue);
        dest.writeByte(this.abTest ? (byte) 1 : (byte) 0);
        dest.writeString(this.abTestStatus);
        dest.writeString(this.ruleUrl);
        dest.writeString(this.footerExplainDesc);
    }


    /**
     * Mirrors writeToParcel field for field. Any nonzero byte becomes true, so the 1 or 0 written
     * for status and abTest comes back unchanged.
     */
    protected LotteryActivityConfig(Parcel in) {
        this.id = in.readInt();
        this.appId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.status = in.readByte() != 0;
        this.addCountLimit = in.readInt();
        this.title = in.readString();
        this.prizeName = in.readString();
        this.prizePicUrl = in.readString();
        this.headerPicUrl = in.readString();
        this.finishValue = in.readInt();
        this.abTest = in.readByte() != 0;
        this.abTestStatus = in.readString();
        this.ruleUrl = in.readString();
        this.footerExplainDesc = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances and arrays when unparcelling, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<LotteryActivityConfig> CREATOR = new Creator<LotteryActivityConfig>() {
        @Override
        public LotteryActivityConfig createFromParcel(Parcel source) {
            return new LotteryActivityConfig(source);
        }

        @Override
        public LotteryActivityConfig[] newArray(int size) {
            return new LotteryActivityConfig[size];
        }
    };


    /**
     * Returns null for an empty string or for text that is not a JSON object, instead of throwing.
     * Missing keys fall back to the opt defaults: text fields become empty strings rather than
     * null, numbers become 0 and booleans false.
     */
    public static LotteryActivityConfig fromJson(String json){
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            LotteryActivityConfig configBean = new LotteryActivityConfig();
            JSONObject jsonObject = new JSONObject(json);
            configBean.setId(jsonObject.optInt("id"));
            configBean.setAppId(jsonObject.optString("appId"));
            configBean.setStartTime(jsonObject.optString("startTime"));
            configBean.setEndTime(jsonObject.optString("endTime"));
            configBean.setStatus(jsonObject.optBoolean("status"));
            configBean.setAddCountLimit(jsonObject.optInt("addCountLimit"));
            configBean.setTitle(jsonObject.optString("title"));
            configBean.setPrizeName(jsonObject.optString("prizeName"));
            configBean.setPrizePicUrl(jsonObject.optString("prizePicUrl"));
            // headerPicUrl, ruleUrl and footerExplainDesc have no setters, so they are assigned
            // directly on the new instance.
            configBean.headerPicUrl = jsonObject.optString("headerPicUrl");
            configBean.setFinishValue(jsonObject.optInt("finishValue"));
            configBean.setAbTest(jsonObject.optBoolean("abTest"));
            configBean.setAbTestStatus(jsonObject.optString("abTestStatus"));
            configBean.ruleUrl = jsonObject.optString("ruleUrl");
            configBean.footerExplainDesc = jsonObject.optString("footerExplainDesc");
            return configBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
