/*
 * Holds one category's files split by group code, with a running totalSize that addFile and
 * removeGroupItems keep up to date rather than recomputing. Files are selected through their
 * checked flag. removeGroup deletes the checked files of one group, and removeAll deletes every
 * file. Both go through removeGroupItems, which reports each file and the removed byte total
 * through RemoveCallback.
 */
package com.lanlevio.cleaner.model.chatclean;

import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CleanGroups {
    private Map<Integer, List<CleanFile>> groups = new HashMap<>();
    /**
     * Equals the sizes of added files minus the sizes of removed ones. Null items are skipped and
     * never counted.
     */
    private long totalSize;

    public void unselectAll() {
        for (int g : groups.keySet()) {
            List<CleanFile> list = getGroup(g);
            if (list != null) {
                for (CleanFile f : list) {
                    f.setChecked(false);
                }
            }
        }
    }

    /**
     * Each file goes into the list for its own getGroup value, and that list is created on first
     * use.
     */
    public void addFile(CleanFile item) {
        if (item == null) {
            return;
        }
        int type = item.getGroup();
        List<CleanFile> files = groups.get(type);
        if (files == null) {
            files = new ArrayList<>();
            groups.put(type, files);
        }
        files.add(item);
        totalSize += item.getSize();
    }

    public boolean isGroupEmpty(int category) {
        List<CleanFile> files = getGroup(category);
        return files == null || files.isEmpty();
    }

    /**
     * Iterating keySet here is fine because removeGroupItems empties lists but never removes keys
     * from the map.
     */
    public void removeAll(RemoveCallback callback) {
        for (int g : groups.keySet()) {
            removeGroupItems(g, callback, true);
        }
    }

    public long getTotalSize() {
        return totalSize;
    }

    public List<CleanFile> getGroup(int category){
        return groups.get(category);
    }

    public void setGroupSelected(int category, boolean selected) {
        List<CleanFile> list = getGroup(category);
        if (list != null) {
            for (CleanFile c : list) {
                c.setChecked(selected);
            }
        }
    }

    public void removeGroup(int category, RemoveCallback callback) {
        removeGroupItems(category, callback, false);
    }

    /**
     * Removes checked files, or all files when forceRm is true. Each file goes to the callback
     * first, then is deleted from disk, marked deleted and dropped from the list. The deleteFile
     * result is not read. onRemoved still fires with 0 when the group is missing.
     */
    public void removeGroupItems(int category, RemoveCallback callback, boolean forceRm) {
        List<CleanFile> list = getGroup(category);
        long removedSize = 0;
        if (list != null) {
            // An explicit Iterator lets the current file be removed during the loop without a
            // ConcurrentModificationException.
            for (Iterator<CleanFile> iterator = list.iterator(); iterator.hasNext(); ) {
                CleanFile c = iterator.next();
                if (forceRm || c.isChecked()) {
                    if (callback != null) {
                        callback.onItemRemoved(c);
                    }
                    FileUtils.deleteFile(c.getPath());
                    c.setDeleted(true);
                    iterator.remove();
                    // The size is still readable after removal. For example, removing checked
                    // files of 10 and 30 bytes from a total of 100 leaves 60.
                    removedSize += c.getSize();
                }
            }
            totalSize -= removedSize;
        }
        if (callback != null) {
            callback.onRemoved(removedSize);
        }
    }

    public interface RemoveCallback {
        void onItemRemoved(CleanFile file);
        void onRemoved(long removedSize);
    }

    public interface GroupStatsCallback {
        void onGroupStats(int checkedFileCount, long totalCheckedSize, boolean selectedAll);
    }

    /**
     * selectedAll needs at least one file and every file checked. An empty or missing group gives
     * false, and 3 of 3 checked gives true.
     */
    public void reportGroupStats(int category, GroupStatsCallback callback) {
        List<CleanFile> files = getGroup(category);
        int checkedFileCount = 0;
        long totalCheckedSize = 0;
        boolean selectAll = false;
        if (files != null) {
            for (CleanFile f : files) {
                if (f.isChecked()) {
                    checkedFileCount ++;
                    totalCheckedSize += f.getSize();
                }
            }
            if (checkedFileCount > 0 && checkedFileCount == files.size()) {
                selectAll = true;
            }
        }

        if (callback != null) {
            callback.onGroupStats(checkedFileCount, totalCheckedSize, selectAll);
        }

    }
}
