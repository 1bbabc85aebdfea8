/*
 * Holds one scanned image: its name, path, size in bytes and display date are set at construction,
 * and the group index, checked flag and ignored flag start at their defaults. The adapter reads
 * and writes the checked flag, and formats the size for each cell.
 */
package com.lanlevio.cleaner.similar_pic;

public class SimilarPicItem {

    String name;
    String filePath;
    long size;
    /**
     * Stays 0 until setSimilarGroup is called, because the constructor does not set it.
     */
    int similarGroup;
    private boolean ignored;
    String dateText;
    /**
     * Starts false. The adapter's group toggle changes this flag for every item except the first
     * in each group.
     */
    private boolean checked;

    public SimilarPicItem(String name, String filePath, long size, String dateText) {
        this.name = name;
        this.filePath = filePath;
        this.size = size;
        this.dateText = dateText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public String getDateText() {
        return dateText;
    }

    public String getName() {
        return name;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getSimilarGroup() {
        return similarGroup;
    }

    public void setSimilarGroup(int similarGroup) {
        this.similarGroup = similarGroup;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

}
