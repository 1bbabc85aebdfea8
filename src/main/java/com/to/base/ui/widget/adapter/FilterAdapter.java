/*
 * Adapter that lets subclasses veto row clicks. onClick reads the row's tagged position and runs
 * the base click handling only when canClick approves that position and item.
 */
package com.to.base.ui.widget.adapter;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public  abstract class FilterAdapter<T> extends BaseRecyclerAdapter<T> {
    public FilterAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (canClick(position, mDatas.get(position))) {
            super.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * The default allows every click; override it to block chosen rows.
     */
    public boolean canClick(int position, T item) {
        return true;
    }
}
