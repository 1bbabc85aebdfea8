package com.lanlevio.cleaner.model2;

import java.util.List;

/**
 * One kind of rubbish (cache, APKs, residue, ...) with the apps it was found for. Selected means
 * the group is open in the list; checked, that the group is marked as picked for cleaning (at
 * first, when all its apps are).
 */
public class ScanGroup {

    private final String name;
    private final List<AppCategory> categories;
    private boolean selected;
    private boolean checked;

    @SuppressWarnings("unchecked")
    public ScanGroup(String name, List<?> categories) {
        this.name = name;
        this.categories = (List<AppCategory>) categories;
        // Checked at first when the scan picked every app it found.
        checked = !this.categories.isEmpty();
        for (AppCategory category : this.categories) {
            checked &= category.isSelected();
        }
    }

    public String getName() {
        return name;
    }

    public void addCategory(AppCategory category) {
        categories.add(category);
    }

    public List<AppCategory> getCategories() {
        return categories;
    }

    /** Bytes of the apps picked for cleaning. */
    public long getSelectedSize() {
        long size = 0;
        for (AppCategory category : categories) {
            if (category.isSelected()) {
                size += category.getTotalSize();
            }
        }
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    /** The group's own mark; the apps' picks stay as they are. */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
