/*
 * Common guide variant for one device brand: a fixed layout, no icon (0), and a Lottie asset path
 * chosen by entry type.
 */
package com.lanlevio.cleaner.guide.import_;

import com.lanlevio.cleaner.R;

public class XiaomiCommonGuide extends BaseGuide {

    protected XiaomiCommonGuide(int entryType) {
        super(entryType);
    }

    @Override
    public String getAnimationPath() {
        // Types 6, 7, 9, 10 and 13 map to assets under the xm folder; any other type falls through
        // to null.
        switch (type) {
            case 6:
                return "lottie/outside/xm/memory";
            case 7:
                return "lottie/outside/xm/unlock";
            case 9:
                return "lottie/outside/xm/charge";
            case 10:
                return "lottie/outside/xm/unplug";
            case 13:
                return "lottie/outside/xm/battery";
        }
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_xm_common;
    }
}
