/*
 * Forwards app events to GDTAction and ActionUtils once GDTAction.init has run with the user
 * action set id, secret key and channel from the config. Each call catches NoClassDefFoundError,
 * so a missing SDK library is logged instead of crashing the app. init reports its outcome through
 * notifyResult, while the event hooks report nothing back.
 */
package app.action.channel;

import android.text.TextUtils;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import app.core.ActivityStack;
import com.to.base.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ACTION_SDK_GDT
 * 广点通归因
 */
public final class GdtChannel extends BaseChannel {
    private static final String GDT_TAG = "ACTION_SDK_GDT";

    public GdtChannel(ActionConfig config) {
        super(config);
    }

    @Override
    public void onResume() {
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, "onEventStartApp");
            JSONObject params = new JSONObject();
            // onClose logs the same START_APP action; only audience_type differs, 1 here and 0
            // there.
            params.put("audience_type", 1);
            GDTAction.logAction("START_APP", params);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, e.getMessage());
        }
    }

    @Override
    public void onClose() {
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, "onEventActive");
            JSONObject params = new JSONObject();
            params.put("audience_type", 0);
            GDTAction.logAction("START_APP", params);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, e.getMessage());
        }
    }

    @Override
    public void init(boolean reqPermit) {
        // Once initialization has succeeded, repeat calls, including ActionManager.init after
        // configure, return here. A failure leaves initialized false, so a later call retries.
        if(initialized) {
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, "已经初始化!");
            return;
        }
        // Both values must be non-empty before the SDK is touched. Otherwise failure is reported
        // and initialized stays false.
        if(TextUtils.isEmpty(config.gdtUserActionSetId) || TextUtils.isEmpty(config.gdtAppSecretKey)) {
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, "广点通userActionSetId或appSecretKey为空!");
            notifyResult(false, "广点通userActionSetId或appSecretKey为空!");
            return;
        }
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, "初始化广点通回传SDK Begin");
            GDTAction.init(ActivityStack.getApplication(), config.gdtUserActionSetId, config.gdtAppSecretKey, config.channel);
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, "初始化广点通回传SDK End");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, e.getMessage());
            notifyResult(false, "NoClassDefFoundError，请检查[GDTActionSDK.min.x.x.x.aar]资源文件是否缺失");
            return;
        }
        // Set only after GDTAction.init returned without a NoClassDefFoundError.
        initialized = true;
        notifyResult(true, "");
    }

    @Override
    public void onPurchase() {
        // purchased is set before the try block, so only the first call on this instance gets past
        // this check; the body then only logs.
        if(purchased) {
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, "onEventPurchase已经被调用过!");
            return;
        }
        purchased = true;
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, "onEventPurchase");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, e.getMessage());
        }
    }

    @Override
    public void onRegister() {
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, "onEventRegister");
            // Registration is reported with the fixed method "wechat" and success set to true.
            ActionUtils.onRegister("wechat", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, GDT_TAG, e.getMessage());
        }
    }
}
