// Stand-in for Baidu's content and ad SDK (com.baidu.mobads.sdk.api), which no registry serves: only
// the members this project calls. No content is fetched: a page of the feed is plain placeholder
// news items, answered on the main thread.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

/** The SDK's landing-page activity; the stand-in never opens it. */
public class AppActivity extends Activity {
}
