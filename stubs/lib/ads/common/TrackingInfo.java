// Stand-in for lib.ads.common.TrackingInfo, a tracked ad event (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package lib.ads.common;

public class TrackingInfo {
    public final String requestId;
    public final String extra;

    public TrackingInfo(String requestId, String extra) {
        this.requestId = requestId;
        this.extra = extra;
    }
}
