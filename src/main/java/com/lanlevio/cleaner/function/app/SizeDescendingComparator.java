/*
 * Orders ItemKey entries by their time field, largest first.
 */
package com.lanlevio.cleaner.function.app;

import com.lanlevio.cleaner.model.ItemKey;

import java.util.Comparator;

class SizeDescendingComparator implements Comparator<ItemKey> {
    final InstalledAppsViewModel owner;
    SizeDescendingComparator(InstalledAppsViewModel owner) { this.owner = owner; }
    @Override
    public int compare(ItemKey o1, ItemKey o2) {
        // Swapping the arguments reverses Long.compare without subtracting, so there is no
        // overflow. For example, 5 against 9 returns a positive value, so 9 sorts first.
        return Long.compare(o2.time, o1.time);
    }
}
