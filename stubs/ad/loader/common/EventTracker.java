// Stand-in for ad.loader.common.EventTracker, the SDK's event reporter (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package ad.loader.common;

public class EventTracker {

    /** Reports an event; the SDK's servers are not here, so nothing is sent. */
    public static void track(int event, Object ad, TrackEvent trackEvent) {
    }
}
