/*
 * Binds ResourceSpec rows to item_settings2: an optional icon, a title, an optional subtitle, and
 * the same trailing read-more arrow on every row.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.ResourceSpec;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;

import java.util.List;

/**
 * 公用
 */

public class SettingsAdapter2 extends BaseRecyclerAdapter<ResourceSpec>{

    public SettingsAdapter2(Context context, List<ResourceSpec> data) {
        super(context, R.layout.item_settings2, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ResourceSpec item) {
        ImageView ivIcon = (ImageView) helper.findView(R.id.iv_icon);
        // A negative iconRes means "no icon" and collapses the view with GONE. Otherwise the icon
        // is set and made visible again, undoing a GONE left from an earlier bind.
        if (item.iconRes < 0) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setImageResource(item.iconRes);
            ivIcon.setVisibility(View.VISIBLE);
        }
        helper.setTextRes(R.id.tv_title,item.titleRes);
        TextView tvSubtitle = (TextView) helper.findView(R.id.tv_subtitle);
        // descRes follows the same rule, where a negative value means the subtitle is absent.
        if (item.descRes < 0) {
            tvSubtitle.setVisibility(View.GONE);
        }  else {
            tvSubtitle.setText(item.descRes);
            tvSubtitle.setVisibility(View.VISIBLE);
        }
        // Every row gets the same arrow image, whatever the item holds.
        helper.setImageRes(R.id.iv_switch,R.drawable.ic_wechatclean_list_readmore);
    }
}
