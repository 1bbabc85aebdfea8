// Stand-in for com.anythink.core.common.final$continue, the SDK's cached ad (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

import app.callback.AdObject;

public class final$continue {

    private final AdObject ad;
    private int showCount;

    public final$continue(AdObject ad) {
        this.ad = ad;
    }

    public AdObject extends__4() {
        return ad;
    }

    public int final__4() {
        return showCount;
    }

    public void import__9(int showCount) {
        this.showCount = showCount;
    }
}
