// Stand-in for lib.ads.common.visibility.VisibilityListener, the callback of a visible view (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package lib.ads.common.visibility;

public interface VisibilityListener {
    void onVisible();
}
