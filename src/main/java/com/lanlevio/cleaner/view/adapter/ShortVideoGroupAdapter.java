/*
 * Shows CleanCategory groups as headers with a name, icon, expand arrow, selected size and
 * checkbox. When a group is expanded, its ScanItem videos follow as thumbnail rows. Selection
 * lives on the shared model objects, as the group's checked flag and each item's selected flag.
 * setGroupChecked, setChildChecked and setAllChecked keep these flags in step. After a group or
 * child change, notifySelectionChanged recomputes the selected size and an all-selected flag and
 * reports them to the ShortVideoCallback, which also receives play requests. Until setCallback is
 * called, both kinds of event are dropped.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model2.CleanCategory;
import com.lanlevio.cleaner.model2.ScanItem;
import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.long_.import__2;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShortVideoGroupAdapter extends import__2 {

    private List<CleanCategory> groups;
    private ShortVideoCallback listener;

    public interface ShortVideoCallback {
        void onSelectionChanged(boolean isAllSelected, long selectedSize);

        void onPlayVideo(String path);
    }

    public ShortVideoGroupAdapter(Context context, List<CleanCategory> groups) {
        super(context);
        this.groups = groups;
    }

    /**
     * A checked group counts its getTotalSize without looking at its items. An unchecked group
     * adds the size of each selected item, and any unselected item sets isAllSelected to false.
     * Example: group A is checked with a total of 50, and group B is unchecked with items of 10
     * (selected) and 20 (not selected); the result is 60 and false. An empty groups list reports 0
     * and true.
     */
    private void notifySelectionChanged() {
        long selectedSize = 0;
        boolean isAllSelected = true;
        for (CleanCategory group : groups) {
            if (group.isChecked()) {
                selectedSize += group.getTotalSize();
            } else {
                for (ScanItem item : group.getItems()) {
                    if (item.selected) {
                        selectedSize += item.size;
                    } else {
                        isAllSelected = false;
                    }
                }
            }
        }
        if (listener != null) {
            listener.onSelectionChanged(isAllSelected, selectedSize);
        }
    }

    @Override
    public int class__7() {
        return groups.size();
    }

    /**
     * Returns true as soon as any group's getSelectedSize is above zero.
     */
    public boolean hasFiles() {
        for (CleanCategory group : groups) {
            if (group.getSelectedSize() > 0) return true;
        }
        return false;
    }

    @Override
    public int extends__6(int groupPosition) {
        CleanCategory group = groups.get(groupPosition);
        // A collapsed group reports zero children, so its items are not shown until the header
        // click sets expanded.
        return group.isExpanded() ? group.getItems().size() : 0;
    }

    @Override
    public boolean default__3(int groupPosition) {
        return false;
    }

    public long getTotalSize() {
        long totalSize = 0;
        for (CleanCategory group : groups) {
            totalSize += group.getTotalSize();
        }
        return totalSize;
    }

    @Override
    public int protected__4(int viewType) {
        return R.layout.item_group_short_video;
    }

    @Override
    public int return__6(int viewType) {
        return 0;
    }

    @Override
    public int switch__7(int viewType) {
        return R.layout.item_child_video;
    }

    @Override
    public void class__8(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupposition) {
        // Positions past the end of groups are skipped rather than read.
        if (groupposition >= groups.size()) return;
        final CleanCategory group = groups.get(groupposition);

        holder.import__7(R.id.tv_title, group.getName());

        // 设置图标
        if (group.getIcon() != null) {
            holder.import__9(R.id.iv_icon, group.getIcon());
        } else {
            holder.long__4(R.id.iv_icon, R.drawable.ic_clean_video_default);
        }

        // 展开箭头
        ImageView ivMore = (ImageView) holder.import__6(R.id.iv_more);
        // The arrow is rotated 90 degrees while the group is expanded and not rotated while
        // collapsed.
        ivMore.setRotation(group.isExpanded() ? 90 : 0);

        // 大小
        holder.import__7(R.id.tv_size, FileUtils.formatFileSize(group.getSelectedSize()));

        // 复选框
        final CheckBox checkBox = (CheckBox) holder.import__6(R.id.checkbox);
        // The listener is set again on every bind so that it uses this bind's position. By the
        // time it runs, the click has already toggled the box, so isChecked is the new state.
        checkBox.setOnClickListener(v -> {
            setGroupChecked(checkBox.isChecked(), groupposition);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // setChecked does not fire OnClickListener, so restoring the box from the model here does
        // not change the selection.
        checkBox.setChecked(group.isChecked());

        // 点击头部展开/收起
        holder.itemView.setOnClickListener(v -> {
            // The expand flag lives on the shared group object, so it survives rebinding.
            // finally__5 is then called, as setAllChecked also does.
            group.setExpanded(!group.isExpanded());
            finally__5();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void import__17(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupposition, int childposition) {
        // Both indices are checked against the current model before any read.
        if (groupposition >= groups.size() || childposition >= groups.get(groupposition).getItems().size())
            return;

        final ScanItem item = groups.get(groupposition).getItems().get(childposition);

        // 大小
        holder.import__7(R.id.tv_size, FileUtils.formatFileSize(item.size));

        // 缩略图
        ImageView ivImg = (ImageView) holder.import__6(R.id.iv_img);
        Context context = ivImg.getContext();
        // Glide loads the thumbnail from the item's file path into ivImg, using the view's
        // context.
        Glide.with(context).load(item.path).into(ivImg);
        final CheckBox checkBox = (CheckBox) holder.import__6(R.id.checkbox);
        holder.import__6(R.id.iv_play).setOnClickListener(v -> {
            playVideo(item.path);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        checkBox.setOnClickListener(v -> {
            setChildChecked(checkBox.isChecked(), groupposition, childposition);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tapping the thumbnail acts as a tap on the checkbox: the box toggles and its listener
        // runs, so the selection still goes through setChildChecked.
        ivImg.setOnClickListener(v -> {
            checkBox.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This is set after the listeners are attached. setChecked does not fire OnClickListener,
        // so binding does not alter the selection.
        checkBox.setChecked(item.selected);
    }

    @Override
    public void import__16(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupposition) {

    }

    @Override
    public boolean short__3(int groupposition) {
        return true;
    }


    /**
     * Checking a group sets every item in it to the same state before the group row is passed to
     * while__2 and the totals are reported.
     */
    private void setGroupChecked(boolean checked, int groupPosition) {
        if (groupPosition >= groups.size()) return;
        CleanCategory group = groups.get(groupPosition);
        group.setChecked(checked);
        for (ScanItem item : group.getItems()) {
            item.selected = checked;
        }
        while__2(groupPosition);
        notifySelectionChanged();
    }

    /**
     * Every group and item is set to the same state. Unlike the group and child paths, this does
     * not call notifySelectionChanged, so the callback hears nothing from it.
     */
    public void setAllChecked(boolean checked) {
        for (CleanCategory group : groups) {
            group.setChecked(checked);
            for (ScanItem item : group.getItems()) {
                item.selected = checked;
            }
        }
        finally__5();
    }

    private void setChildChecked(boolean checked, int groupPosition, int childPosition) {
        if (groupPosition >= groups.size() || childPosition >= groups.get(groupPosition).getItems().size())
            return;

        CleanCategory group = groups.get(groupPosition);
        ScanItem item = group.getItems().get(childPosition);
        item.selected = checked;

        // 检查该分组下是否全部选中
        boolean allChecked = true;
        for (ScanItem i : group.getItems()) {
            if (!i.selected) {
                allChecked = false;
                break;
            }
        }
        group.setChecked(allChecked);
        while__2(groupPosition);
        notifySelectionChanged();
    }

    /**
     * With no callback set, the play request is dropped.
     */
    private void playVideo(String path) {
        if (listener != null) {
            listener.onPlayVideo(path);
        }
    }

    public void setCallback(ShortVideoCallback listener) {
        this.listener = listener;
    }
}
