/*
 * Preloads the red-packet reward ad ahead of time. preload schedules a task on the main looper 1
 * second later, which takes the current activity from ActivityStack and hands it to
 * preloadRedPacketDialog. The ad is requested from AdManager only when an ad config list exists
 * for the same ad id used in the request.
 */
package to.sdk.withdraw.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

import com.to.base.network2.AdsConfig;

import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import app.core.ActivityStack;
import app.core.install.AdConfigHelper;

/**
 *  红包激励弹窗预加载
 */

public class RedPacketPreloader {

    /**
     * 延迟预加载红包激励弹窗
     */
    private static void scheduleRedPacketPreload() {
        // 延迟1秒预加载
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity is looked up when the task runs, not when it is scheduled, and the
                // preload is skipped if none is current.
                Activity activity = ActivityStack.getInstance().getCurrentActivity();
                if (activity != null) {
                    preloadRedPacketDialog(activity);
                }
            }
        }, 1000);
    }

    public static void preload(){
        // 预加载红包激励弹窗
         scheduleRedPacketPreload();
    }

    /**
     * 预加载红包激励弹窗
     */
    public static void preloadRedPacketDialog(Activity activity) {
        if (activity == null) {
            return;
        }

        // 获取广告配置
        LinkedList<AdsConfig> adsConfigs = AdConfigHelper.getInstance().getAdConfigList("b0643b954602");
        if (adsConfigs == null || adsConfigs.isEmpty()) {

            return;
        }

        // 构建广告请求
        AdRequest adRequest = new AdRequest.LotteryDialogConfigBuilder()
                .setAdId("b0643b954602")
                .setDesc("红包激励预加载")
                .build();

        // 通过广告管理器预加载
        AdManager.getInstance().preloadAd(activity, adRequest);
    }
}
