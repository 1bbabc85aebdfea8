/*
 * Holds annotated drawable and string resource ids for an icon, a title and a description.
 */
package com.lanlevio.cleaner.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ResourceSpec {
    public @DrawableRes
    int iconRes;
    public @StringRes
    int titleRes;
    public @StringRes int descRes;

    /**
     * Leaves descRes at -1.
     */
    public ResourceSpec(int iconRes, int titleRes) {
        this(iconRes, titleRes, -1);
    }

    public ResourceSpec(int iconRes, int titleRes, int descRes){
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descRes = descRes;
    }
    /**
     * Sets iconRes to -1 and, through the two-argument constructor, sets descRes to -1 as well.
     */
    public ResourceSpec(int title) {
        this(-1, title);
    }
}
