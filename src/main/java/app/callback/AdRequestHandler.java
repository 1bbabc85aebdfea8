/*
 * Request hooks. They fill the request JSON from a PolicyConfig, handle an offer click with its
 * click and landing URLs plus a Runnable, and set up device info from a Context.
 */
package app.callback;

import android.content.Context;

import com.anythink.core.common.model.h;
import com.anythink.core.common.model.i;

import org.json.JSONObject;

import app.core.privacy.config.PolicyConfig;

public interface AdRequestHandler {
    void fillRequestData(JSONObject requestJson, PolicyConfig config);
    void handleOfferClick(Context context, i placement, h adParams, String clickUrl, String landingUrl, Runnable action);
    void initDeviceInfo(Context context);
}
