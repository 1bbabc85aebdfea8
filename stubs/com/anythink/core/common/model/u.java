// Stand-in for com.anythink.core.common.model.u, an ad request's info (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.model;

public class u {
    private final v settings = new v();

    public v x() {
        return settings;
    }
}
