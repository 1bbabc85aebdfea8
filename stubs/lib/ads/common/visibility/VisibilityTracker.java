// Stand-in for lib.ads.common.visibility.VisibilityTracker, the SDK's visibility tracker (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package lib.ads.common.visibility;

import android.content.Context;
import android.view.View;

public class VisibilityTracker {

    private VisibilityListener listener;

    public VisibilityTracker(Context context) {
    }

    /** Tells the listener once, when the view is shown. */
    public void startTracking(final View view, VisibilityListener listener) {
        this.listener = listener;
        view.post(() -> {
            VisibilityListener current = this.listener;
            if (current != null && view.isShown()) {
                this.listener = null;
                current.onVisible();
            }
        });
    }

    public void stopTracking() {
        listener = null;
    }
}
