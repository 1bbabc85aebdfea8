package app.tosdk.ad;

import com.to.base.network2.AdsConfig;

/**
 * One placement of a scene's ad plan, as the facade lists them.
 */
public class AdConfigItem {

    private final AdsConfig config;

    public AdConfigItem(AdsConfig config) {
        this.config = config;
    }
}
