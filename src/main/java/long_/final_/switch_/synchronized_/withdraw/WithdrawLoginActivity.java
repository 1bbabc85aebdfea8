/*
 * Login screen that sends a WeChat authorization request. It uses the app id and key held in
 * static SdkSession fields, and fetches them from the server first when either is missing.
 * onCreate binds the buttons and turns the agreement sentence into two tappable links. It then
 * registers a local broadcast receiver that closes the screen on "action_wx_login", prepares the
 * API object and reports an open event. The receiver is registered in onCreate and removed in
 * onDestroy.
 */
package long_.final_.switch_.synchronized_.withdraw;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.common.Logger;
import com.to.base.common.StatusBarUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.AppInfo;
import com.to.base.network2.EventParams;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.tosdk.statement.AppStatementHelper;

import app.core.ActivityStack;
import app.core.install.SdkSession;
import app.core.user.UserInfoManager;
import app.nodes.web.WebViewActivity;

public class WithdrawLoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView agreementText;
    /**
     * Stays null until both credentials are available. While it is null, for example after a
     * failed fetch, a login tap shows the network-error toast.
     */
    private IWXAPI wxApi;
    private BroadcastReceiver loginReceiver;

    private void loginWithWeChat() {
        if (wxApi == null) {
            ToastUtil.showToast(R.string.to_wd_network_error);
            return;
        }
        // Without the client app installed the request cannot be sent, so the user gets a specific
        // toast instead.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(R.string.to_wd_wx_not_install);
            return;
        }
        // This class does not handle the authorization result itself; the screen closes only
        // through the broadcast receiver.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    private void initWxApi() {
        // the app key is a secret, so only its presence is logged
        Logger.logDebug("ToSdk", "ToWithdrawManager",
                "WX_APP_ID = " + SdkSession.primaryConfig,
                "WX_APP_KEY = " + (TextUtils.isEmpty(SdkSession.secondaryConfig) ? "" : "***"));
        // Either value missing triggers a fetch. Otherwise the API object is created straight away
        // from the session values.
        if (TextUtils.isEmpty(SdkSession.primaryConfig) || TextUtils.isEmpty(SdkSession.secondaryConfig)) {
            SdkApi.getPayAppConfigInfo(new Listener<String>() {
                @Override
                public void onSuccess(int code, String response) {
                    AppInfo appInfo = AppInfo.parse(response);
                    if (appInfo != null) {
                        // Storing the values in static session fields lets later screens skip the
                        // fetch. The fields are overwritten even if the parsed values are empty.
                        SdkSession.primaryConfig = appInfo.getWxAppId();
                        SdkSession.secondaryConfig = appInfo.getWxAppKey();
                    }
                    // The API object is created only when both values are non-empty after the
                    // fetch.
                    if (TextUtils.isEmpty(SdkSession.primaryConfig) || TextUtils.isEmpty(SdkSession.secondaryConfig)) {
                        return;
                    }
                    wxApi = WXAPIFactory.createWXAPI(WithdrawLoginActivity.this, SdkSession.primaryConfig, false);
                    wxApi.registerApp(SdkSession.primaryConfig);
                }

                @Override
                public void onFailure(int code, String response) {
                    // ignore
                }
            });
        } else {
            wxApi = WXAPIFactory.createWXAPI(this, SdkSession.primaryConfig, false);
            wxApi.registerApp(SdkSession.primaryConfig);
        }
    }

    private void setupAgreementText() {
        Context context = ActivityStack.getApplication();
        final String privacy = AppStatementHelper.getPrivacyPolicyText();
        final String useProtocol = AppStatementHelper.getUserAgreementText();
        String userAgreementStr = context.getString(R.string.to_wd_login_user_agreement);
        String protocolStr = context.getString(R.string.to_wd_user_agreement);
        String privacyStr = context.getString(R.string.to_wd_privacy_policy);
        int privacyLength = privacyStr.length();
        int protocolLength = protocolStr.length();
        // Links are added only when the full sentence contains both labels; otherwise the layout's
        // text is left as it is. Each span covers the first occurrence, from indexOf to indexOf
        // plus the label length.
        if (userAgreementStr.contains(privacyStr) && userAgreementStr.contains(protocolStr)) {
            final SpannableString spannableString = new SpannableString(userAgreementStr);
            int index1 = userAgreementStr.indexOf(privacyStr);
            // Both links use the same color and underline, passed to AgreementSpan.
            spannableString.setSpan(new AgreementSpan(privacy, -1724697805, true), index1, index1 + privacyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int index2 = userAgreementStr.indexOf(protocolStr);
            spannableString.setSpan(new AgreementSpan(useProtocol, -1724697805, true), index2, index2 + protocolLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes taps to the ClickableSpans. The transparent
            // highlight hides the tint that normally flashes on a tapped link.
            agreementText.setHighlightColor(Color.TRANSPARENT);
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spannableString);
        }
    }


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WithdrawLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The login event is reported after the tap even when loginWithWeChat returned early with
        // a toast.
        int i = v.getId();
        if (i == R.id.btn_wx_login) {
            loginWithWeChat();
            EventParams params = new EventParams.Builder().setEventId("1000000014").build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
        } else if (i == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clickable span that opens its stored text in the web view screen. It draws with its own
     * color and underline setting instead of the default link style.
     */
    class AgreementSpan extends ClickableSpan {
        private String url;
        private int color;
        private boolean underline;

        public AgreementSpan(String url, int color, boolean underline) {
            this.url = url;
            this.color = color;
            this.underline = underline;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            WebViewActivity.start(WithdrawLoginActivity.this, url, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replacing the paint color and underline here overrides the TextView's default link
            // appearance.
            ds.setColor(color);
            ds.setUnderlineText(underline);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_login);

        StatusBarUtils.setupTitleBar(this, Color.TRANSPARENT, findViewById(R.id.fl_title));

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(this);
        agreementText = findViewById(R.id.tv_user_agreement);
        setupAgreementText();

        // Any "action_wx_login" broadcast closes this screen, whatever the Intent holds.
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                finish();
            }
        };
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(loginReceiver, new IntentFilter("action_wx_login"));
        initWxApi();
        EventParams params = new EventParams.Builder().setEventId("1000000008").build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the receiver cannot call
        // finish on a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }
}
