/*
 * Adapter for one banner load. It holds the listener and banner view set by BannerAdFactory,
 * passes load success or failure to the listener with the inherited byte__2 flag, and attaches the
 * view to any BannerAdUnit it is given.
 */
package app.banner.ad;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.extends__2;

import app.banner.callback.BannerAdUnit;
import core.sdk.ad.AdError2;
import app.callback.AdObject;

public final class BannerAdapter extends extends__2 {
    private ATBannerView bannerView;
    /**
     * Package-private so BannerAdFactory can assign it directly; once class__9 sets it to null,
     * later load callbacks do nothing.
     */
    BannerAdListener listener;

    protected BannerAdapter(Context context) {
        super(context);
    }

    private void setListener(BannerAdListener bannerAdListener) {
        this.listener = bannerAdListener;
    }

    @Override
    public final void class__9() {

        this.listener = null;
    }

    public final void setBannerView(ATBannerView aTBannerView) {

        this.bannerView = aTBannerView;
    }

    @Override
    public final void import__23() {

        if (this.listener != null) {
            this.listener.onAdLoaded(this.byte__2);
        }
    }

    @Override
    public final void import__24(AdError2 adError) {

        if (this.listener != null) {
            this.listener.onAdLoadFailed(this.byte__2, adError);
        }
    }

    @Override
    public final void import__25(AdObject adObject) {

        if (adObject instanceof BannerAdUnit) {
            ((BannerAdUnit) adObject).setATBannerView(this.bannerView);
        }
    }
}
