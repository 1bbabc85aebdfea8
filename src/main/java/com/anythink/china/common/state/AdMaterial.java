/*
 * Describes one downloadable app from an ad, with its source URLs, icon, target file path, byte
 * progress and package details, together with a download state. The state changes only through the
 * mark and reset methods, which overwrite it unconditionally, and is read through the is methods;
 * the public fields are written directly by callers.
 */
package com.anythink.china.common.state;

import android.graphics.Bitmap;

/**
 * 下载素材信息及状态
 */

public final class AdMaterial {

    /**
     * 下载地址
     */
    public String downloadUrl;

    /**
     * 图标地址
     */
    public String iconUrl;

    /**
     * 图标
     */
    public Bitmap icon;


    /**
     * 介绍
     */
    public String description;

    /**
     * 本地保存路径
     */
    public String filePath;

    /**
     * 文件总大小（字节）
     */
    public long totalSize;

    /**
     * 当前已下载字节数
     */
    public long receivedBytes;

    /**
     * 应用名
     */
    public String appName;

    /**
     * 版本
     */
    public String version;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * Volatile, so a state set on a download thread is seen at once by readers on other threads;
     * each new instance starts idle.
     */
    private volatile int state = State.IDLE;


    /**
     * 判断当前素材是否处于就绪状态
     *
     * @return true-已就绪，false-未就绪
     */
    public final boolean isReady() {
        return state == State.READY;
    }

    /**
     * 将当前素材标记为就绪状态
     */
    public final void markReady() {
        state = State.READY;
    }


    /**
     * 判断当前素材是否处于下载中状态
     *
     * @return true-下载中，false-非下载中
     */
    public final boolean isDownloading() {
        return state == State.DOWNLOADING;
    }

    /**
     * 将当前素材标记为下载中状态
     */
    public final void markDownloading() {
        state = State.DOWNLOADING;
    }

    /**
     * 将当前素材标记为失败状态
     */
    public final void markFailed() {
        state = State.FAILED;
    }

    /**
     * 重置当前素材状态为空闲状态
     */
    public final void reset() {
        state = State.IDLE;
    }

    /**
     * 判断当前素材是否处于空闲状态
     *
     * @return true-空闲，false-非空闲
     */
    public final boolean isIdle() {
        return state == State.IDLE;
    }

    /**
     * 判断当前素材是否处于失败状态
     *
     * @return true-失败，false-未失败
     */
    private boolean isFailed() {
        return state == State.FAILED;
    }

    public static final class State {

        /**
         * Plain int codes rather than an enum; the state field is compared against them by
         * equality only.
         */
        public static final int IDLE = 1;
        public static final int DOWNLOADING = 2;
        public static final int READY = 3;
        public static final int FAILED = 4;

        private static final int[] VALUES = {1, 2, 3, 4};

        private State() {
        }

        /**
         * Returns a copy so that callers cannot alter the shared VALUES array.
         */
        private static int[] values() {
            return VALUES.clone();
        }
    }
}
