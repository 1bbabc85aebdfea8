/*
 * Builds one analytics event with string parameters and sends it through MobclickAgent. Callers
 * create it with an event id, chain setters that put entries into a map, and call send. A later
 * value for the same key replaces the earlier one. send does nothing beyond a warning log unless
 * UmengSdk has been initialized.
 */
package app.umeng;

import android.os.Build;
import android.text.TextUtils;

import app.core.ActivityStack;
import app.core.LogTags;
import com.to.base.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEventBuilder {
    public static final String durationKey = "duration";
    public static final String modelKey = "model";
    public static final String systemVersionKey = "systemVersion";
    public static final String spendKey = "spend";
    public static final String wallPaperAliveKey = "isWallPaperServiceAlive";
    public static final String localServiceAliveKey = "isLocalServiceAlive";
    public static final String fromKey = "from";
    public static final String tag = "UMAgent";

    private String eventId;
    private Map<String, String> params;

    private UmengEventBuilder(String eventId) {
        this.params = new HashMap<>();
        this.eventId = eventId;
    }

    public static UmengEventBuilder create(String id) {
        return new UmengEventBuilder(id);
    }

    public UmengEventBuilder setModel(String model) {
        params.put(UmengEventBuilder.modelKey, model);
        return this;
    }

    public UmengEventBuilder addParam(String key, String value) {
        // Null or empty keys and values are dropped silently; the other setters put without this
        // check.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    public void send() {
        if (!UmengSdk.initialized) {
            Logger.logWarn(LogTags.sdkTag, tag, "初始化未初始化或失败");
            return;
        }
        // An empty map uses the overload that counts only the event id.
        if (params.size() > 0) {//有参数，增加事件和参数统计
            MobclickAgent.onEvent(ActivityStack.getApplication(), eventId, params);
        } else {//无参数，仅统计上传事件
            MobclickAgent.onEvent(ActivityStack.getApplication(), eventId);
        }
        Logger.logInfo(tag, "上传统计：", eventId, params);
    }

    public UmengEventBuilder setFrom(String source){
        params.put(fromKey, source);
        return this;
    }

    public UmengEventBuilder setDuration(int value){
        // For example, 1500 is stored as the string 1500.
        params.put(durationKey, String.valueOf(value));
        return this;
    }

    public UmengEventBuilder setDeviceInfo(){
        // Shares the model key with setModel, so whichever is called last wins.
        params.put(modelKey, android.os.Build.MODEL);
        params.put(systemVersionKey, Build.VERSION.RELEASE);
        return this;
    }


}
