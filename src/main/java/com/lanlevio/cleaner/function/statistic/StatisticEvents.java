/*
 * Declares analytics event names as String constants, in the top-level interface and in the nested
 * WidgetEvents interface, each a flat list. The values spell the identifiers in snake_case, for
 * example clickHomePopup is "click_home_popup". Interface fields are implicitly public static
 * final, so these are compile-time constants the compiler copies into each class that uses them,
 * and changing a value means rebuilding those classes. Nothing groups related events except shared
 * prefixes and suffixes in their names.
 */
package com.lanlevio.cleaner.function.statistic;

/**
 * 统计事件名
 */

public interface StatisticEvents {
    /**
     * The first_show_ family: one name each for splash, wallpaper and main page, and five for the
     * speed-up flow.
     */
    String firstShowSplash = "first_show_splash";//第一次打开展示闪屏页

    String firstShowWallpaper = "first_show_wallpaper";//第一次展示好看壁纸界面
    String firstShowSpeedupDetail = "first_show_speedup_detail";//第一次展示手机加速界面
    String firstShowSpeedupAnim = "first_show_speedup_anim";//第一次展示手机加速动画
    String firstShowSpeedupVideoAd = "first_show_speedup_video_ad";//第一次展示手机加速的视频广告
    String firstShowSpeedupResult = "first_show_speedup_result";//第一次展示手机加速结果
    String firstShowSpeedupInfoAd = "first_show_speedup_info_ad";//第一次展示手机加速界面信息流广告

    String firstShowMainPage = "first_show_main_page";//第一次展示首页
    String enterMainFromSplashHome = "enter_main_from_splash_home";//从闪屏页进入首页

    /**
     * Two yes/no pairs: the stay_ pair belongs to the permission dialog, the other pair to the
     * permission page.
     */
    String appPrivacyPermissionStayNo = "app_privacy_permission_stay_no";//权限弹框上点击“下次才”
    String appPrivacyPermissionStayYes = "app_privacy_permission_stay_yes";//权限弹框上点击“确定”
    String appPrivacyPermissionNo = "app_privacy_permission_no";//权限页点击“取消”
    String appPrivacyPermissionYes = "app_privacy_permission_yes";//权限页点击“下一步”

    String hookUser = "hook_user";//进行了 app_start 事件上报的 uid

    String clickAppUninstallMenu = "click_app_uninstall_menu";//点击应用列表的右上角菜单里的“卸载应用”

    /**
     * The quit popup events live here, while the related quit_app_ events are in WidgetEvents, so
     * both lists must be searched.
     */
    String showQuitPopup = "show_quit_popup";//展示退出弹框
    String clickQuitPopupConfirmExit = "click_quit_popup_confirm_exit";//点击弹框上的“退出”按钮
    String clickQuitPopupContinueBrowsing = "click_quit_popup_continue_browsing";//点击弹框上的“继续浏览”按钮

    /**
     * Photo-clean trio of entry click, result page and detail page; insertPhotoAdShow further down
     * belongs to the same feature.
     */
    String clickPhotoClean = "click_photo_clean";//点击首页的相似照片清理入口
    String showPhotoCleanResult = "show_photo_clean_result";//展示相似照片清理结果页
    String showPhotoCleanDetail = "show_photo_clean_detail";//展示相似照片清理详情页

