// Stand-in for AnyThink's Kuaishou adapter initializer (com.anythink.network.ks), an ad SDK that no
// registry serves: it starts the Kuaishou stand-in with the app id it is given.
package com.anythink.network.ks;

import android.content.Context;

import java.util.Map;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, Map<String, Object> serviceExtras) {
        Object appId = serviceExtras.get("app_id");
        KsAdSDK.init(context, new SdkConfig.Builder().appId(appId == null ? null : appId.toString()).build());
    }
}
