/*
 * Callback that receives the clicked row's bound position and its list item.
 */
package com.to.base.ui.widget.adapter;

public interface OnItemClickListener<T> {
    public void onItemClick(int position, T t);
}
