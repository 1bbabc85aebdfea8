/*
 * Activity that shows one url in a WebView under a title bar whose back and close buttons both
 * finish it. Callers use start or launch, which pack url, title and zoom flag into intent extras
 * that onCreate reads back; start always passes zoom off. onCreate sets up the WebView for
 * JavaScript, DOM storage and new windows, keeps link navigation inside the view, and loads the
 * url only when it is non-empty.
 */
package app.nodes.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.StatusBarUtils;
import com.to.tosdk.R;

public class WebViewActivity extends Activity {

    private static final String KEY_TITLE = "key_title";
    private static final String KEY_SUPPORT_ZOOM = "key_support_zoom";

    public static final String KEY_URL = "key_url";

    private WebView webView;


    public static void start(Context context, String url, String title) {
        launch(context, url, title, false);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_to_web_view);

        StatusBarUtils.setStatusBar(this, 0, 0);
        StatusBarUtils.fitStatusBar(this);
        webView = findViewById(R.id.web_view);

        WebSettings webSettings = webView.getSettings();

        // Zoom defaults to off when the extra is missing. The flag drives both setSupportZoom and
        // setBuiltInZoomControls below.
        boolean supportZoom = getIntent().getBooleanExtra(KEY_SUPPORT_ZOOM, false);
        if (Build.VERSION.SDK_INT >= 17) {
            // 仅暴露带 @JavascriptInterface 注解的方法
            webView.addJavascriptInterface(this, "javatojs");
        }

        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否开启图片加载
        webSettings.setBlockNetworkImage(false);
        // 设置是否使用localStorage
        webSettings.setDomStorageEnabled(true);
        // 设置是否开启appCache缓存
        webSettings.setAppCacheEnabled(false);
        // 设置是否使用数据库储存Sql
        webSettings.setDatabaseEnabled(true);
        // 设置使用wide viewport
        webSettings.setUseWideViewPort(true);
        // 设置是否使用overview mode加载页面
        webSettings.setLoadWithOverviewMode(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 限制最大的appCache缓存
        webSettings.setAppCacheMaxSize(1024 * 1024);
        // 设置数据库储存路径
        webSettings.setDatabasePath(getDir("cache", MODE_PRIVATE).getPath());
        // 设置是否支持放大缩小
        webSettings.setSupportZoom(supportZoom);
        // 设置内置的缩放方法
        webSettings.setBuiltInZoomControls(supportZoom);
        // The on-screen zoom buttons stay hidden even when pinch zoom is enabled.
        webSettings.setDisplayZoomControls(false);
        // 设置允许打开新窗口
        webSettings.setSupportMultipleWindows(true);
        // 设置不保存密码
        webSettings.setSavePassword(false);

        // The version check is needed because setMixedContentMode exists only from API 21.
        if(Build.VERSION.SDK_INT >= 21){
            // 允许加载混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 页面内链接由WebView自己加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        // Guards intents built without launch: with no url nothing is loaded, and the page stays
        // blank.
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        String title = getIntent().getStringExtra(KEY_TITLE);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Back and close both just finish the activity. The analytics click report below runs
            // for every clicked view, matched or not.
            if (view.getId() == R.id.iv_back || view.getId() == R.id.iv_close) {
                finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };


    public static void launch(Context context, String url, String title, boolean bSupportZoom) {
        // A null or empty url returns without starting anything, so the activity is never opened
        // for an empty page through this path.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK lets callers pass a non-Activity context, such as the application context, to
        // startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SUPPORT_ZOOM, bSupportZoom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
