package com.lanlevio.cleaner.model2;

/**
 * One file a media scan found, and whether it is picked for cleaning.
 */
public class ScanItem {

    public final String path;
    public final long size;
    public boolean selected;

    public ScanItem(String path, long size, boolean selected) {
        this.path = path;
        this.size = size;
        this.selected = selected;
    }
}
