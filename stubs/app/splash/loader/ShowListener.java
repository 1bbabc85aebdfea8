// Stand-in for app.splash.loader.ShowListener, the SDK's splash show callback (an internal class of the ad SDK, which no
// registry serves, under this tree's package name): only the members this project calls.
package app.splash.loader;

import android.content.Context;

import app.splash.common.callback.DownloadConfirmInfo;
import core.sdk.ad.AdInfo;

public interface ShowListener {
    void onAdShow(AdInfo info);

    void onAdClick(AdInfo info);

    void onAdDismiss(AdInfo info);

    void onDeeplinkCallback(AdInfo info, boolean success);

    void onDownloadConfirm(Context context, AdInfo info, DownloadConfirmInfo confirmInfo);
}
