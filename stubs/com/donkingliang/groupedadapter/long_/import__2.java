// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), a list library that no
// registry serves: only the members this project calls. A list of groups, each with an optional
// header and footer around its children, on a plain RecyclerView.Adapter.
package com.donkingliang.groupedadapter.long_;

import android.content.Context;
import android.view.View;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/** GroupedRecyclerViewAdapter under the keyword-like names some of this project's adapters use. */
public abstract class import__2 extends GroupedRecyclerViewAdapter {

    /** TYPE_HEADER */
    public static final int continue__3 = TYPE_HEADER;
    /** TYPE_FOOTER */
    public static final int volatile__3 = TYPE_FOOTER;

    public import__2(Context context) {
        super(context);
    }

    /** getGroupCount */
    public abstract int class__7();

    /** getChildrenCount */
    public abstract int extends__6(int groupPosition);

    /** hasFooter */
    public abstract boolean default__3(int groupPosition);

    /** hasHeader */
    public abstract boolean short__3(int groupPosition);

    /** getHeaderLayout */
    public abstract int protected__4(int viewType);

    /** getChildLayout */
    public abstract int switch__7(int viewType);

    /** getFooterLayout */
    public abstract int return__6(int viewType);

    /** onBindHeaderViewHolder */
    public abstract void class__8(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupPosition);

    /** onBindFooterViewHolder */
    public abstract void import__16(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupPosition);

    /** onBindChildViewHolder */
    public abstract void import__17(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupPosition, int childPosition);

    /** notifyGroupChanged */
    public void while__2(int groupPosition) {
        notifyGroupChanged(groupPosition);
    }

    /** notifyDataChanged */
    public void finally__5() {
        notifyDataChanged();
    }

    @Override
    protected BaseViewHolder createHolder(View view) {
        return new com.donkingliang.groupedadapter.finally_.import__2(view);
    }

    @Override
    public final int getGroupCount() {
        return class__7();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return extends__6(groupPosition);
    }

    @Override
    public final boolean hasHeader(int groupPosition) {
        return short__3(groupPosition);
    }

    @Override
    public final boolean hasFooter(int groupPosition) {
        return default__3(groupPosition);
    }

    @Override
    public final int getHeaderLayout(int viewType) {
        return protected__4(viewType);
    }

    @Override
    public final int getFooterLayout(int viewType) {
        return return__6(viewType);
    }

    @Override
    public final int getChildLayout(int viewType) {
        return switch__7(viewType);
    }

    @Override
    public final void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        class__8((com.donkingliang.groupedadapter.finally_.import__2) holder, groupPosition);
    }

    @Override
    public final void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        import__16((com.donkingliang.groupedadapter.finally_.import__2) holder, groupPosition);
    }

    @Override
    public final void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        import__17((com.donkingliang.groupedadapter.finally_.import__2) holder, groupPosition, childPosition);
    }
}
