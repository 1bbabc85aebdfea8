/*
 * Picks the renderer for a native ad from its AdEntry. A renderer already attached via getSource()
 * is returned unchanged; otherwise getSlot() selects the style class, and for slot 2 the remote
 * config decides per ad id between the yes/no and plain variants. A null entry yields null.
 */
package com.to.adsdk.nativead.render;

import app.remote.config.AdConfigManager;
import app.remote.config.FilterConfig;
import com.to.adsdk.AdEntry;

public class NativeStyleFactory {
    public static NativeAdStyleBase create(AdEntry installButton,String adId) {
        NativeAdStyleBase nativeAdStyleBase;
        if (installButton != null) {
            if (installButton.getSource() != null){
                // Checked before the slot is read, so an attached renderer is reused whatever the
                // slot says.
                return installButton.getSource();
            }
            int type = installButton.getSlot();

            switch (type) {
                case 2:

                    FilterConfig config = AdConfigManager.getNativeAdConfig();
                    boolean isAllowed = false;
                    if (config!=null){
                        // A null config or a false isAllowed(adId) gives NativeAdStyle2; only an
                        // allowed id gets NativeAdStyle2YesNo.
                        isAllowed = config.isAllowed(adId);
                    }
                    if(isAllowed){
                        nativeAdStyleBase = new NativeAdStyle2YesNo(type);
                    }else{
                        nativeAdStyleBase = new NativeAdStyle2(type);
                    }
                    break;
                case 3:
                    nativeAdStyleBase = new NativeStyle3Renderer(type);
                    break;
                case 4:
                    nativeAdStyleBase = new NativeStyle4Render(type);
                    break;
                case 6:
                    nativeAdStyleBase = new NativeAdStyle6(type);
                    break;
                case 7:
                    nativeAdStyleBase = new NativeAdStyle7(type);
                    break;
                case 8:
                    nativeAdStyleBase = new NativeStyle8Render(type);
                    break;
                // Any unmapped slot, for example 1 or 5, gets NativeAdStyleDefault, which is still
                // constructed with that slot number as its styleType.
                default:
                    nativeAdStyleBase = new NativeAdStyleDefault(type);
                    break;
            }
        } else {
            nativeAdStyleBase = null;
        }

        return nativeAdStyleBase;
    }
}
