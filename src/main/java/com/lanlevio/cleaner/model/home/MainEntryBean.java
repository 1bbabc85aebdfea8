package com.lanlevio.cleaner.model.home;

/**
 * One entry of the tools list: its icon, title and description, the entry key it opens, and
 * whether it has scanned or been optimized lately.
 */
public class MainEntryBean {
    public int iconRes;
    public int titleRes;
    public int descRes;
    public String entryType;
    public boolean hasScan;
    public boolean hasOptimized;
}
