/*
 * Callback delivering either a loaded UserInfo or an error message.
 */
package long_.final_.withdraw;

public interface DetailCallback {
    void onError(String errorMsg);

    void onUserInfo(UserInfo userInfo);
}
