/*
 * Turns a banner unit's show, click, close and deeplink events into listener callbacks plus
 * internal tracking reports. Each event handler reads the unit's tracking info and passes it to
 * the shared reporting call with an event-specific constant. It then calls the listener with the
 * stored isBidding flag and the unit. Show, click and close do nothing when the unit is null, but
 * the deeplink callback still reaches the listener.
 */
package app.banner.ad;

import com.anythink.core.common.class_.extends__2;
import com.anythink.core.common.extends$continue;
import com.anythink.core.common.extends$return;
import com.anythink.core.common.final$volatile;

import app.banner.callback.BannerAdUnit;
import app.banner.callback.BannerEventCallback;

public final class BannerEventTracker implements BannerEventCallback {
    boolean isBidding;
    BannerAdListener listener;
    BannerAdUnit adUnit;

    public BannerEventTracker(BannerAdListener bannerAdListener, BannerAdUnit adUnit2, boolean z) {
        this.isBidding = z;
        this.listener = bannerAdListener;
        this.adUnit = adUnit2;
    }

    @Override
    public final void onAdShow() {
        // Show reports tracking before it notifies the listener, while click and close notify the
        // listener first.
        if (this.adUnit != null) {
            final$volatile trackingInfo = this.adUnit.getTrackingInfo();
            extends$return.import__8(extends__2.implements__2().class__4()).import__9(6, trackingInfo);
            com.anythink.core.common.return_.extends__2.import__10(trackingInfo,
                    com.anythink.core.common.class_.final__2.final__3.finally__4,
                    com.anythink.core.common.class_.final__2.final__3.switch__4, "");
            if (this.listener != null) {
                this.listener.onAdShow(this.isBidding, this.adUnit);
            }
        }
    }


    @Override
    public final void onAdClick() {
        if (this.adUnit != null) {
            if (this.listener != null) {
                this.listener.onAdClick(this.isBidding, this.adUnit);
            }
            final$volatile trackingInfo = this.adUnit.getTrackingInfo();
            com.anythink.core.common.return_.extends__2.import__10(trackingInfo,
                    com.anythink.core.common.class_.final__2.final__3.long__4,
                    com.anythink.core.common.class_.final__2.final__3.switch__4, "");
            // Click also reports the tracking info together with the unit's group info.
            extends$return.import__8(extends__2.implements__2().class__4()).import__10(trackingInfo, this.adUnit.getmUnitgroupInfo());
        }
    }


    @Override
    public final void onAdClose() {
        if (this.adUnit != null) {
            if (this.listener != null) {
                this.listener.onAdClose(this.isBidding, this.adUnit);
            }
            final$volatile trackingInfo = this.adUnit.getTrackingInfo();
            com.anythink.core.common.return_.extends__2.import__10(trackingInfo,
                    com.anythink.core.common.class_.final__2.final__3.final__4,
                    com.anythink.core.common.class_.final__2.final__3.switch__4, "");
            // Only this extra close report is guarded against missing tracking info; the report
            // above receives the info even when it is null.
            if (trackingInfo != null) {
                extends$continue.import__10(trackingInfo, false);
            }
        }
    }

    @Override
    public final void onDeeplinkCallback(boolean z) {
        // There is no adUnit check here, so the listener can receive a null unit.
        if (this.listener != null) {
            this.listener.onAdDeeplink(this.isBidding, this.adUnit, z);
        }
    }
}
