/*
 * Manages the home-screen withdraw widget: which promotion scenes are enabled, asking the launcher
 * to pin the widget, tracking in preferences whether it is added, refreshing it with the user's
 * withdraw progress, and reporting analytics events. One eager singleton holds currentScene, the
 * scene of the latest addWidget request, which is restored from preferences at construction and
 * attached as param1 to every event. addWidget records the scene and requests the pin, and
 * markWidgetAdded and removeWidget persist the added flag and the scene. requestWithdrawInfo
 * fetches data only while that flag is set.
 */
package to.sdk.withdraw.manager;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.to.base.common.Logger;
import com.to.base.common.PreferenceStore;
import com.lib.common.utils.CommonUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.withdraw.widget.WithdrawWidgetProvider;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ActivityStack;
import app.remote.config.AdConfigManager;
import app.core.user.UserInfoManager;
import long_.final_.withdraw.WidgetInfo;

/**
 * 提现组件管理类
 */

public class WithdrawWidgetManager {

    private static final String TAG = "ToWidgetManager";

    /**
     * Marker annotation for scene strings; it has no members, and nothing here checks values
     * against the SCENE_ constants.
     */
    public @interface SceneType {}

    public static final String SCENE_ONE = "1";
    public static final String SCENE_TWO = "2";
    public static final String SCENE_THREE = "3";
    public static final String SCENE_FOUR = "4";


    public static final WithdrawWidgetManager INSTANCE = new WithdrawWidgetManager();

    public static WithdrawWidgetManager getInstance() {
        return INSTANCE;
    }

    @SceneType
    private String currentScene;

    private WithdrawWidgetManager() {
        // Defaults to "0" when nothing was stored; after removeWidget the stored value is "-1".
        currentScene = PreferenceStore.forName("sp_name_withdraw").getStringOr("sp_key_current_widget_scene", "0");
    }


    /**
     * 查询场景3是否展示
     */
    public boolean isScene3Active() {
        String config = AdConfigManager.getWithdrawConfigString();
        if (TextUtils.isEmpty(config)) return false;
        // Scene checks are substring tests on the config string, so a config such as "1,3" enables
        // scenes 1 and 3 but not 2.
        return config.contains(SCENE_THREE);
    }

    /**
     * 未展示过闪屏场景且配置包含场景1时返回true
     */
    public boolean shouldShowSplashWidget() {
        String config = AdConfigManager.getWithdrawConfigString();
        if (TextUtils.isEmpty(config)) return false;
        boolean splash = PreferenceStore.forName("sp_name_withdraw").getBooleanOr("sp_key_widget_has_splash_showed", false);
        return !splash && config.contains(SCENE_ONE);
    }

    /**
     * 查询场景2是否展示
     */
    public boolean isScene2Active() {
        String config = AdConfigManager.getWithdrawConfigString();
        if (TextUtils.isEmpty(config)) return false;
        return config.contains(SCENE_TWO);
    }


    /**
     * 组件已添加时，获取提现信息并刷新组件
     */
    public void requestWithdrawInfo() {
        // Falls back to an empty user id when no user info is loaded.
        String userId = UserInfoManager.getInstance().getUserInfo() != null
                ? UserInfoManager.getInstance().getUserInfo().getAppUserId() : "";
        if (isWidgetAdded()) {
            SdkApi.getWithdrawWidgetsConfig(userId, new Listener<String>() {
                @Override
                public void onSuccess(int from, String extra) {
                    Logger.logInfo("test_widget", "获取提现信息成功", extra);
                    final WidgetInfo info = new WidgetInfo();
                    try {
                        // gold and leftGold are read from nested JSON objects that arrive as
                        // strings. A missing object or a non-numeric value throws and is caught,
                        // which leaves the later fields unset, and the partly filled info is still
                        // sent to the widget.
                        JSONObject object = new JSONObject(extra);
                        info.totalWithdrawCount = object.optInt("totalWithdrawCount");
                        info.targetCoin = Integer.valueOf(new JSONObject(object.optString("withdrawConfigBo"))
                                .optString("gold"));
                        info.currentCoin = Integer.valueOf(new JSONObject(object.optString("redpacketInfoBo"))
                                .optString("leftGold"));
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The no-argument Handler binds to the looper of the thread running this
                    // callback, so the widget update runs on that thread.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            WithdrawWidgetProvider.updateWidget(ActivityStack.getApplication(), info);
                        }
                    });
                }

                @Override
                public void onFailure(int from, String error) {
                    Logger.logInfo("test_widget", "获取提现信息失败", from, error);
                }
            });
        }
    }

    /**
     * 标记组件已经添加以及组件场景
     */
    public void markWidgetAdded() {
        PreferenceStore store = PreferenceStore.forName("sp_name_withdraw");
        // Persists the scene chosen in the last addWidget call, so the constructor can restore it
        // in a later process.
        store.commitString("sp_key_current_widget_scene", currentScene);
        store.commitBoolean("sp_key_has_widget_added", true);
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), new EventParams.Builder().setEventId("1000000048").setParam1(currentScene).build(), null);
    }

    /**
     * 标记组件已移除
     */
    public void removeWidget() {
        PreferenceStore store = PreferenceStore.forName("sp_name_withdraw");
        store.commitBoolean("sp_key_has_widget_added", false);
        // currentScene itself is not reset, so the removal event still carries the scene that was
        // active.
        store.commitString("sp_key_current_widget_scene", "-1");
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), new EventParams.Builder().setEventId("1000000047").setParam1(currentScene).build(), null);
    }

    /**
     * 获取当前widget是否已经添加
     */
    public boolean isWidgetAdded() {
        boolean added = PreferenceStore.forName("sp_name_withdraw").getBooleanOr("sp_key_has_widget_added", false);
        return added;
    }

    /**
     * 添加组件，根据不同场景
     */
    public void addWidget(Context context, @SceneType String scene) {

        if (getInstance().isWidgetAdded()) {
            Logger.logInfo(TAG, "提现widget已经添加，不重复添加");
            return;
        }

        // The scene is recorded before the API level and ROM checks, so it is kept even when no
        // pin request is made.
        currentScene = scene;

        // Pin requests need Android 8.0 (API 26); restricted ROMs are skipped as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || CommonUtils.isRestrictedRom()) {
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) return;
        boolean pinSupported = appWidgetManager.isRequestPinAppWidgetSupported();
        if (pinSupported) {
            try {
                ComponentName componentName = new ComponentName(context, WithdrawWidgetProvider.class);
                // The extras and the callback are null, so the result of the pin request is not
                // observed here; the added flag is set only by markWidgetAdded.
                appWidgetManager.requestPinAppWidget(componentName, null, null);
                boolean canRequest = canRequestPin(context);
                if (canRequest) {
                    // 仅在具备添加条件时上报埋点
                    SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(),
                            new EventParams.Builder().setEventId("1000000049").setParam1(currentScene).build(), null);
                }
            } catch (Exception e) {
                // Any failure from the pin request or the event is printed and swallowed.
                e.printStackTrace();
            }
        }
    }


    /**
     * 响应组件点击事件
     *
     * @param context 上下文
     */
    public void onWidgetClicked(Context context, Intent intent) {
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(),
                new EventParams.Builder().setEventId("1000000046").setParam1(currentScene).build(), null);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an Activity.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }

    /**
     * 测试是否能添加widget，只影响埋点
     */
    public boolean canRequestPin(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Returns true on API 26 and above for a special ROM, or for a legacy ROM only on exactly
        // API 29 with pin support.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (CommonUtils.isSpecialRom() || (
                CommonUtils.isLegacyRom() && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()));
    }

}
