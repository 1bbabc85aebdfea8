// Stand-in for AnyThink's ad status (long_.long_.finally_.long_.long__2 in this tree; an ad SDK
// that no registry serves): whether a placement holds a ready ad, and that ad's info.
package long_.long_.finally_.long_;

import core.sdk.ad.AdInfo;

public class long__2 {

    private final boolean ready;
    private final AdInfo info;

    public long__2(boolean ready, AdInfo info) {
        this.ready = ready;
        this.info = info;
    }

    /** Whether an ad is ready. */
    public boolean long__4() {
        return ready;
    }

    /** The ready ad's info, or null. */
    public AdInfo import__5() {
        return info;
    }
}
