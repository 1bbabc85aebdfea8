// Stand-in for lib.ads.common.EventTracker, the SDK's event reporter (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package lib.ads.common;

public class EventTracker {

    /** Reports an event; the SDK's servers are not here, so nothing is sent. */
    public static void trackEvent(int event, Object params, TrackingInfo info) {
    }
}
