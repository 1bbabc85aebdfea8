/*
 * Shared adapter that binds each ResourceSpec to a row of the layout passed in by the caller; that
 * layout must contain iv_icon and tv_name.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.ResourceSpec;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;

import java.util.List;

/**
 * 公用
 */

public class IconNameAdapter extends BaseRecyclerAdapter<ResourceSpec>{

    public IconNameAdapter(Context context, @LayoutRes int resource, List<ResourceSpec> data) {
        super(context, resource, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ResourceSpec item) {
        // Both values are resource ids, and the view holder resolves them rather than receiving
        // ready-made text or drawables.
        helper.setImageRes(R.id.iv_icon,item.iconRes);
        helper.setTextRes(R.id.tv_name,item.titleRes);
    }
}
