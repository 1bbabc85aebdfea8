/*
 * Callback that receives the clicked row view, its bound position and its item.
 */
package com.to.base.ui.widget.adapter;

import android.view.View;

public interface OnItemViewClickListener<T> {
    public void onItemClick(View view, int position, T t);
}
