/*
 * Guide variant the factory creates for type 8 on one brand: its own drawable icon and layout, and
 * no animation path.
 */
package com.lanlevio.cleaner.guide.import_;

import com.lanlevio.cleaner.R;

public class OppoNetGuide extends BaseGuide {

    protected OppoNetGuide(int entryType) {
        super(entryType);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_popup_oppo_wifi;
    }

    @Override
    public String getAnimationPath() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_oppo_net;
    }
}
