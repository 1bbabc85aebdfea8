// Stand-in for com.anythink.core.common.model.AdInfo, the SDK's info of an own-format ad (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.model;

public class AdInfo {
    public String requestId = "";
    public Object frequencyConfig;
}
