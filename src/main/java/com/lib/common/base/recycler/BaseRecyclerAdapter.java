/*
 * Single-layout RecyclerView adapter over a list of T: every row is inflated from layoutRes, and
 * subclasses fill it in convert. Binding stores each row's position as the item view's tag and
 * registers the adapter itself as the click listener. One onClick therefore serves all rows,
 * mapping the tag back to the data element before calling whichever listeners are set.
 */
package com.lib.common.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 示例代码：
 * <p>
 * IndexAdapter adapter=new IndexAdapter(this, android.R.layout.simple_list_item_1,mDatas);
 * adapter.setOnItemClickListener(new OnItemClickListener<String>() {
 *
 * @Override public void onItemClick(int position, String index) {
 * }
 * });
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {

    protected Context context;
    protected LayoutInflater inflater;
    protected int layoutRes;
    protected List<T> data;
    protected OnItemClickListener<T> itemClickListener;
    protected OnItemViewClickListener<T> itemViewClickListener;

    /**
     * The list is kept by reference, so changes the caller makes to it show up here after a notify
     * call.
     */
    public BaseRecyclerAdapter(Context context, @LayoutRes int layId, List<T> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        layoutRes = layId;
        this.data = data;
    }

    /**
     * Called from onBindViewHolder with the element at the bound position. Holders are reused, so
     * it should set every view it touches.
     */
    public abstract void convert(BaseViewHolder holder, T item);

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // onClick reads this Integer back to find both the position and the element; for example,
        // tag 3 gives data.get(3).
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        convert(holder, data.get(position));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both listeners may be set. Each receives the same position and element, with the item
        // listener called first.
        if (itemClickListener != null)
            itemClickListener.onItemClick((Integer) v.getTag(), data.get((Integer) v.getTag()));
        if (itemViewClickListener != null)
            itemViewClickListener.onItemViewClick(v, (Integer) v.getTag(), data.get((Integer) v.getTag()));
        // Reports the click to the analytics auto-track helper after the listeners have run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = BaseViewHolder.create(context, parent, layoutRes);
        // Hook for subclasses that runs once per created holder, not on each bind. The default
        // does nothing.
        onViewHolderCreated(holder);
        return holder;
    }

    public void onViewHolderCreated(BaseViewHolder holder) {

    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<T> itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }


    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<T> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }
}
