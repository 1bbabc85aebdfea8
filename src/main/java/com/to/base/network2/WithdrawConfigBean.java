/*
 * Describes one withdrawal option offered to the user: amount and coin cost, type, advertising
 * requirement, eligibility conditions, order state and apply-count limits. It is built from an
 * already-parsed JSONObject and implements Serializable, so whole instances can go through Java
 * serialization. Integer constants name codes for the type, the condition type and the apply-limit
 * type. Within this class only the APPLY_TYPE_ values are checked, by isUserApplyTypeLimit.
 */
package com.to.base.network2;

import java.io.Serializable;

import org.json.JSONObject;

public class WithdrawConfigBean implements Serializable {

    /**
     * Public type codes. Nothing in this class checks typeValue against them.
     */
    public static final int TYPE_COINS = 1;
    public static final int TYPE_CASH = 2;
    public static final int TYPE_CHECK_IN = 3;//签到
    public static final int TYPE_RED_PACKET = 4;//红包
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;

    /**
     * Condition codes. conditionType is stored as received and is not checked against these
     * values.
     */
    public static final int CONDITION_TYPE_NONE=0;
    public static final int CONDITION_TYPE_LEVEL=1;
    public static final int CONDITION_TYPE_ACTIVE=2;


    /**
     * Apply-limit codes that match the 0/1/2 meanings noted on userApplyType. isUserApplyTypeLimit
     * tests against DAY and ALL.
     */
    public static final int APPLY_TYPE_NONE=0;
    public static final int APPLY_TYPE_DAY=1;
    public static final int APPLY_TYPE_ALL=2;

    private String adIcon;//广告icon

    private String adId; //广告id

    /**
     * An integer flag as sent by the server; it is not turned into a boolean here.
     */
    private int adIsWatchFirst;//是否需要先看广告

    private String appId; //应用id

    private int applyCount;

    private String gold; //金币数

    private String goneMessage;

    private String id;

    private String income;

    private int isNewUser; //是否是新用户

    private String typeName; //提现类型名称

    private int typeValue; //提现类型值

    private int leftCount;//今天提现剩余次数

    private int withdrawDay;

    /**
     * Filled from the JSON key grade, not userLevel, so a payload that carries only userLevel
     * leaves this at 0.
     */
    private int userLevel;//用户等级

    private int loginDay; //登录天数

    private int orderStatus;//订单状态

    private String orderStatusName;//订单状态名

    private String goneResetMessage;

    private int conditionType;//条件类型

    private int ctActiveDay;//需要的活跃天数

    private String ctEventName;//事件名

    private int ctFinishValue;//需要完成活跃值


    private String cornerUrl;//角标图片url

    // 0:无限制  1: 每日限制  2:全部限制
    private int userApplyType;

    // 每日
    private int userApplyDay;

    /**
     * These limit counters are stored as received. Nothing in this class compares them, so callers
     * decide how userApplyCount and userApplyRestCount relate to userApplyType.
     */
    private int userApplyCount;

    private int userApplyRestCount;

    public int getUserApplyDay() {
        return userApplyDay;
    }

    public int getUserApplyCount() {
        return userApplyCount;
    }

    public int getUserApplyRestCount() {
        return userApplyRestCount;
    }

    public int getUserApplyType() {
        return userApplyType;
    }

    /**
     * True only for APPLY_TYPE_DAY (1) and APPLY_TYPE_ALL (2). A value of 0, a missing key, or an
     * unknown code such as 3 all count as no limit.
     */
    public boolean isUserApplyTypeLimit() {
        return userApplyType == APPLY_TYPE_DAY || userApplyType == APPLY_TYPE_ALL;
    }

    /**
     * Public no-argument constructor, so fromJson can create an empty instance. All fields start
     * as null or 0.
     */
    public WithdrawConfigBean() {
    }

