/*
 * Holds one group of similar pictures together with two UI flags, selected and expanded. The item
 * list is kept by reference, so removing items from the list returned by getItems changes the
 * group itself. Both size methods add up item sizes afresh on every call.
 */
package com.lanlevio.cleaner.similar_pic;

import java.util.List;

public class ImageGroup {
    private boolean selected;
    private boolean expanded;

    private List<SimilarPicItem> items;

    public ImageGroup(List<SimilarPicItem> list) {
        this.items = list;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public long getSelectedSize() {
        long selectedSize = 0;
        for (SimilarPicItem item : items) {
            if (item.isChecked()) selectedSize += item.getSize();
        }
        return selectedSize;
    }

    public List<SimilarPicItem> getItems() {
        return items;
    }

    /**
     * Returns 0 when the group was built with a null list. Otherwise it sums every item, whether
     * checked or not.
     */
    public long getTotalSize() {
        if (items == null) {
            return 0L;
        }
        long totalSize = 0L;
        for (SimilarPicItem item: items) {
            totalSize += item.getSize();
        }
        return totalSize;
    }
}
