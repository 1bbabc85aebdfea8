// Stand-in for com.anythink.core.common.model.AdRequestConfig, a banner request with its size and tracking settings (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.model;

public class AdRequestConfig extends AdRequest {
    private long expireTime = Long.MAX_VALUE;
    private String size = "";
    private int trackType;

    public long getExpireTime() {
        return expireTime;
    }

    public String getSize() {
        return size;
    }

    public int getTrackType() {
        return trackType;
    }
}
