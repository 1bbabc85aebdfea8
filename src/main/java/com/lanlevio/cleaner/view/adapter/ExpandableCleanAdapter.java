/*
 * Shows groups of CleanFile entries under GroupSummary rows through the grouped adapter base,
 * working directly on the list passed in. A group with more than MAX_VISIBLE_ITEMS files shows
 * only that many until it is tapped open, and every expand or collapse redraws the whole list.
 * Check marks on groups and files are stored in the model objects, and each change is posted to
 * selectedAscending of the activity-scoped SortOptionsViewModel. In the other direction,
 * selectedDescending sets the check on every group.
 */
package com.lanlevio.cleaner.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.long_.import__2;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public class ExpandableCleanAdapter extends import__2 {
    /**
     * Number of file rows a collapsed group shows.
     */
    public static final int MAX_VISIBLE_ITEMS = 4;

    private List<GroupSummary> groups;
    private Activity activity;
    private SortOptionsViewModel selectionModel;

    public ExpandableCleanAdapter(FragmentActivity activity, List<GroupSummary> groups) {
        super(activity);
        this.activity = activity;
        this.groups = groups;
        selectionModel = new ViewModelProvider(activity).get(SortOptionsViewModel.class);
        // The observer is tied to the activity's lifecycle: it fires only while the activity is at
        // least started and is removed when the activity is destroyed.
        selectionModel.selectedDescending.observe(activity, isSel -> {
            selectAll(isSel);
        });
    }

    private void expandGroup(int groupPosition) {
        groups.get(groupPosition).setExpanded(true);
        notifyDataSetChanged();
    }

    private boolean isGroupExpanded(int position) {
        return groups.get(position).isExpanded();
    }

    /**
     * Drops files marked deleted, then drops groups left with no files. It uses the iterators' own
     * remove so the lists can shrink during the walk. It ends with a full refresh because both
     * group and child positions may shift.
     */
    private void removeDeletedItems() {
        Iterator<GroupSummary> i = groups.iterator();
        while (i.hasNext()) {
            GroupSummary group = i.next();
            List<CleanFile> files = group.getFiles();

            Iterator<CleanFile> iter = files.iterator();
            while (iter.hasNext()) {
                CleanFile file = iter.next();
                if (file.isDeleted()) {
                    iter.remove();
                }
            }

            if (files.isEmpty()) {
                i.remove();
            }
        }
        notifyDataSetChanged();
    }

    private void collapseGroup(int groupPosition) {
        groups.get(groupPosition).setExpanded(false);
        notifyDataSetChanged();
    }

    @Override
    public boolean default__3(int location) {
        // True only for strictly more than MAX_VISIBLE_ITEMS files, so 5 files give true and 4
        // give false.
        return groups.get(location).getFiles().size() > MAX_VISIBLE_ITEMS;
    }

    @Override
    public int extends__6(int location) {
        GroupSummary groupSummary = groups.get(location);
        int size = groupSummary.getFiles().size();
        // Caps a collapsed group at MAX_VISIBLE_ITEMS. Seven files give 4 when collapsed and 7
        // when expanded, and 3 files give 3 either way.
        if (size >= MAX_VISIBLE_ITEMS && !groupSummary.isExpanded()) {
            return MAX_VISIBLE_ITEMS;
        } else {
            return size;
        }
    }

    private void postSelectAll(boolean isAll) {
        // postValue may be called from any thread and delivers on the main thread. Several posts
        // made before delivery reach observers as the last value only.
        selectionModel.selectedAscending.postValue(isAll);
    }

    @Override
    public int class__7() {
        // A null groups list counts as zero groups.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void class__8(com.donkingliang.groupedadapter.finally_.import__2 holder, int position) {
        GroupSummary groupSummary = groups.get(position);
        holder.import__7(R.id.tv_group_title, groupSummary.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isGroupExpanded(position)) {
                    collapseGroup(position);
                } else {
                    expandGroup(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView groupChecker = (ImageView) holder.import__6(R.id.iv_group_check);
        groupChecker.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The icon flips at once, before the group and its files change state.
                boolean toSelect = !groupSummary.isChecked();
                groupChecker.setImageResource(toSelect ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                selectGroupChildren(toSelect, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        groupChecker.setImageResource(groupSummary.isChecked() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        long selectedSize = groupSummary.getSelectedSize();
        // When nothing is selected, the size view is hidden with INVISIBLE so the row layout keeps
        // its space. Its text is set only when the size is above zero.
        holder.import__6(R.id.tv_group_size).setVisibility(groupSummary.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (selectedSize > 0) {
            holder.import__7(R.id.tv_group_size, FileUtils.formatFileSize(selectedSize));
        }

        // The arrow in this row is always hidden. The row bound by import__16 rotates its own
        // arrow instead.
        holder.import__6(R.id.iv_group_arrow).setVisibility(View.GONE);
    }

    @Override
    public void import__16(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupPosition) {
        GroupSummary entity = groups.get(groupPosition);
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

        TextView tvExpend = (TextView) holder.import__6(R.id.tv_expend);
        // An open group shows the collapse text and a 270 degree arrow; a closed one shows the
        // expand text and a 90 degree arrow.
        tvExpend.setText(entity.isExpanded() ? R.string.collapse_more : R.string.expend_more);
        holder.import__6(R.id.iv_group_arrow).setRotation(entity.isExpanded() ? 270 : 90);
    }

    @Override
    public void import__17(com.donkingliang.groupedadapter.finally_.import__2 holder, int groupPosition, int childPosition) {
        CleanFile cleanFile = groups.get(groupPosition).getFiles().get(childPosition);

        holder.import__7(R.id.tv_size, FileUtils.formatFileSize(cleanFile.getSize()));
        ImageView ivImg = (ImageView) holder.import__6(R.id.iv_img);
        // Glide.with on the image view's context ties the load of the file path to that context's
        // lifecycle.
        Glide.with(ivImg.getContext()).load(cleanFile.getPath()).into(ivImg);

        ImageView checked = (ImageView) holder.import__6(R.id.iv_check);
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                boolean toSelect = !cleanFile.isChecked();
                checked.setImageResource(toSelect ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                updateChildSelection(toSelect, groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The icon is set from the file's stored flag on every bind because holders are recycled
        // across children.
        checked.setImageResource(cleanFile.isChecked() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping a child passes its path to openFileFromPath with this provider suffix.
                AppUtils.openFileFromPath(activity, cleanFile.getPath(), ".to.fileprovider");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sets only the group flags, leaving file flags as they are, then redraws every row.
     */
    private void selectAll(boolean toSelect) {
        for (GroupSummary group : groups) {
            group.setChecked(toSelect);
        }
        notifyDataSetChanged();
    }

    private void selectGroupChildren(boolean toSelect, int groupPosition) {
        GroupSummary group = groups.get(groupPosition);
        group.setChecked(toSelect);
        for (int i = 1; i < group.getFiles().size(); i++) {
            group.getFiles().get(i).setChecked(toSelect);
        }
        while__2(groupPosition);
        postSelectAll(toSelect);
    }

    private void updateChildSelection(boolean toSelect, int groupPosition, int childPosition) {
        GroupSummary group = groups.get(groupPosition);
        group.getFiles().get(childPosition).setChecked(toSelect);
        boolean isAllSelected = true;
        for (int i = 1; i < group.getFiles().size(); i++) {
            if (!group.getFiles().get(i).isChecked()) {
                isAllSelected = false;
                break;
            }
        }
        group.setChecked(isAllSelected);
        while__2(groupPosition);
        postSelectAll(toSelect);
    }

    @Override
    public int protected__4(int groupPosition) {
        return R.layout.item_group_clean_date;
    }

    @Override
    public int return__6(int groupPosition) {
        return R.layout.item_group_repeat_footer;
    }

    @Override
    public boolean short__3(int groupPosition) {
        return true;
    }

    @Override
    public int switch__7(int groupPosition) {
        return R.layout.item_deep_clean_detail_repeat;
    }
}
