/*
 * Holds a titled list of files together with expanded and checked flags for a group. Sizes are
 * computed from the list on every call. The checked flag is stored separately and is not derived
 * from the files' own flags.
 */
package com.lanlevio.cleaner.model.chatclean;

import java.util.List;

public class GroupSummary {
    private String title;
    private List<CleanFile> files;
    private boolean expanded;
    private boolean checked;

    public GroupSummary(String title, List<CleanFile> files) {
        this.title = title;
        this.files = files;
    }

    public List<CleanFile> getFiles() {
        return files;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public String getTitle() {
        return title;
    }

    public void setFiles(List<CleanFile> files) {
        this.files = files;
    }

    /**
     * Requires files to be non-null. Only checked files are summed.
     */
    public long getSelectedSize() {
        long selectedSize = 0;
        for (CleanFile c : files) {
            if (c.isChecked()) {
                selectedSize += c.getSize();
            }
        }
        return selectedSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public long getTotalSize() {
        if (files == null) {
            return 0;
        }
        long sum = 0;
        for (CleanFile f : files) {
            sum += f.getSize();
        }
        return sum;
    }
}
