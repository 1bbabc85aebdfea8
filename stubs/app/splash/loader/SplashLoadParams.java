// Stand-in for app.splash.loader.SplashLoadParams, the SDK's splash load request (an internal class of the ad SDK, which no
// registry serves, under this tree's package name): only the members this project calls.
package app.splash.loader;

import android.content.Context;

import com.anythink.core.common.strictfp__2;

import app.splash.common.callback.MediationRequestInfo;

public class SplashLoadParams extends strictfp__2 {
    Context context;
    SplashLoadListener listener;
    MediationRequestInfo requestInfo;
    int timeout;
}