    /**
     * Each of the five popups (charge, unplug, unlock, home, switch network) has the same six
     * events scattered below: show_X_popup, click_X_popup, click_no_prompt_from_X_popup,
     * show_ad_from_X_popup, trigger_page_from_X_popup and show_page_from_X_popup.
     */
    String clickCloseFromPhoneCoolDetail = "click_close_from_phone_cool_detail";//从手机降温详情页点击关闭
    String clickCloseFromPhoneSpeedDetail = "click_close_from_phone_speed_detail";//从手机加速详情页点击关闭
    String clickNoPromptFromUnlockPopup = "click_no_prompt_from_unlock_popup";//解锁弹框点击不再提示
    String showNoticeCleanResult = "show_notice_clean_result";//展示消息提醒清理结果页
    /**
     * Splash permission events are check, request done and request result, next to the splash
     * go-next names further down: timeout, final go next and blocked by pause.
     */
    String splashRequestAdPermissionResult = "splash_request_ad_permission_result";//结束权限申请弹框
    String showAdFromChargePopup = "show_ad_from_charge_popup";//充电弹框展示广告
    String clickNoPromptFromHomePopup = "click_no_prompt_from_home_popup";//进首页弹框点击不再提示
    String showAdFromSwitchNetworkPopup = "show_ad_from_switch_network_popup";//切换网络弹框展示广告
    /**
     * Camera scan has this result name plus the click name clickCameraScan.
     */
    String showCameraScanResult = "show_camera_scan_result";//显示摄像头扫描结果
    String showUnplugPopup = "show_unplug_popup";//展示拔电弹框
    String clickHomePopup = "click_home_popup";//点击进首页弹框
    String splashGoNextTimeout = "splash_go_next_timeout";//进首页超时了
    String showAdFromUnlockPopup = "show_ad_from_unlock_popup";//解锁弹框上展示广告
    String clickNoPromptFromSwitchNetworkPopup = "click_no_prompt_from_switch_network_popup";//进切换网络弹框点击不再提示
    String showChargePopup = "show_charge_popup";//展示充电弹框
    String splashRecentOut = "splash_recent_out";//从最近任务里重新进入
    String clickUnplugPopup = "click_unplug_popup";//点击拔线弹框
    String clickNoPromptFromChargePopup = "click_no_prompt_from_charge_popup";//充电弹框上点击不再提示
    String splashHomeOut = "splash_home_out";//从桌面重新进入
    String clickUnlockPopup = "click_unlock_popup";//点击解锁弹框
    String clickNoPromptFromUnplugPopup = "click_no_prompt_from_unplug_popup";//进拔线弹框点击不再提示
    String showAdFromHomePopup = "show_ad_from_home_popup";//进首页弹框展示广告
    String showPageFromHomePopup = "show_page_from_home_popup";//进首页弹框上再点击进入，打开对应的页面
    String triggerPageFromUnplugPopup = "trigger_page_from_unplug_popup";//拔线弹框触发打开对应的页面
    String showAdFromUnplugPopup = "show_ad_from_unplug_popup";//拔线弹框展示广告
    String triggerPopupConfigNull = "trigger_popup_config_null";//加载弹框的config为null
    String splashRequestAdPermissionDone = "splash_request_ad_permission_done";//开始权限申请弹框
    /**
     * Pairs with residentNotificationShow and residentNotificationClick in WidgetEvents.
     */
    String residentNotificationClickDetail = "resident_notification_click_detail";//从常驻通知进入详情页
    String insertPhotoAdShow = "insert_photo_ad_show";//展示照片清理界面插屏
    String splashFinalGoNext = "splash_final_go_next";//进首页成功
    String showPageFromChargePopup = "show_page_from_charge_popup";//充电弹框上打开页面
    String showHomePopup = "show_home_popup";//展示进首页弹框
    String splashBlockGoNextByPause = "splash_block_go_next_by_pause";//因为暂停停止进首页
    /**
     * Pairs with splashStatementClose further down.
     */
    String splashStatementShown = "splash_statement_shown";//展示了隐私协议界面
    String showLockFeeds = "show_lock_feeds";//展示锁屏信息流
    String clickDesktopFloat = "click_desktop_float";//点击桌面常驻悬浮球
    String showDesktopFloat = "show_desktop_float";//展示桌面常驻悬浮球
    /**
     * News events cover the feed request and list, cards, feed ads and the detail page; cards and
     * feed ads have both a show and a click name.
     */
    String requestNewsFeeds = "request_news_feeds";//请求新闻资讯信息流
    String triggerPageFromHomePopup = "trigger_page_from_home_popup";//进首页弹框触发打开对应的页面
    String showNewsFeeds = "show_news_feeds";//展示新闻资讯信息流列表
    String showNewsDetail = "show_news_detail";//展示新闻资讯详情页
    String showNoticeCleanPermission = "show_notice_clean_Permission";//展示消息提醒清理权限
    String splashStatementClose = "splash_statement_close";//关闭了隐私协议界面
    String showNewsCard = "show_news_card";//展示新闻资讯卡片
    String clickNewsCard = "click_news_card";//点击新闻资讯卡片
    String clickPermissionVisitAppSucceed = "click_permission_visit_app_succeed";//权限弹框上展示访问应用流量成功
    String showAccPage = "show_acc_page";//展示加速页面
    String showSwitchNetworkPopup = "show_switch_network_popup";//展示切换网络弹框
    String clickLockFeedsButton = "click_lock_feeds_button";//点击锁屏信息流按钮
    String showNewsFeedsAd = "show_news_feeds_ad";//展示新闻资讯信息流广告
    String clickNewsFeedsAd = "click_news_feeds_ad";//点击新闻资讯中的信息流广告
    String triggerPageFromUnlockPopup = "trigger_page_from_unlock_popup";//解锁弹框触发打开对应的页面
    String clickResultFeedsRefresh = "click_result_feeds_refresh";//点击结果页的信息流刷新
    String clickChargePopup = "click_charge_popup";//点击充电弹框
    String triggerPageFromChargePopup = "trigger_page_from_charge_popup";//充电弹框触发打开对应的页面
    String showPageFromUnlockPopup = "show_page_from_unlock_popup";//解锁弹框上打开页面
    String splashCheckAdPermission = "splash_check_ad_permission";//检查广告权限
    String showUnlockPopup = "show_unlock_popup";//展示解锁弹框
    String showPageFromUnplugPopup = "show_page_from_unplug_popup";//拔线弹框上打开页面
    /**
     * Function guide has show, click and close names; the function detail page has show and click.
     */
    String showFunctionGuide = "show_function_guide";//展示功能引导页界面
    String triggerPageFromSwitchNetworkPopup = "trigger_page_from_switch_network_popup";//切换网络弹框触发打开对应的页面
    String showPageFromSwitchNetworkPopup = "show_page_from_switch_network_popup";//切换网络弹框上打开页面
    String splashFinish = "splash_finish";//闪屏页结束
    String splashAdDownloadConfirmShown = "splash_ad_download_confirm_shown";//展示了下载确认界面
    String splashAdDownloadConfirmDismiss = "splash_ad_download_confirm_dismiss";//关闭了下载界面
    String clickFunctionGuide = "click_function_guide";//功能引导界面操作项
    String showFunctionDetail = "show_function_detail";//功能详情页界面展示
    String clickNoticeClean = "click_notice_clean";//清理消息提醒
    String clickSwitchNetworkPopup = "click_switch_network_popup";//点击切换网络弹框
    String clickFunctionDetail = "click_function_detail";//功能详情页界面操作项
    String clickCameraScan = "click_camera_scan";//点击摄像头扫描
    String closeFunctionGuide = "close_function_guide";//关闭功能引导界面

