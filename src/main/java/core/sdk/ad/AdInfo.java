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
    private final String entry;
    private final String provider;
    private final int weight;
    private final Object source;

    private AdInfo(Builder builder) {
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

    public String getEntry() {
        return entry;
    }

    public String getProvider() {
        return provider;
    }

    public int getWeight() {
        return weight;
    }

    public Object getSource() {
        return source;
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
        private String entry;
        private String provider;
        private int weight;
        private Object source;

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

        public Builder setEntry(String entry) {
            this.entry = entry;
            return this;
        }

        public Builder setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder setSource(Object source) {
            this.source = source;
            return this;
        }

        public AdInfo build() {
            return new AdInfo(this);
        }
    }
}
