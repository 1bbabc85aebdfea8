// Stand-in for the ad SDK's base ad adapter (app.callback.AdObject in this tree; an internal class
// of an ad SDK that no registry serves): only the members this project calls, doing only what lets
// its code run. One loaded ad of a network, with the tracking info of its request.
package app.callback;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.common.final$volatile;

public abstract class AdObject {

    private final final$volatile trackingInfo = new final$volatile();
    private Activity activity;
    private String scenario;

    public final$volatile getTrackingInfo() {
        return trackingInfo;
    }

    /** The placement's unit-group settings; the stand-in has none. */
    public Object getmUnitgroupInfo() {
        return null;
    }

    public void refreshActivityContext(Activity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public String getNetworkName() {
        return "stand-in";
    }

    public String getNetworkSDKVersion() {
        return "0";
    }

    public String getBiddingToken(Context context) {
        return "";
    }

    public void networkSDKInit(Context context, Object settings) {
    }

    public void destory() {
    }
}
