// Stand-in for AnyThink's ad info (long_.long_.finally_.long_.class__2 in this tree; an ad SDK that
// no registry serves): the info of one network's ad, as the native callbacks hand it on.
package long_.long_.finally_.long_;

import core.sdk.ad.AdInfo;

public class class__2 extends AdInfo {

    public class__2(AdInfo.Builder builder) {
        super(builder);
    }
}
