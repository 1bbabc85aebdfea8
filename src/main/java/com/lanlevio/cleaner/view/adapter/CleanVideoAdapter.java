/*
 * Shows a flat grid of CleanFile items, each with its formatted size, a Glide thumbnail, an
 * optional play overlay and a check icon. Check state lives on each CleanFile. Tapping the check
 * icon flips it, redraws the list and posts the new value to MediaCleanViewModel.scanFinished. Two
 * activity-scoped LiveData feeds, filtered by categoryType, drive bulk updates: scanResult only
 * triggers a redraw, and resultLive prunes files marked deleted. Tapping a row opens the file, in
 * PhotoViewActivity when fileType is 4.
 */
package com.lanlevio.cleaner.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.app.MediaCleanViewModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.v.a.PhotoViewActivity;
import com.bumptech.glide.Glide;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Iterator;
import java.util.List;

public class CleanVideoAdapter extends BaseRecyclerAdapter<CleanFile> {

    private int categoryType;
    private int fileType;
    private Activity activity;
    private ChatCleanerViewModel cleanViewModel;
    private MediaCleanViewModel checkViewModel;

    public CleanVideoAdapter(FragmentActivity activity, int fileType, int category,List<CleanFile> list) {
        super(activity, R.layout.item_clean_detail_videoimg, list);
        this.activity = activity;
        this.fileType = fileType;
        this.categoryType = category;
        cleanViewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
        checkViewModel = ViewModelProviders.of(activity).get(MediaCleanViewModel.class);
        // The event's value is not read. Only a redraw happens, so the items' checked flags must
        // already be set elsewhere for the icons to change.
        checkViewModel.scanResult.observe(activity, data -> {
            if (data.getType() == categoryType) {
                notifyDataSetChanged();
            }
        });

        // A clean result for this category drops the deleted files.
        cleanViewModel.resultLive.observe(activity, data -> {
            if (categoryType == data.getType()) {
                removeCheckedItems();
            }
        });

        // fileType 4 opens the path in PhotoViewActivity. Any other type goes to
        // openFileFromPath.
        setOnItemClickListener((position, item) -> {
            if (fileType == 4) {
                PhotoViewActivity.launch(this.activity, item.getPath());
            } else {
                AppUtils.openFileFromPath(activity, item.getPath(), ".to.fileprovider");
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, CleanFile item) {
        helper.setText(R.id.tv_size, FileUtils.formatFileSize(item.getSize()));
        ImageView imageView = (ImageView) helper.findView(R.id.iv_img);
        Glide.with(imageView.getContext())
                .load(item.getPath()).into(imageView);

        ImageView playImg = (ImageView) helper.findView(R.id.iv_play);
        // fileType 5 shows the play overlay. Other types set it to GONE, which also clears the
        // overlay on recycled views.
        if (fileType == 5) {
            playImg.setVisibility(View.VISIBLE);
        } else {
            playImg.setVisibility(View.GONE);
        }

        ImageView ivCheck = (ImageView) helper.findView(R.id.iv_check);
        // A new listener is attached on each bind and captures the item just bound, so a recycled
        // view toggles its current item.
        ivCheck.setOnClickListener((View v) -> {
            boolean isSelected = !item.isChecked();
            // The icon changes before the flag is written. The following refresh redraws from the
            // flag in any case.
            updateCheckIcon(ivCheck, isSelected);
            item.setChecked(isSelected);
            notifyDataSetChanged();
            // The posted value is the toggled state of this one item.
            checkViewModel.scanFinished.postValue(isSelected);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        updateCheckIcon(ivCheck, item.isChecked());
    }

    private void updateCheckIcon(ImageView iconView, boolean isSelected) {
        if (isSelected) {
            iconView.setImageResource(R.drawable.ic_fast_items_select);
        } else {
            iconView.setImageResource(R.drawable.ic_fast_items_unselect);
        }
    }

    /**
     * Removes the items flagged isDeleted from the adapter's data list using the iterator, which
     * avoids ConcurrentModificationException. The whole list is refreshed because positions shift.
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
