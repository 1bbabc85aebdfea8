// Stand-in for com.anythink.core.common.class_.final__2, the ad SDK's constant holder (an
// internal class of an ad SDK that no registry serves): only the constants this project reads.
package com.anythink.core.common.class_;

public class final__2 {

    /** Preference files and the log tag. */
    public static final String byte__2 = "anythink_bid_result";
    public static final String static__2 = "anythink_load_cap";
    public static final String throw__2 = "anythink_pacing";
    public static final String this__2 = "anythink";

    /** Event and state names for the event log. */
    public static class final__3 {
        public static final String continue__3 = "interstitial";
        public static final String protected__3 = "rewarded_video";
        public static final String throw__2 = "load";
        public static final String default__2 = "show";
        public static final String short__2 = "isReady";
        public static final String static__2 = "checkStatus";
        public static final String return__4 = "start";
        public static final String final__4 = "impression";
        public static final String long__4 = "click";
        public static final String finally__4 = "close";
        public static final String switch__4 = "event";
    }
}
