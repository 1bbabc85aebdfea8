// Stand-in for com.anythink.core.common.final$double, the impression counts of a placement (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

public class final$double {

    /** Impressions today and this hour. */
    public int long__4;
    public int finally__4;

    /** The impression counts of one ad source. */
    public static class import__2 {
        /** The ad source id. */
        public String import__5;
        /** The day (yyyyMMdd) and the impressions on it. */
        public String long__4;
        public int finally__4;
        /** The hour (yyyyMMddHH) and the impressions in it. */
        public String class__4;
        public int final__4;
        /** The time of the last impression. */
        public long switch__4;

        public import__2 copy() {
            import__2 copy = new import__2();
            copy.import__5 = import__5;
            copy.long__4 = long__4;
            copy.finally__4 = finally__4;
            copy.class__4 = class__4;
            copy.final__4 = final__4;
            copy.switch__4 = switch__4;
            return copy;
        }
    }
}
