/*
 * Finishes a WeChat sign-in. The WeChat SDK delivers its auth response to this activity, which
 * trades the returned code for an access token, fetches the WeChat profile, then asks the SDK
 * backend to bind that profile to the current user. onCreate hands the launching intent to the
 * IWXAPI, which calls onResp. On success, onResp shows a spinner and chains requestAccessToken,
 * requestUserInfo and bindWxUser, each starting the next from its HTTP success callback, with the
 * userInfo field carrying the profile into the bind step. Every path ends by finishing the
 * activity; a successful bind stores the server's user info and broadcasts action_wx_login.
 */
package wechat.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.common.Logger;
import com.to.base.common.ToastUtil;
import com.to.base.network.HttpCallback;
import com.to.base.network.HttpRequester;
import com.to.base.network2.EventParams;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;

import java.util.ArrayList;

import app.action.channel.ActionManager;
import app.core.install.SdkSession;
import app.core.user.UserInfoManager;
import sdk.core.withdraw.WithdrawManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the WeChat SDK's event handler through onReq and onResp, and as the backend bind
 * listener through onSuccess and onFailure(int, String); bindWxUser passes this object as that
 * listener.
 */
public class WxEntryActivity extends Activity implements IWXAPIEventHandler, Listener<String> {

    /**
     * Created in onCreate with the same app id value that requestAccessToken later sends as appid.
     */
    private IWXAPI api;
    /**
     * Reason labels sent as param1 of the reported event so each failure stage can be told apart:
     * user deny and user cancel come from onResp, access token and user info from the HTTP steps,
     * and bind user from onFailure(int, String).
     */
    private static final String errUserDeny = "err_user_deny";
    private static final String errUserCancel = "err_user_cancel";
    private static final String errGetAccessToken = "err_get_access_token";
    private static final String errGetUserInfo = "err_get_user_info";
    private static final String errDoBindUser = "err_do_bind_user";
    /**
     * Only assigned once the auth code arrives, so dismissProgressDialog must tolerate it still
     * being null on other paths.
     */
    private ProgressDialog progressDialog;
    /**
     * Written by requestUserInfo's success callback and read by bindWxUser right after; it stays
     * null if the profile response is empty or not valid JSON.
     */
    private WxUserInfo userInfo;

    private void showProgressDialog() {
        // Not cancelable by Back or by an outside touch, so the user stays on this screen until
        // one of the request callbacks dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式
        progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
        progressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        progressDialog.setTitle("提示");
        progressDialog.setMessage("登录中，请稍后");
        progressDialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The SDK handle is built before handleIntent, because handleIntent needs it to route the
        // response back to this activity.
        api = WXAPIFactory.createWXAPI(this, SdkSession.primaryConfig, false);
        // Parses the intent WeChat launched this activity with and calls onReq or onResp on this
        // object.
        api.handleIntent(getIntent(), this);
        Logger.logDebug("ToSdk", "ToWithdrawManager", "ToWXEntryActivity onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebug("ToSdk", "ToWithdrawManager", "ToWXEntryActivity onDestroy");
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    private void dismissProgressDialog(){
        // The null check covers finish paths reached before showProgressDialog ran; isShowing
        // avoids dismissing a dialog that is already gone.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }


    @Override
    public void onSuccess(int code, String data) {
        // The server's bind response is parsed into the SDK's own user model; if parsing yields
        // null the stored user info is left unchanged, but the flow still finishes and broadcasts
        // as a success.
        WechatUserInfo info = WechatUserInfo.fromJson(data);
        if(info != null){
            UserInfoManager.getInstance().setUserInfo(info);
        }
        dismissProgressDialog();
        finish();
        // Registration is reported and the local broadcast sent after finish(); finish only
        // schedules teardown, so the context used for the broadcast is still valid here.
        ActionManager.getInstance().onRegister();
        LocalBroadcastManager
                .getInstance(WxEntryActivity.this)
                .sendBroadcast(new Intent("action_wx_login"));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.logDebug("ToSdk", "ToWithdrawManager", "errCode = " + baseResp.errCode, "errStr = " + baseResp.errStr);
        // Stays null for ERR_OK and for unlisted codes, so only a deny or a cancel produces the
        // event below.
        String errTypeStr = null;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                errTypeStr = errUserDeny;
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                errTypeStr = errUserCancel;
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The ERR_OK branch treats the response as a SendAuth response and takes its
                // one-time auth code, which is exchanged next.
                String code = ((SendAuth.Resp) baseResp).code;
                Logger.logDebug("ToSdk", "ToWithdrawManager", "code = " + code);
                showProgressDialog();
                requestAccessToken(code);
                break;
            // Any other error code closes the activity silently: no toast, no event and no
            // rewardCallback message.
            default:
                finish();
                break;
        }

        // Deny and cancel are reported with WeChat's errStr as param2, but unlike the later
        // failures they neither toast nor notify rewardCallback.
        if (errTypeStr != null) {
            EventParams eventParams = new EventParams.Builder()
                    .setEventId("1000000044")
                    .setParam1(errTypeStr)
                    .setParam2(baseResp.errStr)
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), eventParams, null);
        }
    }

