/*
 * Generic single-layout RecyclerView adapter: subclasses fill each row in convert, while the
 * adapter inflates holders from one layout id, tags each row with its bind position and handles
 * clicks for every row. A click reads that tag back, looks up the item in the shared list and
 * notifies the position listener and then the view listener, whichever are set, before reporting
 * the click to the analytics helper.
 */
package com.to.base.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mLayoutId;
    protected OnItemClickListener<T> listener;
    protected OnItemViewClickListener<T> viewListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(CommonViewHolder holder, T t, int position);

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // onClick later casts this tag back to int to find the item, so it holds the position as
        // of this bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        convert(holder, mDatas.get(position), position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick((int) v.getTag(), mDatas.get((int) v.getTag()));
        }
        if (viewListener != null) {
            viewListener.onItemClick(v, (int) v.getTag(), mDatas.get((int) v.getTag()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = CommonViewHolder.create(mContext, parent, mLayoutId);
        onViewHolderCreated(holder);

        return holder;
    }

    /**
     * Empty hook that runs once per new holder, before any binding, for one-time setup.
     */
    public void onViewHolderCreated(CommonViewHolder holder) {

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<T> viewListener) {
        this.viewListener = viewListener;
    }

    public void setData(List<T> datas) {
        mDatas = datas;
        // Replaces the list reference without copying it and rebinds every row.
        notifyDataSetChanged();
    }
}
