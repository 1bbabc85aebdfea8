// Stand-in for the ad SDK's bid request sender (ad.loader.batch.BidRequestLoader in this tree; an
// internal class of an ad SDK that no registry serves): only the members this project calls. The
// SDK's bid server can't be had, so a request ends in the callback's failure with no bids.
package ad.loader.batch;

import android.os.Handler;
import android.os.Looper;

import com.anythink.core.common.switch$strictfp;

import java.util.List;

import core.sdk.ad.AdError2;

public class BidRequestLoader {

    private final List<BaseBidAdapter> adapters;

    public BidRequestLoader(String unitId, String placementKey, String appKey, List<BaseBidAdapter> adapters, String token) {
        this.adapters = adapters;
    }

    public void start(int attempt, final switch$strictfp callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.import__5("no bid server", new AdError2(1, "2002", "no bids for " + adapters.size() + " sources")));
    }
}
