/*
 * Binds one row per ItemKey, with the app icon and name looked up from item.key and a subtitle
 * built from the formatted item.time value. The checkbox image's activated state mirrors
 * item.selected. Each tap flips both values and posts to InstalledAppsViewModel.uninstallFinished
 * so that observers can react to the new selection.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.InstalledAppsViewModel;
import com.lanlevio.cleaner.model.ItemKey;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AppDeleteAdapter extends BaseRecyclerAdapter<ItemKey> {

    private InstalledAppsViewModel viewModel;

    public AppDeleteAdapter(Context context, InstalledAppsViewModel viewModel, int layoutId, List<ItemKey> data) {
        super(context, layoutId, data);
        this.viewModel = viewModel;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemKey item) {
        holder.setImageDrawable(R.id.iv_icon, AppUtils.getAppIcon(context, item.key));
        holder.setText(R.id.tv_title, AppUtils.getAppName(context, item.key));
        // The formatted size is substituted into the string resource first, and Html.fromHtml then
        // renders any markup the resource contains.
        holder.setText(R.id.tv_subtitle, Html.fromHtml(context.getString(R.string.apps_delete_item_subtitle, FileUtils.formatFileSize(item.time))));

        ImageView imageView = (ImageView) holder.findView(R.id.checkbox);
        imageView.setActivated(item.selected);

        View.OnClickListener listener = v -> {
            // item.selected is written from the view's state before the view is flipped, so both
            // end up holding the same new value.
            item.selected = !imageView.isActivated();
            imageView.setActivated(!imageView.isActivated());
            // A new Object on each tap gives observers a distinct value every time.
            viewModel.uninstallFinished.postValue(new Object());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        holder.itemView.setOnClickListener(listener);
    }
}
