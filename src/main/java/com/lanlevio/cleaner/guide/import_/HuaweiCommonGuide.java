/*
 * Common guide variant for one device brand: a fixed layout, no icon (0), and a Lottie asset path
 * chosen by entry type.
 */
package com.lanlevio.cleaner.guide.import_;

import com.lanlevio.cleaner.R;

public class HuaweiCommonGuide extends BaseGuide {

    protected HuaweiCommonGuide(int entryType) {
        super(entryType);
    }

    @Override
    public String getAnimationPath() {
        // Only types 6, 7, 9, 10 and 13 have an animation; any other type, such as 11 or 12, falls
        // through to null.
        switch (type) {
            case 6:
                return "lottie/outside/hw/memory";
            case 7:
                return "lottie/outside/hw/unlock";
            case 9:
                return "lottie/outside/hw/charge";
            case 10:
                return "lottie/outside/hw/unplug";
            case 13:
                return "lottie/outside/hw/battery";
        }
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_hw_common;
    }
}