    /** WeChat's sign-in service; the setting wechat.api.url points it elsewhere (README). */
    private static String wxApi() {
        // The system property wins when set; otherwise the public host is used, and both request
        // builders append their paths to whatever this returns.
        return System.getProperty("wechat.api.url", "https://api.weixin.qq.com");
    }

    /**
     * First network step: the auth code plus the app id and secret from SdkSession are sent to the
     * OAuth token endpoint, and the result feeds requestUserInfo.
     */
    private void requestAccessToken(String code) {
        Logger.logDebug("ToSdk", "ToWithdrawManager", "getAccessToken code = " + code);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(wxApi()).append("/sns/oauth2/access_token");
        stringBuilder.append("?appid=").append(SdkSession.primaryConfig);
        stringBuilder.append("&secret=").append(SdkSession.secondaryConfig);
        stringBuilder.append("&code=").append(code);
        stringBuilder.append("&grant_type=authorization_code");

        // the app secret is masked in the log
        Logger.logDebug("ToSdk", "ToWithdrawManager", "tokenUrl = " + stringBuilder.toString()
                .replace("&secret=" + SdkSession.secondaryConfig, "&secret=***"));
        HttpRequester.get(stringBuilder.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.logDebug("ToSdk", "ToWithdrawManager", "getAccessToken success");
                String accessToken = null;
                String openId = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields an empty string for a missing key, so a JSON error body
                    // without access_token still parses and moves on to requestUserInfo with empty
                    // values; only text that is not valid JSON goes to onFailure.
                    accessToken = jsonObject.optString("access_token");
                    openId = jsonObject.optString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reuses this callback's own failure path so a malformed body gets the same
                    // toast, rewardCallback message and event as a network failure; the return
                    // stops requestUserInfo from running.
                    onFailure(e.getMessage());
                    return;
                }
                requestUserInfo(accessToken, openId);
            }

