// Stand-in for com.anythink.core.common.final$volatile, the SDK's tracking info of one ad (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

public class final$volatile {

    /** The request id of the show. */
    public String f;
    /** The placement id of the show. */
    public String m;
    private String requestId;
    private String placementId;
    private String showId;
    private String format;
    private String loadState;
    private boolean timedOut;

    public String switch__6() {
        return requestId;
    }

    public String throws__2() {
        return placementId;
    }

    public void finally__6(String requestId) {
        this.requestId = requestId;
    }

    public void long__6(String placementId) {
        this.placementId = placementId;
    }

    public void volatile__3(String showId) {
        this.showId = showId;
    }

    public void final__6(String format) {
        this.format = format;
    }

    public void class__6(String loadState) {
        this.loadState = loadState;
    }

    public void class__10(boolean timedOut) {
        this.timedOut = timedOut;
    }
}
