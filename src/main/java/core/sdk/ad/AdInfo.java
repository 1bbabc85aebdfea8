package core.sdk.ad;

/**
 * What a screen learns about an ad it asked for: the placement, the network that served it and
 * the action it leads to.
 */
public class AdInfo {

    private final String adType;
    private final String adCodeId;
    private final String platform;
    private final String action;
    private final String actionUrl;
    private final String preferredUrl;
    private final Object entry;
    private final String provider;
    private final String weight;
    private final Object source;
    private final int networkFirmId;
    private final String placementId;
    private final String customData;
    private final String deviceInfo;
    private final double ecpm;
    private final int level;

    protected AdInfo(Builder builder) {
        adType = builder.adType;
        adCodeId = builder.adCodeId;
        platform = builder.platform;
        action = builder.action;
        actionUrl = builder.actionUrl;
        preferredUrl = builder.preferredUrl;
        entry = builder.entry;
        provider = builder.provider;
        weight = builder.weight;
        source = builder.source;
        networkFirmId = builder.networkFirmId;
        placementId = builder.placementId;
        customData = builder.customData;
        deviceInfo = builder.deviceInfo;
        ecpm = builder.ecpm;
        level = builder.level;
    }

    /** The info of an ad the ad SDK holds (an adapter, a splash ad), or of none. */
    public static AdInfo of(Object ad) {
        return new Builder().setSource(ad).build();
    }

    public static AdInfo create(Object ad) {
        return of(ad);
    }

    public static AdInfo fromAd(Object ad) {
        return of(ad);
    }

    public static AdInfo fromAdapter(Object adapter) {
        return of(adapter);
    }

    public String getAdType() {
        return adType;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAction() {
        return action;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getPreferredUrl() {
        return preferredUrl;
    }

    public Object getEntry() {
        return entry;
    }

    /** The info the mediation gave about the network's ad, or null. */
    public AdInfo getAdInfo() {
        return entry instanceof AdInfo ? (AdInfo) entry : null;
    }

    public String getProvider() {
        return provider;
    }

    public String getWeight() {
        return weight;
    }

    public Object getSource() {
        return source;
    }

    /** The mediation's id of the network that served the ad. */
    public int getId() {
        return networkFirmId;
    }

    public int getAdId() {
        return networkFirmId;
    }

    /** The network's placement id. */
    public String getPlacementId() {
        return placementId;
    }

    public String getCustomData() {
        return customData;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    /** The ad's eCPM. */
    public double getType() {
        return ecpm;
    }

    /** The ad's rank in the waterfall. */
    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "AdInfo{type=" + adType + ", id=" + adCodeId + ", platform=" + platform + ", action=" + action + "}";
    }

    public static class Builder {
        private String adType;
        private String adCodeId;
        private String platform;
        private String action;
        private String actionUrl;
        private String preferredUrl;
        private Object entry;
        private String provider;
        private String weight;
        private Object source;
        private int networkFirmId;
        private String placementId;
        private String customData;
        private String deviceInfo;
        private double ecpm;
        private int level;

        public Builder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAdCodeId(String adCodeId) {
            this.adCodeId = adCodeId;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder action(String action) {
            return setAction(action);
        }

        public Builder setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public Builder actionUrl(String actionUrl) {
            return setActionUrl(actionUrl);
        }

        public Builder setPreferredUrl(String preferredUrl) {
            this.preferredUrl = preferredUrl;
            return this;
        }

        public Builder setEntry(Object entry) {
            this.entry = entry;
            return this;
        }

        public Builder setWeight(String weight) {
            this.weight = weight;
            return this;
        }

        public Builder setSource(Object source) {
            this.source = source;
            return this;
        }

        public Builder setNetwork(int networkFirmId, String placementId, double ecpm, int level) {
            this.networkFirmId = networkFirmId;
            this.placementId = placementId;
            this.ecpm = ecpm;
            this.level = level;
            return this;
        }

        public AdInfo build() {
            return new AdInfo(this);
        }
    }
}
