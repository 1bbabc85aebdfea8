package app.umeng;

/**
 * Event ids for UmengEventBuilder.create. The string values are what gets reported, so renaming a
 * constant is harmless but changing a value reports under a different event id.
 */
public interface EventNames {
    // 请求新闻
    String requestNewsFeeds = "request_news_feeds";
    // 展示锁屏新闻：
    String showLockFeeds = "show_lock_feeds";
    // 点击新闻广告：
    String clickNewsFeedsAd = "click_news_feeds_ad";
    // 展示新闻：
    String showNewsFeeds = "show_news_feeds";
    // 点击新闻卡片：
    String clickNewsCard = "click_news_card";
    // 展示新闻卡片：
    String showNewsCard = "show_news_card";
    // 展示新闻详情：
    String showNewsDetail = "show_news_detail";
    // 展示新闻广告：
    String showNewsFeedsAd = "show_news_feeds_ad";
    // 开屏页点击 Home 或者任务列表：
    String clickHomeOrTaskOnSplash = "click_home_or_task_on_splash";
    // 点击 Quit 浮窗确认关闭：
    String clickQuitPopupConfirmExit = "click_quit_popup_confirm_exit";
    // 点击 Quit 浮窗继续浏览：
    String clickQuitPopupContinueBrowsing = "click_quit_popup_continue_browsing";
    // 展示 Quit 浮窗：
    String showQuitPopup = "show_quit_popup";
    // 点击结果按钮的点击展示下一波：
    String clickResultFeedsRefresh = "click_result_feeds_refresh";
    // 应用升级
    String infoAppUpgrade = "info_app_upgrade";

    String clickLockerAcc = "click_locker_acc";
}
