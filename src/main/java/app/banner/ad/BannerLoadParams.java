/*
 * Per-load bundle of context, banner view and listener, package-private so BannerAdFactory can
 * fill and read it; the boolean flag is inherited.
 */
package app.banner.ad;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.strictfp__2;

public final class BannerLoadParams extends strictfp__2 {
    Context context;
    ATBannerView bannerView;
    BannerAdListener listener;
}
