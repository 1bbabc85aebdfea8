/*
 * Callback handing over a UserInfo once it is available.
 */
package long_.final_.withdraw;

public interface UserInfoCallback {
    void onUserInfo(UserInfo userInfo);
}
