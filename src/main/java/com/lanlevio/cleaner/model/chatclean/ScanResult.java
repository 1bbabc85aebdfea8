/*
 * Holds a file count, a total size, a path and a kind for one scan result. totalSize is an int, so
 * it is capped at 2,147,483,647.
 */
package com.lanlevio.cleaner.model.chatclean;

public class ScanResult {
    public int fileCount;
    public int totalSize;
    public String path;
    public int kind;

    public ScanResult(int fileCount, int totalSize, String path, int kind) {
        this.fileCount = fileCount;
        this.totalSize = totalSize;
        this.path = path;
        this.kind = kind;
    }
}
