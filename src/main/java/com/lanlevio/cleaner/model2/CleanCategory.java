package com.lanlevio.cleaner.model2;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The files a media scan found for one app, shown as a group that opens and closes.
 */
public class CleanCategory {

    private final String name;
    private final String packageName;
    private Drawable icon;
    private final List<ScanItem> items = new ArrayList<>();
    private boolean expanded;

    public CleanCategory(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void addItem(ScanItem item) {
        items.add(item);
    }

    public List<ScanItem> getItems() {
        return items;
    }

    public long getTotalSize() {
        long size = 0;
        for (ScanItem item : items) {
            size += item.size;
        }
        return size;
    }

    public long getSelectedSize() {
        long size = 0;
        for (ScanItem item : items) {
            if (item.selected) {
                size += item.size;
            }
        }
        return size;
    }

    public boolean isChecked() {
        for (ScanItem item : items) {
            if (!item.selected) {
                return false;
            }
        }
        return !items.isEmpty();
    }

    public void setChecked(boolean checked) {
        for (ScanItem item : items) {
            item.selected = checked;
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
