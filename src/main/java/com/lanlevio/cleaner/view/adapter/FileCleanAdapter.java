/*
 * Lists CleanFile items as rows with a type icon, file name, formatted size and a check icon, and
 * opens the file when a row is tapped. The check icon's click listener is attached once per holder
 * in onViewHolderCreated, but it acts on the item stored in the icon's tag, which convert sets on
 * every bind. So a recycled holder always toggles the item it currently shows. After a toggle the
 * whole list is redrawn and the subclass gets the new state through onCheckChanged.
 * removeDeletedItems drops items flagged deleted from the adapter's data list.
 */
package com.lanlevio.cleaner.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileTypeUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public abstract class FileCleanAdapter extends BaseRecyclerAdapter<CleanFile> {
    public FileCleanAdapter(FragmentActivity activity, List<CleanFile> data) {
        super(activity, R.layout.item_clean_detail, data);
        // Tapping a row passes its path to AppUtils.openFileFromPath with a file-provider
        // suffix.
        setOnItemClickListener((position, item) -> {
            AppUtils.openFileFromPath(activity,item.getPath(),".to.fileprovider");
        });
    }



    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        ImageView ivCheckStatus = (ImageView) holder.findView(R.id.iv_check_status);
        ivCheckStatus.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The tag holds the item from the latest convert call for this holder, not the
                // item that was shown when this listener was created.
                CleanFile cleanFile = (CleanFile) v.getTag();
                boolean newChecked = !cleanFile.isChecked();
                cleanFile.setChecked(newChecked);

                // The whole list is redrawn, not just this row, so any subclass views that depend
                // on the full selection also refresh.
                FileCleanAdapter.this.notifyDataSetChanged();
                FileCleanAdapter. this.onCheckChanged(newChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder holder, CleanFile data) {
        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvSize = (TextView) holder.findView(R.id.tv_size);
        ImageView ivCheckStatus = (ImageView) holder.findView(R.id.iv_check_status);

        // The click listener from onViewHolderCreated depends on this tag to find its item, so it
        // must be set on every bind.
        ivCheckStatus.setTag(data);

        ivIcon.setImageResource(getFileIconRes(data.getPath()));
        tvName.setText(data.getFileName());
        tvSize.setText(FileUtils.formatFileSize(data.getSize()));
        updateCheckIcon(ivCheckStatus, data.isChecked());
    }

    private void updateCheckIcon(ImageView ivCheckStatus, boolean checked) {
        int resId =
                checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect;
        ivCheckStatus.setImageResource(resId);
    }

    /**
     * The checks run in order (image, video, audio) and the first match wins; a path that matches
     * none of them gets the unknown-type icon.
     */
    private int getFileIconRes(String path) {
        if (FileTypeUtils.isImage(path)) {
            return R.drawable.ic_wechat_filetype_img;
        } else if (FileTypeUtils.isVideo(path)) {
            return R.drawable.ic_wechat_filetype_video;
        } else if (FileTypeUtils.isAudio(path)) {
            return R.drawable.ic_wechat_filetype_audio;
        }
        return R.drawable.ic_wechat_filetype_unknow;
    }
    public  abstract void onCheckChanged(boolean isChecked);
    /**
     * Items are removed through the iterator because removing them inside a for-each loop over the
     * same list would throw ConcurrentModificationException. A single notifyDataSetChanged
     * follows, since several rows may have been removed.
     */
    protected void removeDeletedItems() {
        Iterator<CleanFile> iterator = data.iterator();
        while (iterator.hasNext()) {
            CleanFile item = iterator.next();
            if (item.isDeleted()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }
}
