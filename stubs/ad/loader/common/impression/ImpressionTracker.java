// Stand-in for ad.loader.common.impression.ImpressionTracker, the SDK's impression tracker (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package ad.loader.common.impression;

import android.content.Context;
import android.view.View;

public class ImpressionTracker {

    private View view;
    private ImpressionListener listener;

    public ImpressionTracker(Context context) {
    }

    /** The view counts as shown once it is attached and visible. */
    public void register(View view, ImpressionListener listener) {
        this.view = view;
        this.listener = listener;
        view.post(this::flush);
    }

    public void flush() {
        if (view != null && listener != null && view.isShown()) {
            ImpressionListener shown = listener;
            listener = null;
            shown.onShow();
        }
    }

    public void unregister() {
        view = null;
        listener = null;
    }
}
