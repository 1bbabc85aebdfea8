/*
 * Reports register and purchase conversion events through the PAPAction library. The library is
 * set up lazily from the app id and secret in the channel config, and setup success or failure is
 * reported through notifyResult. onResume and onClose do nothing.
 */
package app.action.channel;

import android.text.TextUtils;

import com.to.base.common.Logger;
import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

import app.core.ActivityStack;

public class PddActionSdk extends BaseChannel {

    private static final String SDK_TAG = "ACTION_SDK_PDD";

    public PddActionSdk(ActionConfig config) {
        super(config);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void init(boolean firstLaunch) {
        // The inherited initialized flag is set only after PAPAction.init returns. Failed attempts
        // therefore run again on later calls and notify again.
        if (initialized) {
            Logger.logDebug("ToSdk", "TO_ACTION",
                    SDK_TAG, "已经初始化!");
            return;
        }
        // Both credentials must be non-empty before the library is touched; otherwise failure is
        // reported and initialized stays false.
        if (TextUtils.isEmpty(config.pddAppId) || TextUtils.isEmpty(config.pddAppSecret)) {
            Logger.logDebug("ToSdk", "TO_ACTION",
                    SDK_TAG, "拼多多pddAppId或pddAppSecret为空!");
            notifyResult(false, "拼多多pddAppId或pddAppSecret为空!");
            return;
        }
        try {
            Logger.logDebug("ToSdk", "TO_ACTION",
                    SDK_TAG, "初始化拼多多回传SDK Begin");
            PAPAction.init(ActivityStack.getApplication(), config.pddAppId, config.pddAppSecret, true);
            Logger.logDebug("ToSdk", "TO_ACTION",
                    SDK_TAG, "初始化拼多多回传SDK End");
        } catch (NoClassDefFoundError exception) {
            // The library classes may be absent at runtime. Catching NoClassDefFoundError keeps
            // the app running, reports failure, and leaves initialized false.
            exception.printStackTrace();
            Logger.logDebug("ToSdk", "TO_ACTION", SDK_TAG, exception.getMessage());
            notifyResult(false, "NoClassDefFoundError，请检查[pap_trans_0.0.4.aar]资源文件是否缺失");
            return;
        }

        initialized = true;
        notifyResult(true, "");
    }

    @Override
    public void onRegister() {
        // Makes sure setup has been tried before each event; once initialized, init returns at
        // once after a debug log.
        init(false);
        try {
            Logger.logDebug("ToSdk", "TO_ACTION", SDK_TAG, "onEventRegister");
            PAPActionHelper.onEventRegister(0, true);//注册
        } catch (NoClassDefFoundError exception) {
            // Event errors are only logged here, not reported through notifyResult.
            exception.printStackTrace();
            Logger.logDebug("ToSdk", "TO_ACTION", SDK_TAG, exception.getMessage());
        }
    }

    @Override
    public void onPurchase() {
        // Same lazy setup as onRegister, so a purchase reported first still initialises the
        // library.
        init(false);
        try {
            Logger.logDebug("ToSdk", "TO_ACTION", SDK_TAG, "onEventPurchase");
            PAPActionHelper.onEventOrderWay(0, 1L, true);//下单
        } catch (NoClassDefFoundError exception) {
            exception.printStackTrace();
            Logger.logDebug("ToSdk", "TO_ACTION", SDK_TAG, exception.getMessage());
        }
    }

    @Override
    public void onClose() {

    }
}
