/*
 * Binds AppInfo rows, showing the label and icon from each entry's packageInfo as loaded through
 * the application's PackageManager. When the adapter is built with check set, a status icon shows
 * data.installed as selected or unselected. Otherwise that icon is hidden.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.AppInfo;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;

import java.util.List;

public class AppListAdapter extends BaseRecyclerAdapter<AppInfo> {

    private boolean checkable;

    public AppListAdapter(Context context, int layout, List<AppInfo> datas, boolean check) {
        super(context, layout, datas);

        checkable = check;
    }

    @Override
    public void convert(BaseViewHolder holder, AppInfo data) {
        ImageView iconView = (ImageView) holder.findView(R.id.iv_app_icon);
        // Any exception while reading the application info or loading its label and icon is
        // caught, so binding still goes on to the check icon below.
        try {
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            ApplicationInfo appInfo = data.packageInfo.applicationInfo;
            holder.setText(R.id.tv_app_name, appInfo.loadLabel(pm).toString());
            iconView.setImageDrawable(appInfo.loadIcon(pm));
        } catch (Exception e) {

        }

        if (checkable) {
            holder.findView(R.id.iv_check_status).setVisibility(View.VISIBLE);
            holder.setImageRes(R.id.iv_check_status, data.installed ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        } else {
            // GONE takes the status icon out of the layout entirely in lists that are not
            // checkable.
            holder.findView(R.id.iv_check_status).setVisibility(View.GONE);
        }
    }
}
