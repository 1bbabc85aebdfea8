/*
 * Shows APK files grouped under GroupSummary headers, with each file's app name and icon read from
 * the archive itself. Expansion and check state live on the GroupSummary and CleanFile objects,
 * and every bind reads them back. A header tap flips isExpanded and redraws, and the header check
 * icon cascades to every file in its group. A file tap recomputes whether its group is fully
 * checked, and each check change is posted to SortOptionsViewModel.selectedAscending. Each
 * cleanedSize emission from CleanerViewModel prunes deleted files and emptied groups from the
 * shared list.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.donkingliang.groupedadapter.long_.import__2;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

/**
 * 微信安装包分类
 */
public class ApkGroupAdapter extends import__2 {

    /**
     * Held by reference, so removeEmptyGroups removes entries from the caller's own list.
     */
    private List<GroupSummary> groups;
    private SortOptionsViewModel viewModel;

    public ApkGroupAdapter(FragmentActivity context, List<GroupSummary> groups) {
        super(context);

        this.groups = groups;

        // Both view models are scoped to the activity, so other components of the same activity
        // get the same instances and see the same LiveData.
        CleanerViewModel cleanerViewModel = new ViewModelProvider(context).get(CleanerViewModel.class);
        viewModel = new ViewModelProvider(context).get(SortOptionsViewModel.class);

        // Each cleanedSize emission prunes the deleted files and any group left empty. The
        // observer stops with the activity's lifecycle.
        cleanerViewModel.cleanedSize.observe(context, aLong -> {
            removeEmptyGroups();
        });
    }

    @Override
    public int class__7() {
        return groups.size();
    }

    @Override
    public boolean default__3(int groupPosition) {
        return false;
    }

    @Override
    public boolean short__3(int groupPosition) {
        return true;
    }

    @Override
    public int extends__6(int groupPosition) {
        // A collapsed group reports zero children, so toggling isExpanded and then redrawing is
        // what shows or hides its file rows.
        GroupSummary result = groups.get(groupPosition);
        if (result.isExpanded()) {
            return result.getFiles().size();
        } else {
            return 0;
        }
    }

    @Override
    public int protected__4(int groupPosition) {
        return R.layout.item_group_apk;
    }

    @Override
    public int switch__7(int groupPosition) {
        return R.layout.item_clean_apk;
    }

    @Override
    public int return__6(int groupPosition) {
        return 0;
    }

