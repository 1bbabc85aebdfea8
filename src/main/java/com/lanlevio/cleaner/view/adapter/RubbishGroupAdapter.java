/*
 * Shows scan results as ScanGroup headers with AppCategory children. A group's selected flag
 * doubles as its expansion state, because its child count is zero unless the flag is set. The
 * group's checked flag drives the header checkbox, and each category's selected flag drives its
 * own checkbox. Checking a header cascades to every category, and checking a category recomputes
 * whether its whole group is checked. Binders and setters return early for positions past the list
 * sizes, so a stale position after the data shrinks is ignored instead of throwing.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.donkingliang.groupedadapter.long_.import__2;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RubbishGroupAdapter extends import__2 {

    /**
     * Held by reference, so each bind reads the caller's list and the flags on its objects.
     */
    private List<ScanGroup> groups;

    public RubbishGroupAdapter(Context context, List<ScanGroup> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int class__7() {
        return groups.size();
    }

    @Override
    public int extends__6(int groupPosition) {
        // Example: a selected group with 3 categories yields 3 children, while the same group
        // unselected yields 0 and shows only its header.
        ScanGroup group = groups.get(groupPosition);

        if (group.isSelected()) {
            return group.getCategories().size();
        }
        return 0;
    }

    public boolean isGroupPosition(int position) {
        int current = 0;
        for (int gs = 0; gs < groups.size(); gs++) {
            current++;
            ScanGroup group = groups.get(gs);
            if (group.isSelected()) {
                for (int cs = 0; cs < group.getCategories().size(); cs++) {
                    current++;
                }
            }
            if (position == current - 1) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean default__3(int groupPosition) {
        return false;
    }

    @Override
    public boolean short__3(int groupPosition) {
        return true;
    }

    private boolean isGroupChecked(int groupPosition) {
        ScanGroup group = groups.get(groupPosition);
        return group.isSelected();
    }

    @Override
    public int protected__4(int groupPosition) {
        return R.layout.item_group_app_rubbish;
    }

    @Override
    public int switch__7(int groupPosition) {
        return R.layout.item_child_app_rubbish;
    }

    @Override
    public int return__6(int groupPosition) {
        return 0;
    }

    @Override
    public void class__8(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupPosition) {
        // Skips binding when the position lies past the end of the current list.
        if (groups.size() <= groupPosition) {
            return;
        }
        ScanGroup group = groups.get(groupPosition);

        //group name
        holder.import__7(R.id.tv_rubbish_name, groups.get(groupPosition).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // A header tap flips the group's selected flag, which sets the child count
                // reported by extends__6, and then calls finally__5.
                group.setSelected(!group.isSelected());

                finally__5();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        CheckBox checkBox = holder.import__6(R.id.checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A CheckBox has already toggled itself by the time its click listener runs, so
                // isChecked() returns the new state.
                setGroupChecked(checkBox.isChecked(), groupPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // setChecked does not fire click listeners, so restoring the state during bind writes
        // nothing back to the model.
        checkBox.setChecked(group.isChecked());
        //set size
        holder.import__7(R.id.tv_rubbish_size, FileUtils.formatFileSize(group.getSelectedSize()));

        // INVISIBLE keeps the size label's space when nothing in the group is selected.
        holder.import__6(R.id.tv_rubbish_size).setVisibility(group.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);

        //set more
        holder.import__6(R.id.iv_more).setRotation(group.isSelected() ? 90 : 0);
    }

    @Override
    public void import__16(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupPosition) {
    }

    @Override
    public void import__17(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupPosition, int childPosition) {
        if (groups.size() <= groupPosition) {
            return;
        }
        // A second guard covers a category list that shrank while the group itself remained.
        if (groups.get(groupPosition).getCategories().size() <= childPosition) {
            return;
        }
        AppCategory category = groups.get(groupPosition).getCategories().get(childPosition);

        CheckBox checkBox = holder.import__6(R.id.checkbox);

        holder.import__7(R.id.tv_app_name, category.getAppName());
        holder.import__9(R.id.iv_app_icon, category.getIcon());
        holder.import__7(R.id.tv_rubbish_size, FileUtils.formatFileSize(category.getTotalSize()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A row tap is routed through the checkbox, so it toggles the box and reaches
                // setChildChecked just as a direct tap does.
                checkBox.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setChildChecked(checkBox.isChecked(), groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkBox.setChecked(category.isSelected());
    }

    /**
     * 选中组
     */
    private void setGroupChecked(boolean checked, int groupPosition) {
        if (groupPosition >= groups.size()) {
            return;
        }
        ScanGroup group = groups.get(groupPosition);
        // The group flag and every category flag take the same value, after which while__2 is
        // called for this group.
        group.setChecked(checked);

        List<AppCategory> categories = group.getCategories();
        for (AppCategory category : categories) {
            category.setSelected(checked);
        }
        while__2(groupPosition);
    }

    /**
     * 选中子组
     */
    private void setChildChecked(boolean checked, int groupPosition, int childPosition) {
        if (groupPosition >= groups.size() || childPosition >= groups.get(groupPosition).getCategories().size()) {
            return;
        }

        ScanGroup group = groups.get(groupPosition);
        group.getCategories().get(childPosition).setSelected(checked);

        // The group is checked only when every category is selected. Example: with categories [a
        // selected, b not], selecting b checks the group, and deselecting any one clears it.
        boolean groupSelected = true;
        for (AppCategory category : group.getCategories()) {
            if (!category.isSelected()) {
                groupSelected = false;
                break;
            }
        }

        group.setChecked(groupSelected);
        while__2(groupPosition);
    }
}
