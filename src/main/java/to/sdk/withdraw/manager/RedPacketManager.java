/*
 * Decides whether a red packet should be shown, and whether enough time has passed since the last
 * one, based on a RedPacketConfig fetched from the backend. init starts two requests: fetchConfig
 * fills the shared static config, and fetchWithdrawConfig only preloads the lottery header image.
 * Until the first config response arrives, config is null, and shouldShowRedPacket starts another
 * fetch and answers true.
 */
package to.sdk.withdraw.manager;

import android.content.Context;

import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.base.common.PreferenceStore;
import com.to.base.common.ToastUtil;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.RedPacketConfig;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;

import java.util.Random;

/**
 * 红包信息管理类
 */

public class RedPacketManager {
     /**
      * Written from the fetchConfig success callback and read by both checks; it is null until the
      * first successful response.
      */
     public static RedPacketConfig config;

    /**
     * 获取抽奖活动配置
     */
    private static void fetchWithdrawConfig() {
        SdkApi.getDrawConfig(new Listener<String>() {
            @Override
            public void onSuccess(int from, String extra) {
                // The parsed lottery config is used only for the image preload and is not kept.
                LotteryActivityConfig config = LotteryActivityConfig.fromJson(extra);
                if (config != null) {
                    // 预加载图片到缓存
                    new ImageLoader().preloadBitmapToCache(config.getHeaderPicUrl(), 0, 0);
                }
            }

            @Override
            public void onFailure(int from, String error) {

            }
        });
    }

    /**
     * 是否显示红包信息
     *
     * @return 是否显示红包弹窗
     */
    public static boolean shouldShowRedPacket() {
        // 如果配置为空，则获取配置
        if (config==null){
            fetchConfig();
            return true;
        }
        
        // The stored sequence is zero-based here: a value of 0 selects case 1, so the first packet
        // is governed by getOnce().
        int currentRedPacketSeq = config.getCurrentRedPacketSeq() + 1;
        switch (currentRedPacketSeq) {
            case 1:
               // 根据接口返回是否展示第一个红包
                return config.getOnce() == 1;
            case 2:
                 // 根据接口返回是否展示第二个红包
                return config.getTwo() == 1;
            case 3:
                // 根据接口返回是否展示第三个红包
                return config.getThere() == 1;
            case 4:
                // 根据接口返回是否展示第四个红包
                return config.getFour() == 1;
            case 5:
             // 根据接口返回是否展示第五个红包
                return config.getFive() == 1;
            default:
                // 第五个以后随机概率触发
                int random = new Random().nextInt(100) + 1;
                Logger.logDebug("ToSdk","ToWithdrawManager","random = " + random,"interval = " + config.getProbability());
                return random <= config.getProbability();

        }

    }



    public static void init() {
        fetchConfig();
        fetchWithdrawConfig();
    }
    /**
     * 请求红包配置
     */
    private static void fetchConfig() {
        SdkApi.getAdsRedpacketConfig(new Listener<String>() {
            @Override
            public void onSuccess(int from, String extra) {
                RedPacketConfig config = RedPacketConfig.parse(extra);
                // Replaced even when parse returns null, which returns the manager to the unloaded
                // state; a failed request leaves the previous value in place.
                RedPacketManager.config = config;
            }

            @Override
            public void onFailure(int from, String error) {

            }
        });
    }


    /**
     * 检查是否满足红包获取的间隔时间
     */
    public static boolean checkRedPacketInterval(final Context context) {
        long lastTime = PreferenceStore.forName("sp_name_withdraw").getLong("sp_key_last_red_packet_time");
        // A stored -1 means no previous packet time, and the check passes; otherwise spend is the
        // elapsed time in whole seconds.
        long spend = lastTime == -1 ? 0 : (System.currentTimeMillis() - lastTime)/1000;
        long targetTime = config!=null ? config.getGap() : 0;
        if (!(lastTime == -1) && spend  < targetTime) {
            // 剩余等待秒数
            long seconds  = (targetTime - spend);
             ToastUtil.show(config!=null ? String.format(config.getDocuments(), String.valueOf(seconds)) : context.getString(R.string.to_wd_red_packet_interval_toast,String.valueOf(seconds)));
            return false;
        } else {
            return true;
        }
    }
}
