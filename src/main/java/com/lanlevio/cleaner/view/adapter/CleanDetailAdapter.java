/*
 * Shows CleanFile rows with a type icon chosen from the path, the file name, the formatted size
 * and a check icon. Check state lives on each CleanFile. Tapping the check icon flips that flag,
 * redraws the rows and posts the new value to SortOptionsViewModel.selectedAscending. Two view
 * models scoped to the activity drive bulk updates: a selectedDescending emission redraws every
 * row so flags changed elsewhere appear, and a cleanedSize emission prunes the files marked
 * deleted. Any fragment that asks ViewModelProvider for these classes on the same activity gets
 * the same instances.
 */
package com.lanlevio.cleaner.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.base.recycler.OnItemClickListener;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileTypeUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Flat list of CleanFile rows with a type icon, name, size and a check toggle. Tapping the row
 * passes the path to openFileFromPath.
 */
public class CleanDetailAdapter extends BaseRecyclerAdapter<CleanFile> {

    private SortOptionsViewModel checkViewModel;
    private CleanerViewModel cleanDataViewModel;

    public CleanDetailAdapter(FragmentActivity activity, List<CleanFile> data) {
        super(activity, R.layout.item_clean_detail, data);
        this.cleanDataViewModel = new ViewModelProvider(activity).get(CleanerViewModel.class);
        this.checkViewModel = new ViewModelProvider(activity).get(SortOptionsViewModel.class);
        // The emitted value is not read here. convert redraws each row from its item's own checked
        // flag, so the flags must already be updated before this fires.
        this.checkViewModel.selectedDescending.observe(activity, isAllSelected -> notifyDataSetChanged());
        // Any cleanedSize emission removes deleted files. The emitted value is not used.
        cleanDataViewModel.cleanedSize.observe(activity, data1 -> removeCheckedItems());
        setOnItemClickListener(new OnItemClickListener<CleanFile>() {
            @Override
            public void onItemClick(int position, CleanFile item) {
                // Row taps open the file through AppUtils with the ".to.fileprovider" suffix. The
                // check icon has its own listener in onViewHolderCreated.
                AppUtils.openFileFromPath(activity, item.getPath(), ".to.fileprovider");
            }
        });
    }

    /**
     * The listener is attached once per holder, not on every bind. It finds its item through the
     * view tag that convert sets on each bind, so a recycled holder toggles the item it currently
     * shows.
     */
    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        ImageView iconView = (ImageView) holder.findView(R.id.iv_check_status);
        iconView.setOnClickListener((View v) -> {
            CleanFile tag = (CleanFile) v.getTag();
            boolean isSelected = !tag.isChecked();
            tag.setChecked(isSelected);
            // A full refresh rebinds the toggled row, and convert then draws the icon from the new
            // flag.
            notifyDataSetChanged();
            // postValue delivers later on the main thread. Observers receive the toggled state,
            // for example true when a row has just been checked, not a total.
            checkViewModel.selectedAscending.postValue(isSelected);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void convert(BaseViewHolder helper, CleanFile item) {
        ImageView iconView = (ImageView) helper.findView(R.id.iv_icon);
        TextView nameView = (TextView) helper.findView(R.id.tv_name);
        TextView sizeView = (TextView) helper.findView(R.id.tv_size);
        ImageView checkImg = (ImageView) helper.findView(R.id.iv_check_status);
        // The tag must be set on every bind for the click listener from onViewHolderCreated to
        // reach the right item.
        checkImg.setTag(item);
        int fileTypeIcon = getFileTypeIcon(item.getPath());
        iconView.setImageResource(fileTypeIcon);
        nameView.setText(item.getFileName());

        sizeView.setText(FileUtils.formatFileSize(item.getSize()));
        updateCheckIcon(checkImg, item.isChecked());

    }


    private void updateCheckIcon(ImageView iconView, boolean isSelected) {
        if (isSelected) {
            iconView.setImageResource(R.drawable.ic_fast_items_select);
        } else {
            iconView.setImageResource(R.drawable.ic_fast_items_unselect);
        }
    }

    /**
     * The checks run in order: image, then video, then audio. The first match wins, and a path
     * that none of them match gets the unknown-type icon.
     */
    private int getFileTypeIcon(String filePath) {
        if (FileTypeUtils.isImage(filePath)) {
            return R.drawable.ic_wechat_filetype_img;
        } else if (FileTypeUtils.isVideo(filePath)) {
            return R.drawable.ic_wechat_filetype_video;
        } else if (FileTypeUtils.isAudio(filePath)) {
            return R.drawable.ic_wechat_filetype_audio;
        } else {
            return R.drawable.ic_wechat_filetype_unknow;
        }
    }

    /**
     * Removes the items flagged isDeleted from the adapter's data list. Iterator removal avoids
     * ConcurrentModificationException. Positions shift, so the whole list is refreshed. With an
     * empty list, nothing is removed but the refresh still runs.
     */
    private void removeCheckedItems() {
        Iterator<CleanFile> iterator = data.iterator();
        while (iterator.hasNext()) {
            CleanFile file = iterator.next();
            if (file.isDeleted()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }
}
