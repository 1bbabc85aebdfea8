package com.lanlevio.cleaner.model2;

import java.util.List;

/**
 * One kind of rubbish (cache, APKs, residue, ...) with the apps it was found for. Selected means
 * the group is open in the list; checked, that all its apps are picked for cleaning.
 */
public class ScanGroup {

    private final String name;
    private final List<AppCategory> categories;
    private boolean selected;

    @SuppressWarnings("unchecked")
    public ScanGroup(String name, List<?> categories) {
        this.name = name;
        this.categories = (List<AppCategory>) categories;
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
        for (AppCategory category : categories) {
            if (!category.isSelected()) {
                return false;
            }
        }
        return !categories.isEmpty();
    }

    public void setChecked(boolean checked) {
        for (AppCategory category : categories) {
            category.setSelected(checked);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
