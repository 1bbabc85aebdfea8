/*
 * Gives empty bodies to five callbacks of the ad SDK's CPU ad listener, so subclasses override
 * only the callbacks they need. Any other listener methods are left for concrete subclasses to
 * implement.
 */
package com.lanlevio.cleaner.function.feeds;

import com.baidu.mobads.sdk.api.NativeCPUManager;

public abstract class CpuAdListenerAdapter implements NativeCPUManager.CPUAdListener {
    @Override
    public void onAdError(String s, int i) {

    }

    @Override
    public void onAdStatusChanged(String s) {

    }

    @Override
    public void onDisLikeAdClick(int i, String s) {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }
}