    /**
     * Nested interface, implicitly public and static, reached as
     * StatisticEvents.WidgetEvents.name; besides widget events it holds main-page, result-page,
     * permission and quit events.
     */
    interface WidgetEvents {
        /**
         * Wallpaper permission has two request/success pairs: clickPermissionWallPaper with
         * setPermissionWallPaperSucceed, and showAutoPermissionWallPaper with
         * setAutoPermissionWallPaperSucceed.
         */
        String setPermissionWallPaperSucceed = "set_permission_wall_paper_succeed";//壁纸权限设置成功
        String clickPermissionWallPaper = "click_permission_wall_paper";//点击壁纸权限
        String showAutoPermissionWallPaper = "show_auto_permission_wall_paper";//弹出自动换壁纸的授权弹框
        /**
         * Result pages follow show_X_result: video clean, WeChat clean, phone speed, phone cool,
         * low power, rubbish clean, QQ clean, network improve, and install and uninstall app.
         */
        String showVideoCleanResult = "show_video_clean_result";//显示视频清理结果页
        /**
         * The clickClean names pair with the showDeepClean names below by file kind: HugeFile,
         * UselessApk, RepeatFile and TrashFile each have one of each.
         */
        String clickCleanHugeFile = "click_clean_huge_file";//主动点击系统垃圾界面，清理大文件
        String clickWechatCategoryClean = "click_wechat_category_clean";//点击微信分类清理按钮
        String setAutoPermissionWallPaperSucceed = "set_auto_permission_wall_paper_succeed";//自动换壁纸权限设置成功
        String clickPhoneSpeedBtn = "click_phone_speed_btn";//点击“手机加速”按钮
        String clickPhoneCoolBtn = "click_phone_cool_btn";//点击“手机降温”按钮
        String showWechatCleanResult = "show_wechat_clean_result";//显示微信清理结果页
        /**
         * The click_main_ names below are home page entries: speed, cool, video, WeChat, QQ,
         * network, software, rubbish clean and detail, deep clean and permission guide.
         */
        String showMain = "show_main";//展示首页
        /**
         * Permission retention dialog: this show name plus two click names, open and abandon.
         */
        String permissionDetainShow = "permission_detain_show";// 权限挽留弹窗展示
        String clickMainDeepClean = "click_main_deep_clean";//深度清理
        String residentNotificationShow = "resident_notification_show";//显示常驻通知
        String showPhoneSpeedResult = "show_phone_speed_result";//展示手机加速结果页面
        String clickPermissionAccessibilityAssistanceSucceed = "click_permission_accessibility_assistance_succeed";//成功进入无障碍设置界面
        /**
         * QQ flow: this rubbish page, the clean button, category click and category clean, plus
         * showQqCleanResult.
         */
        String showQqRubbish = "show_qq_rubbish";//显示QQ垃圾页
        String residentNotificationClick = "resident_notification_click";//点击常驻通知
        String clickPermissionAccessibilityAssistance = "click_permission_accessibility_assistance";//点击辅助功能
        String clickMainQqClean = "click_main_qq_clean";//qq清理
        String abtestSucceed = "abtest_succeed";//AB测试成功
        String clickMainPhoneSpeed = "click_main_phone_speed";//手机加速
        String clickMainRubbishDetail = "click_main_rubbish_detail";// 首页垃圾详情
        String clickQqCleanBtn = "click_qq_clean_btn";//QQ清理按钮
        String clickQqCategoryClean = "click_qq_category_clean";//点击QQ分类清理按钮
        String abtestFailed = "abtest_failed";//AB测试失败
        String clickCleanUselessApk = "click_clean_useless_apk";//主动点击系统垃圾界面，清理无用安装包
        String pullLive = "pull_live";//主动拉活
        /**
         * Low power flow has page, button and result names.
         */
        String showLowPower = "show_low_power";//显示省电页
        String clickPermissionDetainAbandon = "click_permission_detain_abandon";// 权限挽留弹窗点击放弃
        String clickWechatCategory = "click_wechat_category";//点击微信可清理的分类
        String appStart = "app_start";//app启动（点击应用）
        String clickPermissionDetainOpen = "click_permission_detain_open";// 权限挽留弹窗点击开启
        String activeBackgroundProcess = "active_background_process";//智能守护
        String showPhoneCoolResult = "show_phone_cool_result";//展示手机降温结果页面
        String clickLowPowerBtn = "click_low_power_btn";//点击省电页按钮
        String showLowPowerResult = "show_low_power_result";//显示省电结果页
        String showUninstallApp = "show_uninstall_app";//显示可卸载软件
        String clickMainRubbishClean = "click_main_rubbish_clean";//系统垃圾
        /**
         * Shares its description with clickSoftwareDeleteBtn, but the two strings differ, so the
         * caller's choice decides which name is recorded.
         */
        String clickUninstallAppBtn = "click_uninstall_app_btn";//用户点击卸载按钮
        String showUninstallAppResult = "show_uninstall_app_result";//显示卸载软件结果页面
        String showVideoRubbish = "show_video_rubbish";//显示视频垃圾页
        String clickMainPermissionGuide = "click_main_permission_guide";// 授权引导弹窗点击去开启
        String showInstallApp = "show_install_app";//显示可安装软件
        String clickInstallAppBtn = "click_install_app_btn";//用户点击安装按钮
        String clickVideoCleanBtn = "click_video_clean_btn";//视频清理按钮
        String showDeepCleanUselessApk = "show_deep_clean_useless_apk";//展示深度清理的无用安装包
        String showRubbishCleanDetail = "show_rubbish_clean_detail";//显示垃圾清理详情页
        String showDeepCleanHugeFile = "show_deep_clean_huge_file";//展示深度清理的大文件
        String showInstallAppResult = "show_install_app_result";//显示安装软件结果页面
        /**
         * Four quit_app_ names: the exit tap, and for continue browsing an ad show, a page show
         * and a jump trigger; showQuitPopup and its clicks sit in the outer interface.
         */
        String quitAppAction = "quit_app_action";//用户点击退出按钮
        String clickMainVideoClean = "click_main_video_clean";//视频清理
        String quitAppShowAd = "quit_app_show_ad";//点击继续浏览展示广告
        String showWechatRubbish = "show_wechat_rubbish";//显示微信垃圾页
        String clickWechatCleanBtn = "click_wechat_clean_btn";//微信清理按钮
        String clickMainPhoneCool = "click_main_phone_cool";//手机降温
        String showDeepCleanRepeatFile = "show_deep_clean_repeat_file";//展示深度清理的重复文件
        String clickMainWechatClean = "click_main_wechat_clean";//微信清理
        String clickQqCategory = "click_qq_category";//点击QQ可清理的分类
        String quitAppShowPage = "quit_app_show_page";//点击继续浏览进入新的页面
        String showRubbishCleanResult = "show_rubbish_clean_result";//显示垃圾清理结果页面
        String showPhoneSpeedDetail = "show_phone_speed_detail";//显示手机加速详情页面
        String showDeepCleanTrashFile = "show_deep_clean_trash_file";//结束扫描，展示深度清理里的垃圾
        String clickCleanTrashFile = "click_clean_trash_file";//主动点击系统垃圾界面，清理垃圾
        String clickCleanRepeatFile = "click_clean_repeat_file";//主动点击系统垃圾界面，清理重复文件
        String quitAppTrigger = "quit_app_trigger";//点击继续浏览触发了跳转
        String showNetworkImproveResult = "show_network_improve_result";//显示网络加速结果页
        String showQqCleanResult = "show_qq_clean_result";//显示QQ清理结果页
        String clickRubbishCleanBtn = "click_rubbish_clean_btn";//垃圾清理按钮
        String clickMainNetworkImprove = "click_main_network_improve";//网络加速
        String showPhoneCoolDetail = "show_phone_cool_detail";//展示手机降温详情页面
        String clickSoftwareDeleteBtn = "click_software_delete_btn";//用户点击卸载按钮
        /**
         * Software management trio: the home entry clickMainSoftwareManage, this list show and the
         * delete button click.
         */
        String showSoftwareManageList = "show_software_manage_list";//显示软件管理列表
        String clickMainSoftwareManage = "click_main_software_manage";//软件管理
    }
}
