/*
 * Holds an AdScene and an int; the one-argument constructor delegates with ScreenUtils.screenWidth
 * minus dp2px(32f) as that int.
 */
package com.lanlevio.cleaner.function.entry;

import com.lanlevio.cleaner.constant.AdScene;
import com.lib.common.utils.ScreenUtils;

public class AdSlotConfig {
    public AdScene scene;
    public int slotIndex;

    public AdSlotConfig(AdScene scene) {
        this(scene, ScreenUtils.screenWidth - ScreenUtils.dp2px(32f));
    }

    public AdSlotConfig(AdScene scene, int slotIndex) {
        this.scene = scene;
        this.slotIndex = slotIndex;
    }
}
