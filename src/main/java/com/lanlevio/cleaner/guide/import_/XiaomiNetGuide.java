/*
 * Guide variant the factory creates for type 8 on one brand: its own drawable icon and layout, and
 * no animation path.
 */
package com.lanlevio.cleaner.guide.import_;

import com.lanlevio.cleaner.R;

public class XiaomiNetGuide extends BaseGuide {

    protected XiaomiNetGuide(int entryType) {
        super(entryType);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_popup_xiaomi_wifi;
    }

    @Override
    public String getAnimationPath() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_xm_net;
    }
}
