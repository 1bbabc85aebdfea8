// Stand-in for Baidu's content and ad SDK (com.baidu.mobads.sdk.api), which no registry serves: only
// the members this project calls. No content is fetched: a page of the feed is plain placeholder
// news items, answered on the main thread.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

/** The SDK's landing page of a news item: here only its title. */
public class AppActivity extends Activity {

    static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.widget.TextView title = new android.widget.TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        setContentView(title);
    }
}
