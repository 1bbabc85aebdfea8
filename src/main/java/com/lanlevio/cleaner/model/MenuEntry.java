package com.lanlevio.cleaner.model;

/**
 * Pairs an icon resource id with a text label.
 */
public class MenuEntry {
    public int iconRes;
    public String label;

    public MenuEntry(int icon, String label) {
        this.iconRes = icon;
        this.label = label;
    }
}