    /**
     * Takes an already-parsed object, so there is no parse failure path, and null input returns
     * null. Missing keys become 0 or an empty string; for example, {"typeValue":2} gives typeValue
     * 2, leftCount 0 and gold "".
     */
    public static WithdrawConfigBean fromJson(JSONObject jsonObject){
        if (jsonObject == null) return null;
        WithdrawConfigBean configBean = new WithdrawConfigBean();
        configBean.setAdIcon(jsonObject.optString("adIcon"));
        configBean.setAdId(jsonObject.optString("adId"));
        configBean.setAdIsWatchFirst(jsonObject.optInt("adIsWatchFirst"));
        configBean.setAppId(jsonObject.optString("appId"));
        configBean.setApplyCount(jsonObject.optInt("applyCount"));
        configBean.setGold(jsonObject.optString("gold"));
        configBean.setGoneMessage(jsonObject.optString("goneMessage"));
        configBean.setId(jsonObject.optString("id"));
        configBean.setIncome(jsonObject.optString("income"));
        configBean.setIsNewUser(jsonObject.optInt("isNewUser"));
        configBean.setTypeName(jsonObject.optString("typeName"));
        configBean.setTypeValue(jsonObject.optInt("typeValue"));
        configBean.setLeftCount(jsonObject.optInt("leftCount"));
        configBean.setWithdrawDay(jsonObject.optInt("withdrawDay"));
        configBean.setUserLevel(jsonObject.optInt("grade"));
        // The fields from here on have no setters, so they are assigned directly on the new
        // instance.
        configBean.loginDay = jsonObject.optInt("loginDay");
        configBean.orderStatus = jsonObject.optInt("orderStatus");
        configBean.orderStatusName = jsonObject.optString("orderStatusName");
        configBean.goneResetMessage = jsonObject.optString("goneResetMessage");
        configBean.conditionType = jsonObject.optInt("conditionType");
        configBean.ctActiveDay = jsonObject.optInt("ctActiveDay");
        configBean.ctEventName = jsonObject.optString("ctEventName");
        configBean.ctFinishValue = jsonObject.optInt("ctFinishValue");
        configBean.cornerUrl = jsonObject.optString("cornerUrl");
        // 0:无限制  1: 每日限制  2:全部限制
        configBean.userApplyType = jsonObject.optInt("userApplyType");
        configBean.userApplyDay = jsonObject.optInt("userApplyDay");
        configBean.userApplyCount = jsonObject.optInt("userApplyCount");
        configBean.userApplyRestCount = jsonObject.optInt("userApplyRestCount");
        return configBean;
    }

    public String getCornerUrl() {
        return cornerUrl;
    }

    public int getConditionType() {
        return conditionType;
    }

    public int getCtActiveDay() {
        return ctActiveDay;
    }

    public String getCtEventName() {
        return ctEventName;
    }

    public String getGoneResetMessage() {
        return goneResetMessage;
    }

    public int getLoginDay() {
        return loginDay;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public int getWithdrawDay() {
        return withdrawDay;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getCtFinishValue() {
        return ctFinishValue;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setWithdrawDay(int withdrawDay) {
        this.withdrawDay = withdrawDay;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdIsWatchFirst() {
        return adIsWatchFirst;
    }

    public String getAppId() {
        return appId;
    }

    public int getApplyCount() {
        return applyCount;
    }

    /**
     * gold is returned as the server's text, not as a number, so no numeric parsing or rounding
     * happens here.
     */
    public String getGold() {
        return gold;
    }

    public String getGoneMessage() {
        return goneMessage;
    }

    public String getId() {
        return id;
    }

    /**
     * income is also kept as text, so it is returned just as it appeared in the JSON.
     */
    public String getIncome() {
        return income;
    }

    /**
     * Returns the raw integer flag, not a boolean, so callers must compare it to a code
     * themselves.
     */
    public int getIsNewUser() {
        return isNewUser;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdIsWatchFirst(int adIsWatchFirst) {
        this.adIsWatchFirst = adIsWatchFirst;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setGoneMessage(String goneMessage) {
        this.goneMessage = goneMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }
}
