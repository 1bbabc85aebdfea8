/*
 * Snapshot of the current user, built from an optional WechatUserInfo. With it, the id, nickname,
 * avatar and check-in stats are copied once in the constructor; without it, only the id is taken
 * from SdkApi and the rest keep their defaults. The numeric user id is derived from the id on
 * first request and cached. The newbie red packet and new-user flags are not stored but read from
 * other classes' static state on each call, so they can change between calls.
 */
package long_.final_.withdraw;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.user.UserInfoManager;

import com.to.base.common.Logger;
import com.to.base.network2.HttpRequester;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;

public class UserInfo {
    private String userId;
    private String userNumId;
    /**
     * Default to empty, not null, and stay empty when no WechatUserInfo is passed.
     */
    private String userName = "";
    private String userAvatar = "";
    private boolean bindWechat;

    private boolean signedToday;
    private int signDays;
    private boolean finishedNewbieWithdraw;

    private int loginDays;

    public UserInfo(boolean bindWechat, WechatUserInfo wechatUserInfo) {
        this.bindWechat = bindWechat;
        if (wechatUserInfo != null) {
            this.setUserId(wechatUserInfo.getAppUserId());
            userName = wechatUserInfo.getWechatNickname();
            userAvatar = wechatUserInfo.getWechatHeadImgurl();
            // Check-in fields are filled only when the nested check-in info exists, otherwise they
            // stay false or 0; for the flags only the value 1 counts as true.
            if (wechatUserInfo.getCheckinUserInfo() != null) {
                signedToday = wechatUserInfo.getCheckinUserInfo().getIsTodayCheckin() == 1;
                signDays = wechatUserInfo.getCheckinUserInfo().getContinuousCheckinDays();
                finishedNewbieWithdraw = wechatUserInfo.getCheckinUserInfo().getIsNewUserWithdraw() == 1;
                loginDays = wechatUserInfo.getCheckinUserInfo().getTotalLoginDays();
            }
        } else {
            this.setUserId(SdkApi.getAppUserId());
        }
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 由用户Id末8位（十六进制）生成8位数字Id
     */
    private void generateUserNumId() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Uses the last 8 characters, so userId must be at least 8 long or substring throws. E.g.
        // a suffix of 0000ffff parses as 65535, is padded with 8s to 8865535, and since 65535 % 5
        // is 0, a 1 is inserted at index 3, giving 88615535.
        String subUserId = this.userId.substring(this.userId.length() - 8);
        Logger.logDebug("kiko","subUserId", subUserId);
        long tempUserId = 0;
        try {
            tempUserId = Long.parseLong(subUserId, 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String userNumIdStr = String.valueOf(tempUserId);

        int len = userNumIdStr.length();
        if (len < 7) {
            for (int i = 0; i < (7 - len); i++) {
                userNumIdStr = "8" + userNumIdStr;
            }
        } else if (len > 7) {
            // Longer values keep their last 7 digits, so before the insertion the string is 7
            // digits long either way.
            userNumIdStr = userNumIdStr.substring(len - 7);
        }
        String[] prefixes = {"1", "3", "4", "7", "8"};
        int pre = (int) (tempUserId % 5);
        StringBuilder sb = new StringBuilder(userNumIdStr);
        sb.insert(3, prefixes[pre]);
        this.userNumId = sb.toString();
    }

    public int getLoginDays() {
        return loginDays;
    }

    public boolean isFinishedNewbieWithdraw() {
        return finishedNewbieWithdraw;
    }

    public boolean isNewbieRedPacketReceived() {
        return UserInfoManager.getInstance().isVip();
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSignedToday() {
        return signedToday;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public boolean isNewUser() {
        return HttpRequester.loggingEnabled;
    }

    public String getUserNumId() {
        // Generated once and cached; if userId is empty, it stays null and null is returned.
        if (TextUtils.isEmpty(this.userNumId)) {
            generateUserNumId();
        }
        return userNumId;
    }

    @NonNull
    @Override
    public String toString() {
        // Calls getUserNumId, so printing may generate and cache the numeric id.
        return "用户Id:" + userId + "\n" +
                "用户数字Id:" + getUserNumId() + "\n" +
                "是否新用户:" + isNewUser() + "\n" +
                "是否绑定微信:" + bindWechat + "\n" +
                "是否领取新人现金红包:" + isNewbieRedPacketReceived() + "\n" +
                "用户名:" + userName + "\n" +
                "用户头像:" + userAvatar + "\n" +
                "今天是否已签到:" + signedToday + "\n" +
                "签到天数:" + signDays + "\n" +
                "是否完成新手提现:" + finishedNewbieWithdraw + "\n" +
                "登录天数:" + loginDays;
    }

    public int getSignDays() {
        return signDays;
    }
}
