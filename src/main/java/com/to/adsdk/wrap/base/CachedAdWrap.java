/*
 * Base class for cached ad wrappers. It keeps the AdEntry and the time the wrapper was built, and
 * reads the app, code, slot and source ids from that entry, returning null for each when no entry
 * is set. By default, isValid treats the wrapper as fresh for one hour after construction, and
 * subclasses may override it.
 */
package com.to.adsdk.wrap.base;

import com.to.adsdk.AdEntry;

/**
 * 缓存广告包装器，保存广告配置与创建时间，并提供判断广告是否仍在有效期内的方法。
 */
public abstract class CachedAdWrap {

    private long loadTime;
    protected AdEntry config;
    /**
     * 广告数据有效时间，超过该时间视为过期
     */
    private static final int AD_TTL_MS = 3600_000;


    public CachedAdWrap(AdEntry config) {
        this.config = config;
        this.loadTime = System.currentTimeMillis();
    }

    /**
     * 获取应用ID
     *
     * @return 应用id
     */
    public String getAppId() {
        return config == null ? null : config.getAction();
    }

    /**
     * 用于判断 缓存的广告数据 是否仍在有效期内
     *
     * @return true 表示未过期，仍可使用
     */
    public boolean isValid() {
        // Age is counted from construction: a wrapper built at t is valid until t+3,599,999 ms and
        // stale from t+3,600,000 ms on. setConfig does not reset this clock.
        return System.currentTimeMillis() - loadTime < AD_TTL_MS;
    }

    /**
     * 平台的代码ID
     * @return  平台的代码ID
     */
    public String getCodeId() {
        return config == null ? null : config.getActionUrl();
    }

    /**
     * 广告平台的插槽ID
     * @return 广告平台的插槽ID
     */
    public String getSlotId() {
        return config == null ? null : config.getPreferredUrl();
    }

    /**
     * 广告来源
     * @return 广告来源
     */
    public String getAdSource() {
        return config == null ? null : config.getDeepLink();
    }

    /**
     * 设置新的广告配置，已有旧配置时先交给新配置的 copyFrom 处理
     */
    public void setConfig(AdEntry config) {
        if (config == null) {
            return;
        }
        if (this.config == null) {
            this.config = config;
        } else {
            // The new entry copies from the old one before replacing it, so whatever copyFrom
            // carries over survives. A null argument leaves the current entry as it is.
            config.copyFrom(this.config);
            this.config = config;
        }
    }

}
