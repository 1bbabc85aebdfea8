// Stand-in for ad.loader.common.impression.ImpressionListener, the callback of an impression (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package ad.loader.common.impression;

public interface ImpressionListener {
    void onShow();
}
