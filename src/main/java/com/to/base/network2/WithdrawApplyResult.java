/*
 * Holds the server's reply to a withdrawal request and passes it between Android components as a
 * Parcelable: order id and status, amount, apply time and polling hints. It is parsed from a JSON
 * string using the key names in the KEY_ constants. writeToParcel and the Parcel constructor share
 * one seven-field order that must stay in step.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawApplyResult implements Parcelable {

    private static final String KEY_IS_POLL = "isPoll";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_POLL_NUM = "pollNum";
    private static final String KEY_INCOME = "income";
    private static final String KEY_APPLY_TIME = "applyTime";
    private static final String KEY_ORDER_STATUS = "orderStatus";
    private static final String KEY_ORDER_STATUS_NAME = "orderStatusName";

    /**
     * Kept as the raw integer from JSON. isPoll() treats only 1 as true, so 0, 2 or a missing key
     * all read as false.
     */
    private int isPoll;
    private String orderId;
    private int pollNum;
    private String income;//提现钱数
    /**
     * Read with optLong and parcelled as a long, so large numeric times are not cut down to an
     * int.
     */
    private long applyTime;
    private int orderStatus; //提现状态
    private String orderStatusName; //订单状态名称

    public WithdrawApplyResult() {
    }


    /**
     * Reads fields in the order writeToParcel wrote them. A change to one side needs the same
     * change to the other, or later fields will be read wrongly.
     */
    protected WithdrawApplyResult(Parcel in) {
        this.isPoll = in.readInt();
        this.orderId = in.readString();
        this.pollNum = in.readInt();
        this.income = in.readString();
        this.applyTime = in.readLong();
        this.orderStatus = in.readInt();
        this.orderStatusName = in.readString();
    }

    /**
     * Returns null for empty input or for text that is not a JSON object. Missing keys fall back
     * to 0 for numbers and empty strings for text; for example, {"orderId":"A1"} gives orderId
     * "A1", pollNum 0 and income "".
     */
    public static WithdrawApplyResult fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            WithdrawApplyResult withdrawApplyResult = new WithdrawApplyResult();
            withdrawApplyResult.setIsPoll(jsonObject.optInt(KEY_IS_POLL));
            withdrawApplyResult.setOrderId(jsonObject.optString(KEY_ORDER_ID));
            withdrawApplyResult.setPollNum(jsonObject.optInt(KEY_POLL_NUM));
            withdrawApplyResult.setIncome(jsonObject.optString(KEY_INCOME));
            withdrawApplyResult.setApplyTime(jsonObject.optLong(KEY_APPLY_TIME));
            withdrawApplyResult.setOrderStatus(jsonObject.optInt(KEY_ORDER_STATUS));
            withdrawApplyResult.setOrderStatusName(jsonObject.optString(KEY_ORDER_STATUS_NAME));

            return withdrawApplyResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isPoll);
        dest.writeString(this.orderId);
        dest.writeInt(this.pollNum);
        dest.writeString(this.income);
        dest.writeLong(this.applyTime);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.orderStatusName);
    }

    /**
     * Android looks up this public static CREATOR to recreate instances from a parcel.
     */
    public static final Creator<WithdrawApplyResult> CREATOR = new Creator<WithdrawApplyResult>() {
        @Override
        public WithdrawApplyResult createFromParcel(Parcel source) {
            return new WithdrawApplyResult(source);
        }

        @Override
        public WithdrawApplyResult[] newArray(int size) {
            return new WithdrawApplyResult[size];
        }
    };

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public int getPollNum() {
        return pollNum;
    }

    public void setPollNum(int pollNum) {
        this.pollNum = pollNum;
    }

    /**
     * Derived from the stored integer rather than a boolean field, so setIsPoll(1) makes this true
     * and any other value makes it false.
     */
    public boolean isPoll() {
        return isPoll == 1;
    }

    public void setIsPoll(int isPoll) {
        this.isPoll = isPoll;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }
}
