/*
 * Common guide variant for one device brand: a fixed layout, no icon (0), and a Lottie asset path
 * chosen by entry type.
 */
package com.lanlevio.cleaner.guide.import_;

import com.lanlevio.cleaner.R;

public class VivoCommonGuide extends BaseGuide {

    protected VivoCommonGuide(int entryType) {
        super(entryType);
    }

    @Override
    public String getAnimationPath() {
        // Types 6, 7, 9, 10 and 13 map to assets under the vivo folder; any other type falls
        // through to null.
        switch (type) {
            case 6:
                return "lottie/outside/vivo/memory";
            case 7:
                return "lottie/outside/vivo/unlock";
            case 9:
                return "lottie/outside/vivo/charge";
            case 10:
                return "lottie/outside/vivo/unplug";
            case 13:
                return "lottie/outside/vivo/battery";
        }
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_vivo_common;
    }
}
