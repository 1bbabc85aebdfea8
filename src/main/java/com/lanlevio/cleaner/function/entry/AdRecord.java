/*
 * Plain mutable record with public name, timestamp and enabled fields; note the constructor takes
 * name before timestamp.
 */
package com.lanlevio.cleaner.function.entry;

public class AdRecord {
    public long timestamp;
    public String name;
    public boolean enabled;

    public AdRecord(String name, long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.name = name;
        this.enabled = enabled;
    }
}
