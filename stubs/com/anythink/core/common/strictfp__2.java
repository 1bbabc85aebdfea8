// Stand-in for com.anythink.core.common.strictfp__2, the ad SDK's load request (an internal class
// of an ad SDK that no registry serves): only the members this project calls.
package com.anythink.core.common;

public class strictfp__2 {

    /** A preload (or a reload after an ad ended) rather than a load the user waits for. */
    public boolean class__4;
}
