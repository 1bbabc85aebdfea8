/*
 * Adds an optional footer row after the data to the single-layout adapter, plus methods that add
 * elements at either end of the list. The footer is counted only when a footer layout has been set
 * and the list is non-empty. Its position equals data.size(), which getItemViewType marks as
 * TYPE_FOOTER.
 */
package com.lib.common.base.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class LoadMoreAdapter<T> extends BaseRecyclerAdapter<T> {
    protected static final int TYPE_FOOTER = 1;
    protected static final int TYPE_ITEM = 2;

    @LayoutRes
    private int footerLayoutRes;

    public LoadMoreAdapter(Context context, @LayoutRes int layoutRes, List<T> data) {
        super(context, layoutRes, data);
    }

    public void appendData(List<T> data) {
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 10 elements with a footer layout give 11 rows, and 10 without one. An empty or
        // null list gives 0, which hides the footer too.
        if (data == null || data.size() == 0) return 0;
        else return footerLayoutRes == 0 ? data.size() : (data.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // For 10 elements, position 10 is the footer and positions 0 to 9 are items.
        if (position != 0 && data.size() == position) {
            return TYPE_FOOTER; // position after the last item
        }
        return TYPE_ITEM;
    }

    /**
     * Zero, the default, means no footer row is counted.
     */
    public void setFooterLayoutRes(@LayoutRes int footerLayoutRes) {
        this.footerLayoutRes = footerLayoutRes;
    }

    public void prependData(List<T> data) {
        // Inserting at index 0 shifts every existing position, so all rows are redrawn.
        this.data.addAll(0, data);
        this.notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // The footer row only gets its tag; the click listener and convert are skipped because it
        // has no data element.
        if (getItemViewType(position) == TYPE_ITEM) {
            holder.itemView.setOnClickListener(this);
            convert(holder, data.get(position));
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOTER:
                // Footer holders skip onViewHolderCreated, so that hook only ever sees item
                // holders.
                return BaseViewHolder.create(context, parent, footerLayoutRes);
            case TYPE_ITEM:
                BaseViewHolder holder = BaseViewHolder.create(context, parent, layoutRes);
                onViewHolderCreated(holder);
                return holder;
        }
        return null;
    }

}
