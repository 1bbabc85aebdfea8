/*
 * Keeps the results of a chat-app cache scan, grouped first by category code and then by each
 * file's group, and deletes files from them. Subclasses supply the scanner through startScan. scan
 * wraps the caller's listener so that every found file is stored before it is forwarded. After a
 * scan finishes, and after each removal, postEntryEvent posts an AdRecord with the current total
 * size to the default EventBus for entry types 1 and 2. Lookups treat a category that was never
 * found as empty.
 */
package com.lanlevio.cleaner.model.chatclean;

import android.content.Context;

import com.lanlevio.cleaner.function.entry.AdRecord;
import com.lanlevio.cleaner.function.scan.ScanListener;
import com.lanlevio.cleaner.function.scan.ScanListener2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChatCleanModel {
    private static final String TAG = "ChatCleanModel";
    /**
     * Maps each category code to its CleanGroups. A category appears only once one of its files
     * has been found, and no code here removes entries.
     */
    private Map<Integer, CleanGroups> groups = new HashMap<>();

    public abstract String getTitle(Context context);
    public abstract void startScan(ScanListener2 listener);
    public abstract int getEntryType();

    /**
     * The listener may be null. The map is not cleared first, so files from a second scan are
     * added to those already stored.
     */
    public void scan(final ScanListener2 listener) {
        startScan(new ScanListener2() {
            @Override
            public void onFileFound(int category, CleanFile file) {
                addItem(category, file);
                if (listener != null) {
                    listener.onFileFound(category, file);
                }
            }

            @Override
            public void onTypeFinished(int category) {
                if (listener != null) {
                    listener.onTypeFinished(category);
                }
            }

            @Override
            public void onScanFinished() {
                if (listener != null) {
                    listener.onScanFinished();
                }
                // Runs after the caller's own onScanFinished and posts with delete set to false.
                postEntryEvent(false);
            }
        });
    }
    /**
     * Sums the running totals kept by each CleanGroups rather than re-reading files on disk.
     */
    public long getTotalSize() {
        long totalSize = 0;
        for (int k : groups.keySet()) {
            totalSize += getGroupSize(k);
        }
        return totalSize;
    }

    public long getGroupSize(int category) {
        long size = 0;
        CleanGroups c = getGroup(category);
        if (c != null) {
            size = c.getTotalSize();
        }
        return size;
    }


    public CleanGroups getGroup(int category) {
        return groups.get(category);
    }

    /**
     * Only unchecks every file in the category; no file is deleted.
     */
    public void clearGroup(int category) {
        CleanGroups c = getGroup(category);
        if (c != null) {
            c.unselectAll();
        }
    }

    /**
     * Creates the category's CleanGroups the first time one of its files arrives.
     */
    private void addItem(int category, CleanFile file) {
        CleanGroups c = getGroup(category);
        if (c == null) {
            c = new CleanGroups();
            groups.put(category, c);
        }
        c.addFile(file);
    }

    /**
     * category selects the CleanGroups and group selects the list inside it. A missing category
     * counts as empty.
     */
    public boolean isCategoryEmpty(int category, int group) {
        CleanGroups c = getGroup(category);
        return c == null || c.isGroupEmpty(group);
    }

    /**
     * Deletes every file in each listed category, checked or not, because removeAll forces
     * removal. Each file goes to listener.onFileFound before it is deleted. The local Counter adds
     * up the sizes from onRemoved, since the anonymous callback cannot assign a local long. For
     * example, categories losing 3,000,000 and 2,000,000 bytes produce one onProgress(5,000,000)
     * call.
     */
    public void removeSelected(List<Integer> remove, ScanListener listener) {
        class Counter {
            long total;
            public void add(long s) {
                total += s;
            }
            public long get() {
                return total;
            }
        }
        final Counter counter = new Counter();
        for (int k : remove) {
            CleanGroups c = getGroup(k);
            if (c != null) {
                c.removeAll(new CleanGroups.RemoveCallback() {
                    @Override
                    public void onItemRemoved(CleanFile file) {
                        if (listener != null) {
                            listener.onFileFound(file);
                        }
                    }

                    @Override
                    public void onRemoved(long removedSize) {
                        counter.add(removedSize);
                    }
                });
            }
        }
        if (listener != null) {
            listener.onProgress(counter.get());
        }
        // Posted after removal, so the event carries the size that remains.
        postEntryEvent(true);
    }

    /**
     * Maps entry type 2 to the QQ key and type 1 to the WeChat key. Any other type posts nothing.
     */
    private void postEntryEvent(boolean delete) {
        String key = null;
        switch (getEntryType()) {
            case 2:
                key = "key_main_entry_qq";
                break;
            case 1:
                key = "key_main_entry_we_chat";
                break;
        }
        if (key != null) {
            EventBus.getDefault().post(new AdRecord(key, getTotalSize(), delete));
        }
    }

    /**
     * Removes only the checked files of one group. The event is posted even when the category is
     * absent.
     */
    public void removeItems(int category, int group, CleanGroups.RemoveCallback callback) {
        CleanGroups c = getGroup(category);
        if (c != null) {
            c.removeGroup(group, callback);
        }
        postEntryEvent(true);
    }

    /**
     * The callback is not called when the category is absent. A present category with a missing
     * group still reports zeros.
     */
    public void getGroupStats(int category, int group, CleanGroups.GroupStatsCallback callback) {
        CleanGroups c = getGroup(category);
        if (c != null) {
            c.reportGroupStats(group, callback);
        }
    }

    public abstract String getTag();

    public void setItemsSelected(int category, int group, boolean selected) {
        CleanGroups c = getGroup(category);
        if (c != null) {
            c.setGroupSelected(group, selected);
        }
    }

    /**
     * Returns the stored list itself, so callers see later removals. Returns null when the
     * category or the group is absent.
     */
    public List<CleanFile> getItems(int category, int group){
        CleanGroups c = getGroup(category);
        return c != null ? c.getGroup(group) : null;
    }


}
