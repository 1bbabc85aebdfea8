/*
 * Binds CheckableResourceSpec items to settings rows: an icon and title from resource ids, and a
 * switch drawable chosen by the checked field. No clicks are handled here, so a switch only
 * changes when item.checked changes and the row is rebound.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.CheckableResourceSpec;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;

import java.util.List;

public class SettingsAdapter extends BaseRecyclerAdapter<CheckableResourceSpec> {

    public SettingsAdapter(Context context, List<CheckableResourceSpec> data) {
        super(context, R.layout.item_settings2, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CheckableResourceSpec item) {
        helper.setImageRes(R.id.iv_icon, item.iconRes);
        helper.setTextRes(R.id.tv_title, item.titleRes);
        // true shows the on drawable, false the off drawable.
        helper.setImageRes(R.id.iv_switch, item.checked ? R.drawable.ic_setting_switch_on : R.drawable.ic_setting_switch_off);
    }
}
