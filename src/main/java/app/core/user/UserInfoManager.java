/*
 * Keeps the current user's profile in memory and mirrors it to an encrypted preference entry. The
 * single instance, created on the first getInstance call, decrypts and parses that entry. It
 * caches the user id and two numbers taken from the profile's check-in part. Setters write changes
 * into the profile object, then re-encrypt and store the whole profile as JSON. Getters return 0
 * or an empty string when no profile is present.
 */
package app.core.user;

import android.text.TextUtils;

import com.to.base.common.CryptUtils;
import com.to.base.common.DeviceUtils;
import com.to.base.common.Logger;
import com.to.base.common.PreferenceStore;
import com.to.base.network2.CheckinUserInfo;
import com.to.base.network2.WechatUserInfo;

public class UserInfoManager {

    private static final String TAG = "UserInfoManager";
    private WechatUserInfo userInfo;
    private float amount;
    private int level;
    private String userId;

    public static UserInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * the constructor exactly once, even when several threads call it.
     */
    private static class InstanceHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    public String getUserId() {
        return userId;
    }
    public WechatUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 初始化
     */
    private UserInfoManager() {
        Logger.logDebug("ToSdk", "UserInfoManager init start");
        // This read and decrypt run on whichever thread first calls getInstance.
        String userInfoStr = CryptUtils.decrypt(PreferenceStore.forName("sp_name_withdraw")
                .getString("sp_key_user_info"));

        Logger.logDebug("ToSdk", TAG, "userInfoStr empty = " + TextUtils.isEmpty(userInfoStr));
        if (!TextUtils.isEmpty(userInfoStr)) {
            userInfo = WechatUserInfo.fromJson(userInfoStr);
            if (userInfo != null) {
                userId = userInfo.getAppUserId();
                if (userInfo.getCheckinUserInfo() != null) {
                    // amount and level are cached copies of two string fields of the check-in
                    // part, parsed here; they stay 0 when the stored profile has no check-in part.
                    amount = DeviceUtils.parseFloat(userInfo.getCheckinUserInfo().getLeftRedpacket());
                    level = DeviceUtils.parseInt(userInfo.getCheckinUserInfo().getLeftGold());
                }
            }
        }
        Logger.logDebug("ToSdk", "UserInfoManager init end");
    }

    /**
     * 更新用户信息
     */
    public void setLevel(int level) {
        this.level = level;
        // Without a profile or a check-in part, only the cached field changes and nothing is
        // stored, so the value is lost on restart.
        if (userInfo != null && userInfo.getCheckinUserInfo() != null) {
            // Example: level 25 is stored as the string "25" and parsed back into the cache on the
            // next load.
            userInfo.getCheckinUserInfo().setLeftGold(String.valueOf(level));
            PreferenceStore.forName("sp_name_withdraw").setString("sp_key_user_info",
                    CryptUtils.encrypt(userInfo.toJson()));
        }
    }

    public void setAmount(float amount) {
        this.amount = amount;
        if (userInfo != null && userInfo.getCheckinUserInfo() != null) {
            userInfo.getCheckinUserInfo().setLeftRedpacket(String.valueOf(amount));
            PreferenceStore.forName("sp_name_withdraw").setString("sp_key_user_info",
                    CryptUtils.encrypt(userInfo.toJson()));
        }
    }

    /**
     * 设置完整的用户信息
     *
     * @param info 用户信息实体
     */
    public void setUserInfo(WechatUserInfo info) {
        this.userInfo = info;
        // info must not be null, because it is dereferenced here; the user id is not taken from
        // it.
        if (userInfo.getCheckinUserInfo() != null) {
            amount = DeviceUtils.parseFloat(userInfo.getCheckinUserInfo().getLeftRedpacket());
            level = DeviceUtils.parseInt(userInfo.getCheckinUserInfo().getLeftGold());
        } else {
            amount = 0.0f;
            level = 0;
        }
        PreferenceStore.forName("sp_name_withdraw").setString("sp_key_user_info",
                CryptUtils.encrypt(userInfo.toJson()));
    }

    public void updateUserInfo(CheckinUserInfo userInfoResult) {
        if (userInfo != null && userInfoResult != null) {
            // Replaces the whole check-in part and refreshes both cached numbers from it; a null
            // result or a missing profile leaves everything unchanged.
            userInfo.setCheckinUserInfo(userInfoResult);
            amount = DeviceUtils.parseFloat(userInfoResult.getLeftRedpacket());
            level = DeviceUtils.parseInt(userInfoResult.getLeftGold());
            PreferenceStore.forName("sp_name_withdraw").setString("sp_key_user_info",
                    CryptUtils.encrypt(userInfo.toJson()));
        }
    }

    public boolean isLoggedIn() {
        // Both the nickname and the open id must be non-empty.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getWechatNickname())
                && !TextUtils.isEmpty(userInfo.getWechatOpenId());
    }

    /**
     * 清理数据
     */
    public void clear() {
        userInfo = null;
        level = 0;
        amount = 0.0f;
        // Removes the stored entry as well, so the next load finds no profile.
        PreferenceStore.forName("sp_name_withdraw").removeKeys("sp_key_user_info");
    }

    public double getScore() {
        return userInfo != null && userInfo.getCheckinUserInfo() != null ? userInfo.getCheckinUserInfo().getLeftCost() : 0;
    }

    public boolean isVip() {
        // True only when the check-in part's isNewUserRedPacket flag equals 1, which persist sets.
        return userInfo != null && userInfo.getCheckinUserInfo() != null
                && userInfo.getCheckinUserInfo().getIsNewUserRedPacket() == 1;
    }

    public String getNickname() {
        return userInfo != null ? userInfo.getWechatNickname() : "";
    }

    public int getStatus() {
        return userInfo != null && userInfo.getCheckinUserInfo() != null
                ? userInfo.getCheckinUserInfo().getTotalLoginDays() : 0;
    }

    public int getType() {
        return userInfo != null && userInfo.getCheckinUserInfo() != null
                ? userInfo.getCheckinUserInfo().getContinuousCheckinDays() : 0;
    }

    public double getBalance() {
        return userInfo != null && userInfo.getCheckinUserInfo() != null ? DeviceUtils.parseDouble(
            userInfo.getCheckinUserInfo().getNewLeftRedpacket()) : 0;
    }

    public float getAmount() {
        return amount;
    }

    public int getLevel() {
        return level;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void persist() {
        if (userInfo != null && userInfo.getCheckinUserInfo() != null) {
            // After this call, isVip returns true; the change is stored only when a check-in part
            // exists.
            userInfo.getCheckinUserInfo().setIsNewUserRedPacket(1);
            PreferenceStore.forName("sp_name_withdraw").setString("sp_key_user_info",
                    CryptUtils.encrypt(userInfo.toJson()));
        }
    }
}
