// Stand-in for com.anythink.core.common.model.p, the tracking URLs of a banner (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.model;

public class p {
    public String A() { return ""; }
    public String B() { return ""; }
    public String C() { return ""; }
    public String D() { return ""; }
    public String E() { return ""; }
    public String F() { return ""; }
    public String G() { return ""; }
    public String H() { return ""; }
    public String I() { return ""; }

    /** The tracking URL with its placeholders filled in. */
    public String F(String url) {
        return url == null ? "" : url;
    }
}
