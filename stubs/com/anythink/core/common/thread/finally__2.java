// Stand-in for com.anythink.core.common.thread.finally__2, the SDK's device helper (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.thread;

import android.webkit.WebSettings;

import com.anythink.core.common.class_.extends__2;

public class finally__2 {

    /** The device's web user agent. */
    public static String protected__4() {
        try {
            return WebSettings.getDefaultUserAgent(extends__2.implements__2().class__4());
        } catch (RuntimeException e) {
            return System.getProperty("http.agent", "");
        }
    }
}