    @Override
    public void class__8(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupPosition) {
        GroupSummary summary = groups.get(groupPosition);
        holder.import__7(R.id.tv_group_title, summary.getTitle());

        // summary and groupPosition are captured when the header is bound, and each rebind
        // replaces the listener with one that holds the current values.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isGroupExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        ImageView checkIcon = holder.import__6(R.id.iv_group_check);
        //点击选中
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The new state is the inverse of the model flag rather than of the icon, and the
                // icon is redrawn here so it changes without waiting for a rebind.
                boolean check = !summary.isChecked();
                setGroupChecked(check, groupPosition);
                updateCheckIcon(checkIcon, check);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //显示选中
        updateCheckIcon(checkIcon, summary.isChecked());

        long groupSize = summary.getSelectedSize();
        View sizeView = holder.import__6(R.id.tv_group_size);
        // INVISIBLE rather than GONE keeps the size label's space in the layout when nothing in
        // the group is selected.
        sizeView.setVisibility(summary.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (groupSize > 0) {
            holder.import__7(R.id.tv_group_size, FileUtils.formatFileSize(groupSize));
        }

        // The arrow is rotated 90 degrees when the group is expanded and 270 degrees when it is
        // collapsed.
        if (summary.isExpanded()) {
            holder.import__6(R.id.iv_group_arrow).setRotation(90);
        } else {
            holder.import__6(R.id.iv_group_arrow).setRotation(270);
        }
    }

    /**
     * 更新CheckIcon
     */
    private void updateCheckIcon(ImageView checkIcon, boolean check) {
        checkIcon.setImageResource(check ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    @Override
    public void import__16(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupPosition) {
    }

    @Override
    public void import__17(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupPosition, int childPosition) {
        GroupSummary summary = groups.get(groupPosition);
        CleanFile file = summary.getFiles().get(childPosition);
        holder.import__7(R.id.tv_size, FileUtils.formatFileSize(file.getSize()));

        String path = file.getPath();
        Drawable drawable = null;
        String appName = null;
        PackageInfo packageInfo = null;
        PackageManager pm = mContext.getPackageManager();
        // Parses the archive at path without installing it; a null result for an unparsable file
        // leaves the fallback name and icon below.
        packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // The parsed ApplicationInfo has no source location, so both paths must point at the
            // file before loadLabel and loadIcon can read the archive's resources.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            appName = (String) appInfo.loadLabel(pm);
            drawable = appInfo.loadIcon(pm);
        }

        holder.import__7(R.id.tv_name, appName == null ? "残留安装包" : appName);
        if (drawable != null) {
            holder.import__9(R.id.iv_icon, drawable);
        } else {
            holder.long__4(R.id.iv_icon, R.drawable.ic_wechat_filetype_apk);
        }

        ImageView statusIcon = holder.import__6(R.id.iv_check_status);
        statusIcon.setImageResource(file.isChecked() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Flips the file's own flag and repaints the icon at once, then setChildChecked
                // stores the flag and recomputes the group state.
                boolean check = !file.isChecked();
                statusIcon.setImageResource(check ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setChildChecked(check, groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 移除空组
     */
    private void removeEmptyGroups() {
        // Explicit iterators allow removal during the walk, because removing through the list
        // inside a for-each would throw ConcurrentModificationException. Example: a group with
        // files [a deleted, b] keeps only b, while a group whose single file is deleted becomes
        // empty and is dropped.
        Iterator<GroupSummary> it = groups.iterator();
        while (it.hasNext()) {
            GroupSummary summary = it.next();
            List<CleanFile> files = summary.getFiles();

            Iterator<CleanFile> fileIterator = files.iterator();
            while (fileIterator.hasNext()) {
                CleanFile file = fileIterator.next();
                if (file.isDeleted()) {
                    fileIterator.remove();
                }
            }

            if (files.isEmpty()) {
                it.remove();
            }
        }

        // The whole list is refreshed because group positions shift once groups are removed.
        notifyDataSetChanged();
    }

    /**
     * 全选/全不选
     */
    public void setAllChecked(boolean checked) {
        // Sets each group's flag, then redraws the whole list so every header icon picks up the
        // new state.
        for (GroupSummary summary : groups) {
            summary.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置分组的选择状态
     */
    private void setGroupChecked(boolean checked, int groupPosition) {
        GroupSummary summary = groups.get(groupPosition);
        summary.setChecked(checked);

        List<CleanFile> files = summary.getFiles();
        // Cascades the group state to every file so the child rows match the header.
        for (CleanFile file : files) {
            file.setChecked(checked);
        }
        while__2(groupPosition);

        postSelectionState(checked);
    }

    /**
     * 判断本组是否选中
     */
    private void setChildChecked(boolean checked, int groupPosition, int childPosition) {
        GroupSummary summary = groups.get(groupPosition);
        CleanFile file = summary.getFiles().get(childPosition);
        file.setChecked(checked);

        // The group counts as checked only when every file is checked. Example: with files [x
        // checked, y unchecked], checking y checks the group, and unchecking x later clears it
        // again.
        boolean isGroupChecked = true;
        for (CleanFile result : summary.getFiles()) {
            if (!result.isChecked()) {
                isGroupChecked = false;
                break;
            }
        }

        summary.setChecked(isGroupChecked);
        while__2(groupPosition);

        postSelectionState(checked);
    }

    /**
     * 返回选中状态
     */
    private void postSelectionState(boolean checked) {
        // postValue hands the value to the main thread, and several posts made before it runs
        // collapse into the last one.
        viewModel.selectedAscending.postValue(checked);
    }

    /**
     * Changing the flag changes the child count reported for this group, so a full redraw is
     * needed to add or drop its file rows.
     */
    private void expandGroup(int groupPosition) {
        GroupSummary result = groups.get(groupPosition);
        result.setExpanded(true);
        notifyDataSetChanged();
    }

    private void collapseGroup(int groupPosition) {
        GroupSummary result = groups.get(groupPosition);
        result.setExpanded(false);
        notifyDataSetChanged();
    }

    private boolean isGroupExpanded(int groupPosition) {
        GroupSummary result = groups.get(groupPosition);
        return result.isExpanded();
    }
}
