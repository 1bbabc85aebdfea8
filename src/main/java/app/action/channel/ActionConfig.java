/*
 * Holds the settings that choose how attribution events are reported, plus the per-SDK keys that
 * each channel class reads. Instances come only from ActionConfigBuilder, whose private
 * constructor forces the create(), setters, build() chain. build copies every builder field into a
 * new ActionConfig. The fields stay public and mutable afterwards. ActionManager.configure reads
 * actionType and channel to pick a BaseChannel subclass, and that subclass later reads the
 * matching key fields.
 */
package app.action.channel;

import androidx.annotation.NonNull;

/**
 * 用于初始化整个归因SDK的配置
 */
public final class ActionConfig {
    /**
     * actionType表示是走API归因SDK回传还是直接使用各渠道的归因SDK，值为
     *
     * 1 -- API归因
     * 2 -- SDK归因
     * 其他 -- 不使用归因
     */
    public int actionType;

    /**
     * 渠道
     */
    public String channel;

    /**
     * 今日头条appId
     */
    public String jrttAppId;

    /**
     * 广点通userActionSetId
     */
    public String gdtUserActionSetId;

    /**
     * 广点通appSecretKey
     */
    public String gdtAppSecretKey;

    /**
     * 快手appId
     */
    public String kshouAppId;

    /**
     * 快手appName
     */
    public String kshouAppName;

    /**
     * 拼多多AppId
     */
    public String pddAppId;

    /**
     * 拼多多AppSecret
     */
    public String pddAppSecret;

    /**
     * Renders a log text for the configuration: the type with a label, then the channel. Only when
     * actionType is 2 does it add every SDK key, with the two secret fields shown as "***" when
     * set and as "null" when unset. For example, actionType 1 with channel "abc" gives
     * "actionType:[1(API归因)]", a newline, then "channel:[abc]".
     */
    @NonNull
    @Override
    public String toString() {
        String typeStr;
        if(this.actionType == 1) {
            typeStr = "API归因";
        } else if (this.actionType == 2) {
            typeStr = "SDK归因";
        } else {
            typeStr = "未使用归因";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("actionType:[").append(this.actionType).append("(").append(typeStr).append(")]").append("\n");
        sb.append("channel:[").append(channel).append("]");
        // The per-SDK keys matter only for SDK attribution, so any other type stops after the
        // channel line.
        if(this.actionType == 2) {
            sb.append("\n");
            sb.append("jrttAppId:[").append(jrttAppId).append("]").append("\n");
            sb.append("gdtUserActionSetId:[").append(gdtUserActionSetId).append("]").append("\n");
            // 密钥不输出明文
            sb.append("gdtAppSecretKey:[").append(gdtAppSecretKey == null ? null : "***").append("]").append("\n");
            sb.append("kshouAppId:[").append(kshouAppId).append("]").append("\n");
            sb.append("kshouAppName:[").append(kshouAppName).append("]").append("\n");
            sb.append("pddAppId:[").append(pddAppId).append("]").append("\n");
            sb.append("pddAppSecret:[").append(pddAppSecret == null ? null : "***").append("]");
        }
        return sb.toString();
    }

    /**
     * Snapshot of the builder: calling setters on the same builder after build() changes only the
     * builder, not this instance.
     */
    private ActionConfig(ActionConfigBuilder builder) {
        this.actionType = builder.actionType;
        this.channel = builder.channel;
        this.jrttAppId = builder.jrttAppId;
        this.gdtUserActionSetId = builder.gdtUserActionSetId;
        this.gdtAppSecretKey = builder.gdtAppSecretKey;
        this.kshouAppId = builder.kshouAppId;
        this.kshouAppName = builder.kshouAppName;
        this.pddAppId = builder.pddAppId;
        this.pddAppSecret = builder.pddAppSecret;
    }

    /**
     * Collects the settings with chained setters, and each setter returns the same builder. Fields
     * left unset stay null, and actionType stays 0, which neither toString nor
     * ActionManager.configure treats as API or SDK attribution.
     */
    public static class ActionConfigBuilder {
        /**
         * Unlike the other builder fields, actionType is public, so it can also be assigned
         * directly instead of through setActionType.
         */
        public int actionType;
        private String channel;
        private String jrttAppId;
        private String gdtUserActionSetId;
        private String gdtAppSecretKey;
        private String kshouAppId;
        private String kshouAppName;
        private String pddAppId;
        private String pddAppSecret;

        private ActionConfigBuilder() {}

        public static ActionConfigBuilder create() {
            return new ActionConfigBuilder();
        }

        // 设置采用哪种方式的归因，默认不接入
        public ActionConfigBuilder setActionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        // 如果使用SDK归因，需要传入拼多多的appId和appSecret！
        public ActionConfigBuilder setPddApp(String appId, String appSecret) {
            this.pddAppId = appId;
            this.pddAppSecret = appSecret;
            return this;
        }

        // 如果使用SDK归因，需要传入今日头条的appId!
        public ActionConfigBuilder setJrttAppId(String appId) {
            this.jrttAppId = appId;
            return this;
        }

        // 设置渠道
        public ActionConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        // 如果使用SDK归因，需要传入快手的appId和appName!
        public ActionConfigBuilder setKshouApp(String appId, String appName) {
            this.kshouAppId = appId;
            this.kshouAppName = appName;
            return this;
        }

        // 如果使用SDK归因，需要传入广点通的userActionSetId和appSecretKey!
        public ActionConfigBuilder setGdtApp(String appId, String appSecret) {
            this.gdtUserActionSetId = appId;
            this.gdtAppSecretKey = appSecret;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new, independent ActionConfig from the
         * builder's current values.
         */
        public ActionConfig build() {
            return new ActionConfig(this);
        }
    }
}
