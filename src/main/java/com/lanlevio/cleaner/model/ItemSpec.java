package com.lanlevio.cleaner.model;

/**
 * Bundles title, description and icon resource ids with a checked flag that starts false and is
 * set directly.
 */
public class ItemSpec {
    public int titleRes, descRes;
    public int iconRes;
    public boolean checked = false;

    public ItemSpec(int titleRes, int descRes, int iconRes){
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.iconRes = iconRes;
    }
}
