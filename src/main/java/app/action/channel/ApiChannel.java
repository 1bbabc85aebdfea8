/*
 * Reports events through SdkApi.callbackEvent rather than a channel SDK: each lifecycle hook maps
 * to one ActionType name. In the main process, initialization only checks that an OAID appears
 * within five seconds, then reports the outcome through notifyResult. Event reporting does not
 * wait for that check.
 */
package app.action.channel;

import android.os.CountDownTimer;
import android.text.TextUtils;

import app.core.ActivityStack;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.network2.SdkApi;

/**
 * ACTION_API
 * API归因
 */
public final class ApiChannel extends BaseChannel {
    private static final String API_TAG = "ACTION_API";

    public ApiChannel(ActionConfig config) {
        super(config);
    }

    @Override
    public void onResume() {
        Logger.logDebug("ToSdk", ActionManager.TAG, API_TAG, "onEventStartApp");
        reportEvent(ActionType.START_APP);
    }

    @Override
    public void onClose() {
        Logger.logDebug("ToSdk", ActionManager.TAG, API_TAG, "onEventActive");
        reportEvent(ActionType.ACTIVATE);
    }

    @Override
    public void init(boolean reqPermit) {
        // initialized is set before the OAID wait starts, so a second init call returns here even
        // if the OAID never arrived and the result was a failure.
        if (initialized) {
            Logger.logDebug("ToSdk", ActionManager.TAG, API_TAG, "已经初始化!");
            return;
        }
        Logger.logDebug("ToSdk", ActionManager.TAG, API_TAG, "init");
        initialized = true;
        // Outside the main process the channel still marks itself initialized but reports no
        // result.
        if(MachineUtils.isMainProcess(ActivityStack.getApplication())) {
            // 最多等待5秒获取OAID
            new CountDownTimer(5_000, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!TextUtils.isEmpty(SdkApi.oaid)) {
                        Logger.logDebug("ToSdk", ActionManager.TAG, API_TAG, "API归因集成成功",
                                "OAID = " + SdkApi.oaid);
                        notifyResult(true, "");
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    Logger.logError("ToSdk", ActionManager.TAG, API_TAG, "API归因集成 OAID为空");
                    notifyResult(false, "OAID为空");
                }
            }.start();
        }
    }

    @Override
    public void onPurchase() {
        Logger.logDebug("ToSdk", ActionManager.TAG, API_TAG, "onEventPurchase");
        reportEvent(ActionType.PURCHASE);
    }

    @Override
    public void onRegister() {
        Logger.logDebug("ToSdk", ActionManager.TAG, API_TAG, "onEventRegister");
        reportEvent(ActionType.REGISTER);
    }

    private void reportEvent(String action) {
        // Sends only the event name, with null as the second argument.
        SdkApi.callbackEvent(action, null);
    }
}
