// Stand-in for ByteDance's Hume channel reader (com.bytedance.hume.readapk), which no registry
// serves: only the members this project calls. An attribution service, so it is plain: no Hume
// channel is packed into this build, and it sends nothing.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }

    public static String getVersion() {
        return "stand-in";
    }
}
