/*
 * Callback that receives a clicked row's adapter position and its data element.
 */
package com.lib.common.base.recycler;

public interface OnItemClickListener<T> {

    void onItemClick(int position, T data);
}
