package com.lanlevio.cleaner.model2;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The rubbish a scan found for one app: its items and their total size, and whether the user
 * keeps it selected for cleaning.
 */
public class AppCategory {

    private final String packageName;
    private String appName;
    private final Drawable icon;
    private final List<RubbishEntity> items = new ArrayList<>();
    private long totalSize;
    private boolean selected;

    public AppCategory(String packageName, String appName) {
        this(packageName, appName, null);
    }

    public AppCategory(String packageName, String appName, Drawable icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }

    /** Keeps the item when something was found there. */
    public void tryAddItem(RubbishEntity item, long size) {
        if (item != null && size > 0) {
            items.add(item);
            totalSize += size;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public List<RubbishEntity> getItems() {
        return items;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
