// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), a list library that no
// registry serves: only the members this project calls. A list of groups, each with an optional
// header and footer around its children, on a plain RecyclerView.Adapter.
package com.donkingliang.groupedadapter.finally_;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/** BaseViewHolder under the keyword-like names some of this project's adapters use. */
public class import__2 extends BaseViewHolder {

    public import__2(View itemView) {
        super(itemView);
    }

    /** get */
    public <T extends View> T import__6(int id) {
        return get(id);
    }

    /** setText */
    public import__2 import__7(int id, CharSequence text) {
        setText(id, text);
        return this;
    }

    /** setImageDrawable */
    public import__2 import__9(int id, Drawable drawable) {
        setImageDrawable(id, drawable);
        return this;
    }

    /** setImageResource */
    public import__2 long__4(int id, int resId) {
        setImageResource(id, resId);
        return this;
    }
}
