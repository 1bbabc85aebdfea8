/*
 * Adapter base for rows of mixed kinds, where each row is a ViewBean carrying a view type, a data
 * object and an int state. getItemViewType reads the type from the bean at that position, and
 * subclasses create and bind holders per type. A null list or an out-of-range position reports
 * TYPE_NONE.
 */
package com.lib.common.base.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_NONE = -1;

    protected List<ViewBean> items;
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || position >= items.size()) {
            return TYPE_NONE;
        }
        return items.get(position).type;
    }

    /**
     * The first call adopts the given list itself. Later calls clear that list and copy the new
     * elements into it, so the first caller's list object is modified. Passing the same list again
     * changes nothing, which avoids clearing the source before it is copied. No change
     * notification is sent here.
     */
    public void setItems(List<ViewBean> items) {
        if (this.items == null) {
            this.items = items;
        } else if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public ViewBean getItem(int position) {
        // Returns null for a null list or a position past the end.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public static class ViewBean {
        private int type;
        private Object data;
        /**
         * Stays 0 when the two-argument constructor is used. The adapter shown here never reads
         * it.
         */
        private int state;

        public ViewBean(int type, Object data){
            this.type = type;
            this.data = data;
        }

        public ViewBean(int type, Object data, int state) {
            this.type = type;
            this.data = data;
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return "ViewBean{" +
                    "type=" + type +
                    ", bean=" + data +
                    ", mState=" + state +
                    '}';
        }

        /**
         * Unchecked cast to whatever T the caller expects; a mismatch throws at the place where
         * the result is assigned.
         */
        public <T> T getData() {
            return data == null ? null : (T) data;
        }

        public void setState(int state) {
            this.state = state;
        }

    }

    public static ViewBean createBean(int type, Object data) {
        return new ViewBean(type, data);
    }

    /**
     * Bean with null data, for rows that need only their type.
     */
    public static ViewBean createEmptyBean(int type){
        return new ViewBean(type, null);
    }
}
