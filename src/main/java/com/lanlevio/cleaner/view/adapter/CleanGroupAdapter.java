/*
 * Shows files grouped under GroupSummary headers in a collapsible grouped list. Each header shows
 * a title, a check icon, the selected size and an arrow, and each child shows a Glide thumbnail
 * with a check icon. Expansion lives in each GroupSummary: getChildrenCount reports zero for a
 * collapsed group, so a header tap only flips that flag and refreshes. Check state lives on both
 * GroupSummary and CleanFile. A child toggle recomputes its group's flag, a group toggle copies
 * its flag to every file, and both post the toggled value to MediaCleanViewModel.scanFinished.
 * Activity-scoped LiveData, filtered by categoryType, sets every group flag (scanResult) or prunes
 * deleted files (resultLive).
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
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.lanlevio.cleaner.v.a.PhotoViewActivity;
import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Iterator;
import java.util.List;

public class CleanGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Group positions from the grouped adapter index directly into this list.
     */
    private List<GroupSummary> groups;
    /**
     * categoryType only filters the two LiveData feeds.
     */
    private int categoryType;
    /**
     * fileType decides whether the play overlay is shown and what a child tap opens.
     */
    private int fileType;
    private Activity activity;
    private ChatCleanerViewModel cleanViewModel;
    private MediaCleanViewModel checkViewModel;

    public CleanGroupAdapter(FragmentActivity activity, int type, int category, List<GroupSummary> data) {
        super(activity);
        this.activity = activity;
        fileType = type;
        categoryType = category;
        groups = data;
        cleanViewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
        checkViewModel = ViewModelProviders.of(activity).get(MediaCleanViewModel.class);
        // Events for other categories are ignored. A matching event applies its boolean to every
        // group flag.
        checkViewModel.scanResult.observe(activity, data1 -> {
            if (data1.getType() == categoryType) {
                setAllGroupsChecked(data1.getValue());
            }
        });

        // A clean result for this category drops the deleted files from the model.
        cleanViewModel.resultLive.observe(activity, data1 -> {
            if (categoryType == data1.getType()) {
                removeCheckedItems();
            }
        });
    }

    /**
     * Removes deleted files from each group, then drops groups left empty so no header is shown
     * without files. Iterator removal avoids ConcurrentModificationException. This edits the list
     * passed to the constructor in place. Positions shift, so the whole list is refreshed.
     */
    private void removeCheckedItems() {
        Iterator<GroupSummary> groupIterator = groups.iterator();
        while (groupIterator.hasNext()) {
            GroupSummary group = groupIterator.next();
            List<CleanFile> fileList = group.getFiles();
            Iterator<CleanFile> fileIterator = fileList.iterator();

            while (fileIterator.hasNext()) {
                CleanFile file = fileIterator.next();
                if (file.isDeleted()) {
                    fileIterator.remove();
                }
            }

            if (fileList.isEmpty()) {
                groupIterator.remove();
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Expanding only sets the flag. The full refresh then makes getChildrenCount report the
     * group's files.
     */
    private void selectGroup(int position) {
        groups.get(position).setExpanded(true);
        notifyDataSetChanged();
    }

    private boolean isGroupExpanded(int position) {
        return groups.get(position).isExpanded();
    }

    /**
     * Collapsing clears the flag, so after the refresh the group reports zero children and its
     * files are no longer bound.
     */
    private void deselectGroup(int position) {
        groups.get(position).setExpanded(false);
        notifyDataSetChanged();
    }

    /**
     * With no footers, the zero footer layout and the empty footer binder below have nothing to
     * supply.
     */
    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        GroupSummary summary = groups.get(groupPosition);
        // Example: a group holding 3 files reports 0 children while collapsed and 3 once expanded.
        return summary.isExpanded() ? summary.getFiles().size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    private void notifyCheckChanged(boolean status) {
        // The posted value is the state just toggled, true for a check and false for an uncheck,
        // not an overall selection state.
        checkViewModel.scanFinished.postValue(status);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }


    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_group_clean_date;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        GroupSummary summary = groups.get(groupPosition);
        holder.setText(R.id.tv_group_title, summary.getTitle());
        // 设置点击事件
        holder.itemView.setOnClickListener((View v) -> {
            // The lambda captures groupPosition from bind time. Each refresh rebinds the header
            // and attaches a new listener.
            if (isGroupExpanded(groupPosition)) {
                deselectGroup(groupPosition);
            } else {
                selectGroup(groupPosition);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ImageView groupCheckImg = holder.get(R.id.iv_group_check);
        groupCheckImg.setOnClickListener((View v) -> {
            // The new state is the inverse of the group flag. The icon is updated at once, and
            // then setGroupChecked copies the state to every file.
            boolean groupAllChecked = !summary.isChecked();
            groupCheckImg.setImageResource(groupAllChecked
                    ? R.drawable.ic_fast_items_select
                    : R.drawable.ic_fast_items_unselect);
            setGroupChecked(groupAllChecked, groupPosition);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The icon is set from the model on every bind so a recycled header does not keep another
        // group's icon.
        groupCheckImg.setImageResource(summary.isChecked()
                ? R.drawable.ic_fast_items_select
                : R.drawable.ic_fast_items_unselect);

        long selectedSize = summary.getSelectedSize();
        // When the size is zero or less, INVISIBLE hides the label but keeps its space. The text
        // is only written when the size is positive.
        holder.get(R.id.tv_group_size).setVisibility(summary.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (selectedSize > 0) {
            holder.setText(R.id.tv_group_size, FileUtils.formatFileSize(selectedSize));
        }


        // The arrow is rotated 90 degrees when the group is expanded and 270 degrees when it is
        // collapsed.
        if (summary.isExpanded()) {
            holder.get(R.id.iv_group_arrow).setRotation(90f);
        } else {
            holder.get(R.id.iv_group_arrow).setRotation(270f);
        }

    }


    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_clean_detail_videoimg;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int position) {
        // position indexes the group's file list. Only expanded groups report children, so only
        // their files are bound here.
        GroupSummary parent = groups.get(groupPosition);
        CleanFile cleanFile = parent.getFiles().get(position);
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(cleanFile.getSize()));
        ImageView imageView = holder.get(R.id.iv_img);
        Glide.with(imageView.getContext())
                .load(cleanFile.getPath())
                .into(imageView);

        // fileType 5 shows the play overlay. Every other type sets it to GONE, which also resets a
        // recycled view.
        if (fileType == 5) {
            holder.get(R.id.iv_play).setVisibility(View.VISIBLE);
        } else {
            holder.get(R.id.iv_play).setVisibility(View.GONE);
        }
        ImageView checkImg = holder.get(R.id.iv_check);
        checkImg.setOnClickListener((View v) -> {
            // The child flag is inverted and its icon redrawn at once. setChildChecked then
            // updates the group flag to match.
            boolean checked = !cleanFile.isChecked();
            checkImg.setImageResource(checked
                    ? R.drawable.ic_fast_items_select
                    : R.drawable.ic_fast_items_unselect);
            setChildChecked(checked, groupPosition, position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The icon is drawn from the file's own flag on each bind, so recycled child views show
        // the current state.
        checkImg.setImageResource(cleanFile.isChecked()
                ? R.drawable.ic_fast_items_select
                : R.drawable.ic_fast_items_unselect);

        holder.itemView.setOnClickListener((View v) -> {
            // fileType 4 opens the path in PhotoViewActivity. Every other type goes to
            // openFileFromPath.
            if (fileType == 4) {
                PhotoViewActivity.launch(activity, cleanFile.getPath());
            } else {
                AppUtils.openFileFromPath(activity, cleanFile.getPath(), ".to.fileprovider");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Sets the group and every file in it to the same state, redraws only that group, then posts
     * the state. An empty group only has its own flag changed.
     */
    private void setGroupChecked(boolean status, int position) {
        GroupSummary group = groups.get(position);
        group.setChecked(status);
        for (CleanFile file : group.getFiles()) {
            file.setChecked(status);
        }
        notifyGroupChanged(position);
        notifyCheckChanged(status);
    }

    /**
     * Writes the flag on each GroupSummary only. The CleanFile flags are not touched here, and the
     * whole list is redrawn.
     */
    private void setAllGroupsChecked(boolean status) {
        for (GroupSummary group : groups) {
            group.setChecked(status);
        }
        notifyDataSetChanged();
    }

    /**
     * The group counts as checked only when every file is checked, and the scan stops at the first
     * unchecked file. Example: with 3 files of which 2 are checked, checking the third sets the
     * group true. Unchecking any file sets it false.
     */
    private void setChildChecked(boolean status, int groupPosition, int position) {
        GroupSummary parentGroup = groups.get(groupPosition);
        parentGroup.getFiles().get(position).setChecked(status);

        boolean groupAllChecked = true;
        for (CleanFile file : parentGroup.getFiles()) {
            if (!file.isChecked()) {
                groupAllChecked = false;
                break;
            }
        }
        parentGroup.setChecked(groupAllChecked);
        notifyGroupChanged(groupPosition);
        notifyCheckChanged(status);
    }
}
