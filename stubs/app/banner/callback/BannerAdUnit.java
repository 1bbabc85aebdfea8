// Stand-in for app.banner.callback.BannerAdUnit, a loaded banner of a network (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package app.banner.callback;

import com.anythink.banner.api.ATBannerView;

import app.callback.AdObject;

public abstract class BannerAdUnit extends AdObject {

    protected ATBannerView bannerView;

    public void setATBannerView(ATBannerView bannerView) {
        this.bannerView = bannerView;
    }
}