            @Override
            public void onFailure(String msg) {
                Logger.logDebug("ToSdk", "ToWithdrawManager", "getAccessToken fail = " + msg);
                dismissProgressDialog();
                finish();
                ToastUtil.showToast("获取微信access token失败！");
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onMessage("获取微信access token失败！");
                    // Cleared after one message so the pending WithdrawManager caller hears of
                    // this login failure once and a later step cannot message it again.
                    WithdrawManager.rewardCallback = null;
                }
                EventParams eventParams = new EventParams.Builder()
                        .setEventId("1000000044")
                        .setParam1(errGetAccessToken)
                        .setParam2(msg)
                        .build();
                SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), eventParams, null);
            }
        });
    }

    /**
     * Second network step: the token and openid from the first response fetch the WeChat profile,
     * which is parsed into userInfo before binding.
     */
    private void requestUserInfo(String accessToken, String openId) {
        Logger.logDebug("ToSdk", "ToWithdrawManager", "getUserInfo",
                "openId = " + openId);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(wxApi()).append("/sns/userinfo");
        stringBuilder.append("?access_token=").append(accessToken);
        stringBuilder.append("&openid=").append(openId);

        // the access token is masked in the log
        Logger.logDebug("ToSdk", "ToWithdrawManager", "userInfoUrl = " + stringBuilder.toString()
                .replace("access_token=" + accessToken, "access_token=***"));

        HttpRequester.get(stringBuilder.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.logDebug("ToSdk", "ToWithdrawManager", "getUserInfo success = " + result);
                // WxUserInfo.fromJson returns null for an empty or unparsable body, and bindWxUser
                // then takes its failure branch.
                userInfo = WxUserInfo.fromJson(result);
                bindWxUser();
            }

            @Override
            public void onFailure(String msg) {
                Logger.logDebug("ToSdk", "ToWithdrawManager", "getUserInfo fail = " + msg);
                dismissProgressDialog();
                finish();
                ToastUtil.showToast("获取微信用户信息失败！");
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onMessage("获取微信用户信息失败！");
                    WithdrawManager.rewardCallback = null;
                }
                EventParams eventParams = new EventParams.Builder()
                        .setEventId("1000000044")
                        .setParam1(errGetUserInfo)
                        .setParam2(msg)
                        .build();
                SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), eventParams, null);
            }
        });
    }

    private void bindWxUser() {
        // Binding needs both openid and unionid; a missing key is parsed as an empty string and
        // fails here just like a null profile.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getOpenId()) && !TextUtils.isEmpty(userInfo.getUnionId())) {
            // The backend answers through this activity's onSuccess(int, String) or onFailure(int,
            // String); the spinner stays up until one of them runs.
            SdkApi.doBindingUser(UserInfoManager.getInstance().getUserId()
                    , String.valueOf(UserInfoManager.getInstance().getLevel())
                    , userInfo.getHeadImgUrl()
                    , userInfo.getNickname()
                    , userInfo.getOpenId()
                    , userInfo.getUnionId()
                    , userInfo.getSex()
                    , this);
        } else {
            dismissProgressDialog();
            finish();
            ToastUtil.showToast("微信授权失败，请重试");
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onMessage("微信授权失败！");
                WithdrawManager.rewardCallback = null;
            }
            // Reported under the user info label, not a bind label, since the request never
            // reached the backend.
            EventParams eventParams = new EventParams.Builder()
                    .setEventId("1000000044")
                    .setParam1(errGetUserInfo)
                    .setParam2("用户信息为空或OpenId为空或UnionId为空")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), eventParams, null);
        }
    }

    @Override
    public void onFailure(int errCode, String msg) {
        dismissProgressDialog();
        finish();
        // The backend's message is shown as-is and also forwarded to rewardCallback below, unlike
        // the earlier steps, which use fixed texts.
        ToastUtil.showToast(msg);
        // The default event id is the one used by every other failure; two backend codes get their
        // own ids, for example errCode 10040 reports 1000000032 and 100004 reports 1000000033.
        String dotId = "1000000044";
        if(10040 == errCode){
            dotId = "1000000032";
        }else if(100004 == errCode){
            dotId = "1000000033";
        }
        EventParams eventParams = new EventParams.Builder()
                .setEventId(dotId)
                .setParam1(errDoBindUser)
                .setParam2(msg)
                .build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), eventParams, null);
        if (WithdrawManager.rewardCallback != null) {
            WithdrawManager.rewardCallback.onMessage(msg);
            WithdrawManager.rewardCallback = null;
        }
    }

    /**
     * Holds the profile fields read from the userinfo response; only the values bindWxUser passes
     * on are used after parsing.
     */
    private static class WxUserInfo{

        private String openId;
        private String nickname;
        private int sex;
        private String language;
        private String city;
        private String province;
        private String country;
        private String headImgUrl;
        private ArrayList<String> tags;
        private String unionId;

        public String getCountry() {
            return country;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLanguage() {
            return language;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getProvince() {
            return province;
        }

        public int getSex() {
            return sex;
        }

        public String getOpenId() {
            return openId;
        }

        /**
         * Returns null for empty input or invalid JSON. Missing string keys become empty strings,
         * a missing sex becomes 0, and tags is not filled, so it stays null.
         */
        public static WxUserInfo fromJson(String json){
            if(TextUtils.isEmpty(json)){
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                WxUserInfo wxUserInfo = new WxUserInfo();
                wxUserInfo.setOpenId(jsonObject.optString("openid"));
                wxUserInfo.setNickname(jsonObject.optString("nickname"));
                wxUserInfo.setSex(jsonObject.optInt("sex"));
                wxUserInfo.setLanguage(jsonObject.optString("language"));
                wxUserInfo.setCity(jsonObject.optString("city"));
                wxUserInfo.setProvince(jsonObject.optString("province"));
                wxUserInfo.setCountry(jsonObject.optString("country"));
                // The JSON keys are all lower case, such as headimgurl and unionid, and are mapped
                // onto the camel-case fields here.
                wxUserInfo.setHeadImgUrl(jsonObject.optString("headimgurl"));
                wxUserInfo.setUnionId(jsonObject.optString("unionid"));
                return wxUserInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public ArrayList<String> getTags() {
            return tags;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getCity() {
            return city;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setTags(ArrayList<String> tags) {
            this.tags = tags;
        }
    }
}
