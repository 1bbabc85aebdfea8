/*
 * Row holder that caches child-view lookups by id, so findViewById for an id normally runs once
 * per holder. The setters look views up through that cache and return the holder, so calls can be
 * chained.
 */
package com.lib.common.base.recycler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder{
    private View rootView;
    private Context context;

    /**
     * Keyed by view id and filled lazily by findView.
     */
    private SparseArray<View> views;

    public BaseViewHolder(Context context, View v, ViewGroup parent) {
        super(v);
        this.context = context;
        this.rootView = v;
        views = new SparseArray<View>();
    }

    public static BaseViewHolder create(Context context, ViewGroup parent, @LayoutRes int layout) {
        // attachToRoot is false so the RecyclerView can attach the item view itself; parent only
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(layout, parent, false);
        return new BaseViewHolder(context, itemView, parent);
    }

    public <T extends View> T findView(@IdRes int id) {
        View v = views.get(id);
        // A miss stores whatever findViewById returns, including null. A stored null reads back as
        // a miss, so an id that is not found is searched again on the next call.
        if (v == null) {
            v = rootView.findViewById(id);
            views.put(id, v);
        }

        // Unchecked cast: a wrong T throws ClassCastException at the place where the result is
        // assigned.
        return (T) v;
    }

    public BaseViewHolder setText(@IdRes int id, CharSequence text) {
        // The cast throws if id names a view that is not a TextView. The same holds for ImageView
        // in the image setters.
        TextView tv = (TextView) findView(id);
        tv.setText(text);
        return this;
    }

    public BaseViewHolder setTextRes(@IdRes int id, @StringRes int res) {
        TextView tv = (TextView) findView(id);
        tv.setText(res);
        return this;
    }

    public BaseViewHolder setImageRes(@IdRes int id, @DrawableRes int res) {
        ImageView iv = (ImageView) findView(id);
        iv.setImageResource(res);
        return this;
    }

    public BaseViewHolder setImageDrawable(@IdRes int id, Drawable drawable) {
        ImageView iv = (ImageView) findView(id);
        iv.setImageDrawable(drawable);
        return this;
    }
}
