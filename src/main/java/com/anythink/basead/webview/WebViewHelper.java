/*
 * Applies WebView settings for ad pages through stateless static helpers. Cookie acceptance
 * follows the isCookieEnabled flag from SettingsProvider, applied per WebView for third-party
 * cookies and process-wide for first-party and file-scheme cookies, with stored cookies cleared
 * when the flag is off. Other helpers answer JavaScript dialogs automatically and pause a WebView,
 * optionally blanking it first.
 */
package com.anythink.basead.webview;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.anythink.core.common.config.ConfigManager;
import com.anythink.core.common.config.SettingsProvider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * WebView 设置相关操作
 */
public final class WebViewHelper {

    /**
     * 根据配置决定是否接受 WebView 第三方 cookie
     */
    private static void setThirdPartyCookies(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        // setAcceptThirdPartyCookies exists only from API 21; on older releases nothing is changed
        // here and the platform default stays in effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, SettingsProvider.getInstance(webView.getContext()).isCookieEnabled());
        }
    }

    /**
     * 设置webview js弹窗自动确认
     */
    public static void setJsDialogsAutoConfirm(WebView webView) {
        // Replaces any WebChromeClient already set on this WebView, so its other callbacks fall
        // back to the WebChromeClient defaults.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Confirming and returning true marks the dialog as handled, so no native dialog
                // appears and the page's script continues as if the user had pressed OK.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        });
    }

    /**
     * 暂停 WebView，必要时先停止加载并清空页面
     *
     * @param webView
     * @param isHttp  true: 停止加载并加载空页面后再暂停
     */
    private static void pauseAndClear(WebView webView, boolean isHttp) {

        // Stopping first keeps an in-flight load from continuing after the blank URL is requested;
        // the pause comes last in both branches.
        if (isHttp) {
            webView.stopLoading();
            webView.loadUrl("");
            WebView view = webView;
            SensorsDataAutoTrackHelper.loadUrl2(view, "");
        }
        webView.onPause();
    }

    /**
     * 根据配置决定是否接受 cookie，不接受时清除已有 cookie
     */
    private static void updateCookiePolicy() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (SettingsProvider.getInstance(ConfigManager.getInstance().getAppContext()).isCookieEnabled()) {
            cookieManager.setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);
        } else {
            cookieManager.setAcceptCookie(false);
            CookieManager.setAcceptFileSchemeCookies(false);


            // API 21 offers asynchronous removal with optional callbacks (null here), and flush
            // writes the cleared store to disk; older releases use the synchronous methods
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
            }
        }
    }
}
