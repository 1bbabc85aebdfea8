// Stand-in for com.anythink.core.activity.component.PrivacyPolicyView, AnyThink's privacy policy page (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.activity.component;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/** The policy in a web view, with a button to agree and one to refuse. */
public class PrivacyPolicyView extends LinearLayout {

    public static final int RESULT_AGREED = 1;
    public static final int RESULT_REFUSED = 0;

    /** What the user answered. */
    public interface finally__2 {
        /** Agreed. */
        void import__5();

        /** Refused. */
        void class__4();

        /** The answer, after which the page closes. */
        void import__6(int code);
    }

    private final WebView webView;
    private finally__2 listener;

    public PrivacyPolicyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        Button agree = new Button(context);
        agree.setText("Agree");
        agree.setOnClickListener(v -> answer(true));
        addView(agree, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Button refuse = new Button(context);
        refuse.setText("Refuse");
        refuse.setOnClickListener(v -> answer(false));
        addView(refuse, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void answer(boolean agreed) {
        finally__2 current = listener;
        if (current == null) {
            return;
        }
        if (agreed) {
            current.import__5();
        } else {
            current.class__4();
        }
        current.import__6(agreed ? RESULT_AGREED : RESULT_REFUSED);
    }

    public void setResultCallbackListener(finally__2 listener) {
        this.listener = listener;
    }

    /** Shows the policy page. */
    public void import__5(String url) {
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    /** Closes the page. */
    public void import__6() {
        listener = null;
        webView.destroy();
    }
}
