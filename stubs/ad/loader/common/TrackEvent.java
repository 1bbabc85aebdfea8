// Stand-in for ad.loader.common.TrackEvent, a tracked ad event (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package ad.loader.common;

public class TrackEvent {
    public final String requestId;
    public final String extra;
    public int width;
    public int height;
    public boolean clickRecord;

    public TrackEvent(String requestId, String extra) {
        this.requestId = requestId;
        this.extra = extra;
    }
}
