/*
 * Sends news feed analytics events, each tagged with a source string such as MAIN_TAB_KEY. Every
 * send method fires a UmengEvent that carries the source under "from". Four of them also build
 * EventParams with a fixed event id and the source as param1, then report them through SdkApi.
 */
package com.lanlevio.cleaner.function.feeds;

import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;

public class NewsFeedStats {
    public static final String MAIN_TAB_KEY = "main_tab";
    public static final String LOCKER_KEY = "locker";
    public static final String RESULT_KEY = "result";

    /**
     * Sends only the UmengEvent and makes no SdkApi report.
     */
    public static void showNewsFeedsAd(String type){
        UmengEvent.of("show_news_feeds_ad").addParam("from",type).send();
    }

    /**
     * 请求得到信息流
     */
    public static void requestNewsFeeds(String type){
        UmengEvent.of("request_news_feeds").addParam("from",type).send();
        reportEvent(new EventParams.Builder().setEventId("9000000086").setParam1(type).build());
    }

    /**
     * 信息流展示
     */
    public static void showNewsFeeds(String type){
        UmengEvent.of("show_news_feeds").addParam("from",type).send();
        reportEvent(new EventParams.Builder().setEventId("9000000087").setParam1(type).build());
    }

    /**
     * 信息流广告点击
     */
    public static void clickNewsFeedsAd(String type){
        UmengEvent.of("click_news_feeds_ad").addParam("from",type).send();
        reportEvent(new EventParams.Builder().setEventId("9000000092").setParam1(type).build());
    }

    /**
     * 新闻点击
     */
    public static void clickNewsCard(String type){
        UmengEvent.of("click_news_card").addParam("from",type).send();
        reportEvent(new EventParams.Builder().setEventId("9000000090").setParam1(type).build());
    }

    /**
     * 资讯卡显示
     */
    public static void showNewsCard(String type){
        UmengEvent.of("show_news_card").addParam("from",type).send();
    }

    /**
     * The match is case-insensitive, so "AD" counts as an ad, while "native_ad" does not. A null
     * data argument throws.
     */
    public static boolean isAdData(IBasicCPUData data){
        return "ad".equalsIgnoreCase(data.getType());
    }

    /**
     * Uses an empty role id and swallows any exception, so a failed report never reaches the
     * caller.
     */
    private static void reportEvent(EventParams event){
        final String roleId = "";
        try {
            SdkApi.doDotAction(roleId, event, null);
        } catch (Exception e) {

        }
    }
}
