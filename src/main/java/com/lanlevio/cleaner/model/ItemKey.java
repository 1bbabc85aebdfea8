/*
 * Holds a string key with a time and a selection flag. Equality compares only key, so two items
 * that differ in time or selected are still equal.
 */
package com.lanlevio.cleaner.model;

public class ItemKey {
    public String key;
    public long time;
    public boolean selected;

    public ItemKey(String key, long time, boolean selected) {
        this.key = key;
        this.time = time;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemKey && ((ItemKey) o).key.equals(key);
    }

}
