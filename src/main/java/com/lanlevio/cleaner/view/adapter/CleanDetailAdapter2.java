/*
 * Lists grouped cleanup files with one header per group and, for expanded groups only, one child
 * row per file. Expanded and checked flags live on the GroupSummary and CleanFile objects
 * themselves, and every change is followed by a notify call so rows are rebound from those flags.
 * Two ViewModels scoped to the activity connect the adapter to the rest of the screen. A new value
 * on selectedDescending sets every group's checked flag, and a new value on cleanedSize removes
 * deleted files. Each header or file checkbox tap posts the tapped item's new state to
 * selectedAscending.
 */
package com.lanlevio.cleaner.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.lanlevio.cleaner.v.a.PhotoViewActivity;
import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public class CleanDetailAdapter2 extends GroupedRecyclerViewAdapter {
    /**
     * Only the values 6 (play icon shown) and 8 (opens in PhotoViewActivity) change behavior here.
     */
    private int mediaType;
    private Activity activity;
    /**
     * The caller's list object is kept, not copied, so removals in removeDeletedItems also change
     * the list the caller holds.
     */
    private List<GroupSummary> groups;
    private CleanerViewModel deleteViewModel;
    private SortOptionsViewModel selectViewModel;

    public CleanDetailAdapter2(FragmentActivity activity, int mediaType, List<GroupSummary> groups) {
        super(activity);
        this.activity = activity;
        this.mediaType = mediaType;
        this.groups = groups;
        // Scoped to the activity, so these are the same ViewModel instances that other components
        // of the activity obtain.
        deleteViewModel = ViewModelProviders.of(activity).get(CleanerViewModel.class);
        selectViewModel = ViewModelProviders.of(activity).get(SortOptionsViewModel.class);
        // The observer is tied to the activity's lifecycle and stops when the activity is
        // destroyed.
        selectViewModel.selectedDescending.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAllSelected) {
                setAllSelected(isAllSelected);
            }
        });
        // The cleaned size value itself is ignored. Any new value makes the adapter drop the
        // deleted files.
        deleteViewModel.cleanedSize.observe(activity, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                removeDeletedItems();
            }
        });
    }

    private void expandGroup(int groupPosition) {
        groups.get(groupPosition).setExpanded(true);
        // A full refresh is used because expanding changes the number of child rows, and with it
        // every later adapter position.
        notifyDataSetChanged();
    }

    private boolean isGroupExpanded(int groupPosition) {
        return groups.get(groupPosition).isExpanded();
    }

    /**
     * Removes deleted files from each group, then removes groups left with no files. Explicit
     * iterators are needed because removing from a List inside a for-each loop throws
     * ConcurrentModificationException.
     */
    private void removeDeletedItems() {
        Iterator<GroupSummary> iterator = groups.iterator();
        while (iterator.hasNext()) {
            GroupSummary g = iterator.next();
            List<CleanFile> files = g.getFiles();
            Iterator<CleanFile> iterator1 = files.iterator();
            while (iterator1.hasNext()) {
                if (iterator1.next().isDeleted()) {
                    iterator1.remove();
                }
            }
            if (files.isEmpty()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    private void collapseGroup(int groupPosition) {
        groups.get(groupPosition).setExpanded(false);
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        GroupSummary group = groups.get(groupPosition);
        // Collapsed groups report zero children, so the expanded flag alone decides whether a
        // group's files appear; a group of 5 files shows 5 rows when expanded and none when
        // collapsed.
        return group.isExpanded() ? group.getFiles().size() : 0;
    }

    private void postSelectAll(boolean isAllSelected) {
        // postValue delivers the value on the main thread later; the value is the new state of the
        // tapped item, not whether everything is selected, so unchecking one file posts false.
        selectViewModel.selectedAscending.postValue(isAllSelected);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header, and it is the only place to expand or check a group.
        return true;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.item_group_clean_date;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        final GroupSummary group = groups.get(groupPosition);
        holder.setText(R.id.tv_group_title, group.getTitle());
        // The position captured here stays current because each change triggers a rebind, which
        // installs fresh listeners.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (isGroupExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView ivCheck = holder.get(R.id.iv_group_check);
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The new state is computed from the model, and the icon is updated at once,
                // before the model changes and the refresh.
                boolean newState = !group.isChecked();
                ivCheck.setImageResource(newState ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setGroupSelected(newState, groupPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivCheck.setImageResource(group.isChecked() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        long selectedSize = group.getSelectedSize();
        // INVISIBLE rather than GONE keeps the header layout stable when nothing in the group is
        // selected.
        holder.get(R.id.tv_group_size).setVisibility(group.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (selectedSize > 0) {
            holder.setText(R.id.tv_group_size, FileUtils.formatFileSize(selectedSize));
        }
        // The arrow turns to 90 degrees when expanded and 270 when collapsed.
        if (group.isExpanded()) {
            holder.get(R.id.iv_group_arrow).setRotation(90);
        } else {
            holder.get(R.id.iv_group_arrow).setRotation(270);
        }
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        // Never used, because hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.item_clean_detail_videoimg;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
//        사용하지 않음
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Positions come from the current groups list, so they depend on the rebind that follows
        // each removal or expand change.
        final CleanFile file = groups.get(groupPosition).getFiles().get(childPosition);
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(file.getSize()));
        ImageView iv_img = holder.get(R.id.iv_img);
        // Glide loads the thumbnail straight from the file path.
        Glide.with(iv_img.getContext()).load(file.getPath()).into(iv_img);
        if (mediaType == 6) {
            holder.get(R.id.iv_play).setVisibility(View.VISIBLE);
        } else {
            holder.get(R.id.iv_play).setVisibility(View.GONE);
        }

        ImageView ivCheck = holder.get(R.id.iv_check);
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // 图标选中状态刷新
                boolean newState = !file.isChecked();
                ivCheck.setImageResource(newState ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setChildSelected(newState, groupPosition, childPosition);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Each bind sets the icon from the model, overwriting whatever a recycled row showed
        // before.
        ivCheck.setImageResource(file.isChecked() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                // When mediaType is 8 the path opens in PhotoViewActivity. Every other type passes
                // the path to openFileFromPath.
                if (mediaType == 8) {
                    PhotoViewActivity.launch(activity, file.getPath());
                } else {
                    // Each non-8 media type takes this path, with the provider suffix passed
                    // through unchanged.
                    AppUtils.openFileFromPath(activity, file.getPath(), ".to.fileprovider");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Only each group's checked flag is set; the files' own checked flags are not touched here.
     */
    private void setAllSelected(boolean isAllSelected) {
        for (GroupSummary group : groups) {
            group.setChecked(isAllSelected);
        }
        notifyDataSetChanged();
    }

    private void setGroupSelected(boolean checked, int groupPosition) {
        GroupSummary group = groups.get(groupPosition);
        group.setChecked(checked);
        // Checking a group copies its state onto every file in it.
        List<CleanFile> sicItems = group.getFiles();
        for (CleanFile item : sicItems) {
            item.setChecked(checked);
        }
        // Only this group's rows are refreshed, unlike the full refreshes used elsewhere.
        notifyGroupChanged(groupPosition);
        postSelectAll(checked);
    }

    private void setChildSelected(boolean checked, int groupPosition, int childPosition) {
        GroupSummary group = groups.get(groupPosition);
        CleanFile item = group.getFiles().get(childPosition);
        item.setChecked(checked);
        // The group counts as checked only when every file in it is checked; for example, 2 of 3
        // files checked gives false. An empty group stays true.
        boolean groupChecked = true;
        for (CleanFile item1 : group.getFiles()) {
            if (!item1.isChecked()) {
                groupChecked = false;
                break;
            }
        }
        group.setChecked(groupChecked);

        // The header is refreshed as well, so the group checkbox and the selected size reflect the
        // recalculated state.
        notifyGroupChanged(groupPosition);
        postSelectAll(checked);
    }

}
