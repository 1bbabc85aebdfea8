// Stand-in for ad.loader.common.AdClickHandler, the SDK's click handling (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package ad.loader.common;

import android.content.Context;

public class AdClickHandler {

    public interface ClickCallback {
        void onStart();

        void onFinish();

        void onDeeplinkResult(boolean success);
    }

    public AdClickHandler(Context context, Object config, Object ad) {
    }

    /** The click leads nowhere here: no landing page or deep link is opened. */
    public void handleClick(TrackEvent event, ClickCallback callback) {
        callback.onStart();
        callback.onDeeplinkResult(false);
        callback.onFinish();
    }
}
