// Stand-in for com.anythink.core.common.final$short, the SDK's own ad exchange settings (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

public class final$short {

    /** The exchange's request URL; none here. */
    public String finally__4() {
        return "";
    }
}
