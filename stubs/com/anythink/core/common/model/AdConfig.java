// Stand-in for com.anythink.core.common.model.AdConfig, the placement of an own-format ad (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.model;

public class AdConfig {
    public AdRequest adRequest;
    public String placementId = "";
    public String adUnitId = "";
    public String requestId = "";
}
