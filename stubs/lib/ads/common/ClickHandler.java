// Stand-in for lib.ads.common.ClickHandler, the SDK's click handling (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package lib.ads.common;

import android.content.Context;

public class ClickHandler {

    public interface ClickCallback {
        void onClickStart();

        void onClickEnd();

        void onDeeplinkCallback(boolean isSuccess);
    }

    public ClickHandler(Context context, Object adInfo, Object params) {
    }

    /** The click leads nowhere here: no landing page or deep link is opened. */
    public void handleClick(TrackingInfo info, ClickCallback callback) {
        callback.onClickStart();
        callback.onDeeplinkCallback(false);
        callback.onClickEnd();
    }
}
