/*
 * Captures a file's absolute path, length, name and last-modified time once, when the object is
 * built. It pairs them with a group code and mutable checked and deleted flags. Later changes on
 * disk are not seen.
 */
package com.lanlevio.cleaner.model.chatclean;

import java.io.File;

public class CleanFile {
    /**
     * Group codes. MODE_DEFAULT is used when no group is given.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_OTHER  = 1;

    private String path;
    private boolean checked;
    private long size;
    // 分类。
    private int group = MODE_DEFAULT;
    private boolean deleted;  // 文件被删除后置为 true
    private String fileName;
    private long lastModified;


    public String getPath() {
        return path;
    }


    public boolean isDeleted() {
        return deleted;
    }


    public int getGroup() {
        return group;
    }

    public long getLastModified() {
        return lastModified;
    }


    public void setGroup(int group) {
        this.group = group;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public CleanFile(File file){
        this(MODE_DEFAULT, file);
    }

    /**
     * Reads the metadata immediately. For a file that does not exist, File returns 0 for both size
     * and time.
     */
    public CleanFile(int group, File file) {
        this.group = group;
        path = file.getAbsolutePath();
        size = file.length();
        lastModified = file.lastModified();
        fileName = file.getName();
    }


    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getFileName() {
        return fileName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
