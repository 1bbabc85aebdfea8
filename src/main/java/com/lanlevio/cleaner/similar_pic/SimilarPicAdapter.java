/*
 * Shows groups of similar images in a RecyclerView, each as a header row with a group check icon
 * and the group's selected size, followed by a grid of image cells. Check state is stored on the
 * shared ImageGroup and SimilarPicItem objects. Header and cell clicks change those objects in
 * place, refresh the group's rows, and post to the activity-scoped SimilarPicViewModel's
 * cleanFinished so the fragment recomputes its totals. In the other direction, each value posted
 * to scanningState sets the selected flag of every group at once.
 */
package com.lanlevio.cleaner.similar_pic;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lib.common.image.ImageLoader;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public class SimilarPicAdapter extends GroupedRecyclerViewAdapter {
    public static final int COLLAPSED_COUNT = 4; // 未展开时最多显示的张数

    private Activity activity;
    /**
     * The list instance the fragment passed in, not a copy, so flag changes made here are visible
     * through the same ImageGroup objects elsewhere.
     */
    private List<ImageGroup> groups;
    private SimilarPicViewModel viewModel;

    public SimilarPicAdapter(FragmentActivity context, List<ImageGroup> groups) {
        super(context);
        this.activity = context;
        this.groups = groups;
        // The provider is keyed on the activity, so this is the same ViewModel instance the
        // fragment gets through requireActivity().
        this.viewModel = new ViewModelProvider(context).get(SimilarPicViewModel.class);
        // The observer is tied to the activity's lifecycle, not to this adapter or a view, so it
        // keeps receiving values while the activity is started.
        this.viewModel.scanningState.observe(context, allSelected -> {
            setAllGroupsChecked(allSelected);
        });
    }

    private void selectGroup(int groupPosition) {
        groups.get(groupPosition).setExpanded(true);
        this.notifyDataSetChanged();
    }

    /**
     * postValue delivers on the main thread later, and only the last of several quick posts
     * arrives; the fragment's observer ignores the boolean and re-queries the selection stats.
     */
    private void postAllSelected(boolean allSelected){
        viewModel.cleanFinished.postValue(allSelected);
    }

    private boolean isGroupChecked(int groupPosition) {
        return groups.get(groupPosition).isExpanded();
    }

    private void removeSelectedItems() {
        Iterator<ImageGroup> groupIterator = groups.iterator();
        while (groupIterator.hasNext()) {
            List<SimilarPicItem> items = groupIterator.next().getItems();
            Iterator<SimilarPicItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                SimilarPicItem item = iterator.next();
                if (item.isIgnored()) {
                    iterator.remove();
                }
            }
            if (items.isEmpty()) {
                groupIterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    private void deselectGroup(int groupPosition) {
        groups.get(groupPosition).setExpanded(false);
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list is treated as having no groups rather than throwing.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ImageGroup group = groups.get(groupPosition);
        int childCount = group.getItems().size();
        // The child count is capped only while a group is not expanded: with 7 items it gives 4
        // when collapsed and 7 when expanded, and with 3 items it gives 3 either way.
        return childCount >= COLLAPSED_COUNT && !group.isExpanded() ? COLLAPSED_COUNT : childCount;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.item_group_similar_pic_header;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        // Never consulted, because hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.item_group_similar_pic_content;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        // The group is captured when the row is bound, so the click listener below acts on the
        // object that was at this position at bind time.
        ImageGroup group = groups.get(groupPosition);
        ImageView ivGroupCheck = holder.get(R.id.iv_group_check);
        ivGroupCheck.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The new state comes from the model, not from the icon, so repeated taps
                // alternate correctly even after the row is rebound.
                boolean isChecked = !group.isSelected();
                // The icon is updated at once, and setGroupChecked then calls notifyGroupChanged,
                // which rebinds the whole group from the model.
                ivGroupCheck.setImageResource(
                        isChecked
                                ? R.drawable.ic_fast_items_select
                                : R.drawable.ic_fast_items_unselect);
                setGroupChecked(isChecked, groupPosition);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // Set on every bind because recycled holders keep the image from whichever group they
        // showed before.
        ivGroupCheck.setImageResource(
                group.isSelected()
                        ? R.drawable.ic_fast_items_select
                        : R.drawable.ic_fast_items_unselect);

        long groupSelectedSize = group.getSelectedSize();
        // INVISIBLE rather than GONE keeps the header layout stable when the group has nothing
        // selected.
        holder.get(R.id.tv_group_size).setVisibility(group.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (groupSelectedSize > 0) {
            holder.setText(R.id.tv_group_size, FileUtils.formatFileSize(groupSelectedSize));
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        ImageGroup group = groups.get(groupPosition);

        // childPosition is below getChildrenCount, which never exceeds the item count, so this
        // index is always in range even when the group is collapsed.
        final SimilarPicItem item = (SimilarPicItem) group.getItems().get(childPosition);
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(item.getSize()));

        ImageView ivImg = holder.get(R.id.iv_img);
        LogUtils.d("kiki", "onBindChildViewHolder", item.getFilePath());
        ImageLoader.getInstance().load(activity, item.getFilePath(), null, ivImg);

        final ImageView ivCheck = holder.get(R.id.iv_check);
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                boolean isChecked = !item.isChecked();
                ivCheck.setImageResource(
                        isChecked
                                ? R.drawable.ic_fast_items_select
                                : R.drawable.ic_fast_items_unselect);
                setChildChecked(isChecked, groupPosition, childPosition);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivCheck.setImageResource(
                item.isChecked()
                        ? R.drawable.ic_fast_items_select
                        : R.drawable.ic_fast_items_unselect);

        // A tap anywhere on the cell except the check icon opens the image file through AppUtils,
        // passing the path and a provider suffix.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                AppUtils.openFileFromPath(activity, item.getFilePath(), ".to.fileprovider");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Runs on each scanningState value and changes only the group-level flags; the items' checked
     * flags are left as they are here.
     */
    private void setAllGroupsChecked(boolean checked) {
        for (ImageGroup group : groups) {
            group.setSelected(checked);
        }
        notifyDataSetChanged();
    }


    private void setGroupChecked(boolean isChecked, int groupPosition) {
        ImageGroup group = groups.get(groupPosition);
        // The header icon reads this flag on rebind, so it must be set before notifyGroupChanged.
        group.setSelected(isChecked);
        // 跳过每组第一张
        for (int i = 1; i < group.getItems().size(); i++) {
            SimilarPicItem item = (SimilarPicItem) group.getItems().get(i);
            item.setChecked(isChecked);
        }
        notifyGroupChanged(groupPosition);

        // The posted value only triggers a refresh of the fragment's counters, which are then
        // recomputed from the model.
        postAllSelected(isChecked);
    }

    /**
     * Toggles one image and then derives the group flag from the images after the first. For
     * example, with three items where item 0 is unchecked and items 1 and 2 are checked,
     * allChecked is true. A group with a single item also yields true, because the loop does not
     * run.
     */
    private void setChildChecked(boolean isChecked, int groupPosition, int childPosition) {
        ImageGroup group = groups.get(groupPosition);
        SimilarPicItem item = (SimilarPicItem) group.getItems().get(childPosition);
        item.setChecked(isChecked);

        boolean allChecked = true;
        for (int i = 1; i < group.getItems().size(); i++) {
            if (!((SimilarPicItem) group.getItems().get(i)).isChecked()) {
                allChecked = false;
                break;
            }
        }
        group.setSelected(allChecked);
        notifyGroupChanged(groupPosition);

        // The posted value is the tapped image's new state, not the group's; the fragment only
        // uses the notification to recompute counts.
        postAllSelected(isChecked);
    }
}
