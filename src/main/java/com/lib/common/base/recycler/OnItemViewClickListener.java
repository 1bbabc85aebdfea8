/*
 * Like the item callback, but it also receives the clicked item view.
 */
package com.lib.common.base.recycler;

import android.view.View;

public interface OnItemViewClickListener<T> {

    void onItemViewClick(View view, int position, T data);
}
